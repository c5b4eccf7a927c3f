/*
 * Drives a converter base that has a fixed node id and running version and takes its database and
 * helper from the lifecycle-managed provider. Its steps log their version into converted before
 * running their SQL, so the list shows which steps ran and in what order. One case shows that due
 * steps run once in list order and a skipped step never runs. The other shows that a step whose
 * SQL fails surfaces as an internal server error.
 */
package com.jalrenor.bh.dao.converter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalrenor.bh.acl.error.BundleInternalServerException;
import com.jalrenor.bh.test.database.TestDatabaseLifecycle;
import com.jalrenor.bh.test.database.TestDatabaseProvider;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.jfrog.converter.DbDetails;
import org.jfrog.converter.DbVersion;
import org.jfrog.storage.DbType;
import org.jfrog.storage.JdbcHelper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(TestDatabaseLifecycle.class)
class BundleDatabaseConverterBaseTest {

    /**
     * JUnit builds a new test instance for each test method by default, so each test starts with
     * an empty list.
     */
    private final List<String> converted = new ArrayList<>();

    private final BundleDatabaseConverterBase converter = new BundleDatabaseConverterBase() {
        protected String getNodeId() { return "node-1"; }
        protected String getRunningVersion() { return "2.0"; }
        protected DbType getDatabaseType() { return TestDatabaseProvider.getDatabaseType(); }
        protected JdbcHelper getJdbcHelper() { return TestDatabaseProvider.getJdbcHelper(); }
    };

    @Test
    void runsDueConvertersOnceInOrder() throws SQLException {
        // This step would drop the table, so the row read at the end also proves that it never
        // ran.
        DbVersion skipped = step("1.2", "DROP TABLE converted");
        DbVersion[] all = {step("1.0", "CREATE TABLE converted (id INT)"), step("1.1", "INSERT INTO converted VALUES (7)"), skipped};

        converter.convertDatabase(new DbVersion[]{skipped}, all);
        // The second call finds 1.0 and 1.1 already recorded and 1.2 skipped, so it runs nothing
        // and the list stays at two entries, not four.
        converter.convertDatabase(new DbVersion[]{skipped}, all);

        assertEquals(List.of("1.0", "1.1"), converted);
        try (Connection connection = TestDatabaseProvider.getJdbcHelper().getDataSource().getConnection();
             ResultSet rows = connection.createStatement().executeQuery("SELECT id FROM converted")) {
            assertTrue(rows.next());
            assertEquals(7, rows.getInt(1));
        }
    }

    @Test
    void failingConverterIsAnInternalServerError() {
        // "NOT SQL" makes executeUpdate throw, and the version is new, so this step is due and is
        // attempted.
        DbVersion[] failing = {step("9.0", "NOT SQL")};
        BundleInternalServerException e = assertThrows(BundleInternalServerException.class,
                () -> converter.convertDatabase(new DbVersion[0], failing));
        // The message is the converter base's fixed text, not the SQL error from the step.
        assertEquals("Failed database conversion", e.getMessage());
    }

    private DbVersion step(String version, String sql) {
        return new DbVersion() {
            public String getVersion() { return version; }

            public void convert(DbDetails dbDetails) throws SQLException {
                // Logged before the SQL runs, so even a failing step is listed.
                converted.add(version);
                try (Connection connection = dbDetails.getJdbcHelper().getDataSource().getConnection()) {
                    connection.createStatement().executeUpdate(sql);
                }
            }
        };
    }
}
