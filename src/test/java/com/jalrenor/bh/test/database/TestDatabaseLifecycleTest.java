/*
 * Under the lifecycle extension, the provider reports Derby with an empty version string. A
 * connection from its helper can create a table, insert a row and read that row back.
 */
package com.jalrenor.bh.test.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.jfrog.storage.DbType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(TestDatabaseLifecycle.class)
class TestDatabaseLifecycleTest {

    @Test
    void startsInMemoryDerbyByDefault() throws SQLException {
        assertEquals(DbType.DERBY, TestDatabaseProvider.getDatabaseType());
        // The empty string, not null, is the version reported for Derby.
        assertEquals("", TestDatabaseProvider.getDatabaseVersion());
        try (Connection connection = TestDatabaseProvider.getJdbcHelper().getDataSource().getConnection();
             Statement statement = connection.createStatement()) {
            statement.executeUpdate("CREATE TABLE lifecycle (name VARCHAR(16))");
            statement.executeUpdate("INSERT INTO lifecycle VALUES ('bundle')");
            // The same statement serves both updates and this query, because each execute call
            // finishes before the next one starts.
            try (ResultSet rows = statement.executeQuery("SELECT name FROM lifecycle")) {
                assertTrue(rows.next());
                // Reads "bundle" back, showing that the insert is visible on the same connection
                // without an explicit commit.
                assertEquals("bundle", rows.getString(1));
            }
        }
    }
}
