/*
 * Builds a node-id service whose configuration holds the first argument, if there is one, under
 * the Artifactory node id key. It then builds a converter bound to that node id, a fixed running
 * version, Derby and a test JDBC helper. The converter runs two steps with nothing skipped: one
 * creates a bundles table and the other inserts two rows. The program then prints the node id, the
 * bundle rows and the converter records. It closes the helper last, because both queries borrow
 * connections from the helper's data source.
 */
import com.jalrenor.bh.dao.converter.BundleDatabaseConverterBase;
import com.jalrenor.bh.service.BundleSysConfigBaseService;
import com.jalrenor.bh.test.database.derby.TestJdbcHelperProvider;
import com.jalrenor.sysconf.SysConfig;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;

import org.jfrog.converter.DbDetails;
import org.jfrog.converter.DbVersion;
import org.jfrog.storage.DbType;
import org.jfrog.storage.JdbcHelper;

/**
 * Usage: BundleExample [artifactory.node.id]; converts an in-memory Derby database and prints what it holds.
 */
public class BundleExample {

    public static void main(String[] args) throws Exception {
        BundleSysConfigBaseService service = new BundleSysConfigBaseService() {
            @Override
            protected SysConfig getSysConfig() {
                // With no argument the configuration is empty, so getNodeId falls back to the
                // shared node id key and then to its default, which the service tests show is
                // "Artifactory".
                return new SysConfig(args.length > 0 ? Map.of(ARTIFACTORY_NODE_ID, args[0]) : Map.of());
            }
        };
        // The same helper is handed to the converter and reused for the queries below, so the
        // table the steps create is the one those queries read.
        JdbcHelper jdbcHelper = TestJdbcHelperProvider.buildTestJdbcHelper();
        new BundleDatabaseConverterBase() {
            protected String getNodeId() { return service.getNodeId(); }
            protected String getRunningVersion() { return "1.1.0"; }
            protected DbType getDatabaseType() { return DbType.DERBY; }
            protected JdbcHelper getJdbcHelper() { return jdbcHelper; }

            // Declared only on the anonymous class, yet callable, because it is invoked directly
            // on the creation expression, whose static type is that anonymous class.
            void run() {
                // Steps run in array order, so the table exists before the insert needs it.
                convertDatabase(new DbVersion[0], new DbVersion[]{
                        step("1.0.0", "CREATE TABLE bundles (name VARCHAR(64))"),
                        step("1.1.0", "INSERT INTO bundles VALUES ('first'), ('second')")});
            }
        }.run();

        System.out.println("node id: " + service.getNodeId());
        try (Connection connection = jdbcHelper.getDataSource().getConnection();
             Statement statement = connection.createStatement()) {
            print(statement.executeQuery("SELECT name FROM bundles"));
            // Reusing the statement works because print has already read and closed the first
            // result set, and a new executeQuery on a Statement closes any result set still open.
            print(statement.executeQuery("SELECT * FROM db_converters ORDER BY converted_version"));
        }
        // Runs only after the try block has handed its connection back.
        jdbcHelper.close();
    }

    /**
     * Each step borrows a new connection from the helper in dbDetails and runs its single SQL
     * update on it.
     */
    private static DbVersion step(String version, String sql) {
        return new DbVersion() {
            public String getVersion() { return version; }

            public void convert(DbDetails dbDetails) throws SQLException {
                try (Connection connection = dbDetails.getJdbcHelper().getDataSource().getConnection()) {
                    connection.createStatement().executeUpdate(sql);
                }
            }
        };
    }

    /**
     * Prints each row as two spaces and then label=value pairs. Labels are lower-cased, so a Derby
     * label NAME on row 'first' prints as "  name=first", with the trailing space stripped.
     */
    private static void print(ResultSet rows) throws SQLException {
        int columns = rows.getMetaData().getColumnCount();
        while (rows.next()) {
            StringBuilder line = new StringBuilder("  ");
            for (int i = 1; i <= columns; i++) {
                // getString gives null for an SQL NULL, which the builder appends as the text
                // "null".
                line.append(rows.getMetaData().getColumnLabel(i).toLowerCase()).append('=').append(rows.getString(i)).append(' ');
            }
            System.out.println(line.toString().stripTrailing());
        }
        rows.close();
    }
}
