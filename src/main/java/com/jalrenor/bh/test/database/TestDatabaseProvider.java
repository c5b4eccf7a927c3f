/*
 * Holds the database used by tests in static fields. initDatabase reads the db.type system
 * property, defaulting to derby, then either builds an in-memory Derby helper or starts a Docker
 * container and wraps a Hikari pool around its connection details. stopDatabase closes the helper
 * and stops the container if one was started. The getters return whatever initDatabase stored, so
 * initDatabase must run first and stopDatabase last.
 */
package com.jalrenor.bh.test.database;

import com.jalrenor.bh.test.database.containers.TestDatabaseContainerFactory;
import com.jalrenor.bh.test.database.containers.TestDatabaseProperties;
import com.jalrenor.bh.test.database.containers.TestHikariDataSource;
import com.jalrenor.bh.test.database.derby.TestJdbcHelperProvider;

import java.util.Map;
import java.util.Optional;

import lombok.NonNull;
import lombok.SneakyThrows;

import org.jfrog.storage.DbType;
import org.jfrog.storage.JdbcHelper;
import org.testcontainers.containers.GenericContainer;
import org.testcontainers.containers.JdbcDatabaseContainer;

/**
 * Provides the {@link JdbcHelper} used by the tests.
 */
public class TestDatabaseProvider {

    private static DbType databaseType;
    private static JdbcDatabaseContainer<?> databaseContainer;
    private static JdbcHelper jdbcHelper;

    /**
     * Image tags for each container type; DERBY has no entry because it runs in-process.
     */
    public static final Map<DbType, String> DB_VERSIONS = Map.of(
            DbType.MYSQL, "5.7.33",
            DbType.ORACLE, "11-ee",
            DbType.MSSQL, "2017-CU12",
            DbType.POSTGRESQL, "13.4",
            DbType.MARIADB, "10.6.5"
    );

    public static void initDatabase() {
        databaseType = DbType.parse(System.getProperty("db.type", "derby"));

        if (databaseType == DbType.DERBY) {
            jdbcHelper = TestJdbcHelperProvider.buildTestJdbcHelper();
        } else {
            databaseContainer = TestDatabaseContainerFactory.createDatabaseContainer(databaseType);
            databaseContainer.start();

            // The properties are read after start() because the container exposes its JDBC URL and
            // mapped port only once it is running.
            final TestDatabaseProperties dbProperties = buildDatabaseProperties();
            jdbcHelper = new JdbcHelper(new TestHikariDataSource(dbProperties));
        }
    }

    @NonNull
    private static TestDatabaseProperties buildDatabaseProperties() {
        return TestDatabaseProperties.builder()
                .driverClassName(databaseContainer.getDriverClassName())
                .password(databaseContainer.getPassword())
                .username(databaseContainer.getUsername())
                .jdbcUrl(databaseContainer.getJdbcUrl())
                .build();
    }

    @SneakyThrows
    public static void stopDatabase() {
        // Stopping connection with pool.
        jdbcHelper.close();
        // databaseContainer stays null on the Derby path, so the stop is skipped there.
        Optional.ofNullable(databaseContainer).ifPresent(GenericContainer::stop);
    }


    // GETTERS

    @NonNull
    public static DbType getDatabaseType() {
        return databaseType;
    }

    @NonNull
    public static String getDatabaseVersion() {
        // Derby has no entry in DB_VERSIONS, so the result is an empty string for it; for
        // POSTGRESQL it is 13.4.
        return DB_VERSIONS.getOrDefault(getDatabaseType(), "");
    }

    @NonNull
    public static JdbcHelper getJdbcHelper() {
        return jdbcHelper;
    }
}
