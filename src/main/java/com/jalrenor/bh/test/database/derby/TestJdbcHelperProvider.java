/*
 * Builds a JdbcHelper over the in-memory Derby data source, after first routing Derby's error log
 * to a stream that discards it.
 */
package com.jalrenor.bh.test.database.derby;

import java.io.OutputStream;

import lombok.NonNull;

import org.apache.commons.io.output.NullOutputStream;
import org.apache.derby.jdbc.EmbeddedDriver;
import org.jfrog.storage.JFrogDataSource;
import org.jfrog.storage.JdbcHelper;

public class TestJdbcHelperProvider {

    // Dummy field to intentionally suppress the Derby log file .log creation
    public static final OutputStream DEV_NULL = NullOutputStream.NULL_OUTPUT_STREAM;

    @NonNull
    public static JdbcHelper buildTestJdbcHelper() {
        suppressDerbyLogFile();
        return new JdbcHelper(initInMemoryDataSource());
    }

    private static void suppressDerbyLogFile() {
        final String thisClassName = TestJdbcHelperProvider.class.getName();
        // Derby reads this property when its engine boots and writes its error log to the named
        // public static field instead of a derby.log file, so it is set before
        // initInMemoryDataSource creates the driver.
        System.setProperty("derby.stream.error.field", thisClassName + ".DEV_NULL");
    }

    @NonNull
    private static JFrogDataSource initInMemoryDataSource() {
        final EmbeddedDriver derbyEmbeddedDriver = new EmbeddedDriver();
        return new TestJFrogDataSource(derbyEmbeddedDriver);
    }
}
