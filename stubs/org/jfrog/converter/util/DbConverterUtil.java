// Stand-in for the DbConverterUtil of the maker's org.jfrog.converter library, which is not fetched here.
package org.jfrog.converter.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.jfrog.converter.DbConverterExecutionException;
import org.jfrog.converter.DbDetails;
import org.jfrog.converter.DbVersion;

public class DbConverterUtil {

    public static final String CONVERTERS_TABLE = "db_converters";

    /**
     * Runs, in order, each converter of {@code all} that is not skipped and not yet recorded in the
     * converters table, and records it with the node id and running version that converted it.
     */
    public static void calculateAndExecute(DbDetails dbDetails, DbVersion[] skipped, DbVersion[] all,
            String runningVersion, String nodeId) throws DbConverterExecutionException, SQLException {
        Set<String> done = readConvertedVersions(dbDetails);
        Arrays.stream(skipped).map(DbVersion::getVersion).forEach(done::add);
        for (DbVersion dbVersion : all) {
            if (done.add(dbVersion.getVersion())) {
                try {
                    dbVersion.convert(dbDetails);
                } catch (RuntimeException e) {
                    throw new DbConverterExecutionException("Failed to convert version " + dbVersion.getVersion(), e);
                }
                try (Connection connection = dbDetails.getJdbcHelper().getDataSource().getConnection();
                     PreparedStatement insert = connection.prepareStatement("INSERT INTO " + CONVERTERS_TABLE
                             + " (converted_version, node_id, running_version) VALUES (?, ?, ?)")) {
                    insert.setString(1, dbVersion.getVersion());
                    insert.setString(2, nodeId);
                    insert.setString(3, runningVersion);
                    insert.executeUpdate();
                }
            }
        }
    }

    private static Set<String> readConvertedVersions(DbDetails dbDetails) throws SQLException {
        Set<String> versions = new HashSet<>();
        try (Connection connection = dbDetails.getJdbcHelper().getDataSource().getConnection();
             Statement statement = connection.createStatement()) {
            if (!tableExists(connection)) {
                statement.executeUpdate("CREATE TABLE " + CONVERTERS_TABLE + " (converted_version VARCHAR(64) NOT NULL"
                        + " PRIMARY KEY, node_id VARCHAR(255), running_version VARCHAR(64))");
            }
            try (ResultSet rows = statement.executeQuery("SELECT converted_version FROM " + CONVERTERS_TABLE)) {
                while (rows.next()) {
                    versions.add(rows.getString(1));
                }
            }
        }
        return versions;
    }

    private static boolean tableExists(Connection connection) throws SQLException {
        for (String name : new String[]{CONVERTERS_TABLE, CONVERTERS_TABLE.toUpperCase()}) {
            try (ResultSet tables = connection.getMetaData().getTables(null, null, name, null)) {
                if (tables.next()) {
                    return true;
                }
            }
        }
        return false;
    }
}
