/*
 * Maps a DbType to a Testcontainers JDBC container whose image tag comes from
 * TestDatabaseProvider.DB_VERSIONS. MySQL, MariaDB and PostgreSQL use the stock container classes
 * with the tag appended. MSSQL also needs license acceptance. Oracle gets a custom image, a fixed
 * SID, SID-based connections and a wait strategy driven by its log. Containers are returned
 * unstarted, and the caller starts them.
 */
package com.jalrenor.bh.test.database.containers;

import com.jalrenor.bh.test.database.TestDatabaseProvider;

import java.time.Duration;
import java.time.temporal.ChronoUnit;

import lombok.NonNull;

import org.jfrog.storage.DbType;
import org.testcontainers.containers.JdbcDatabaseContainer;
import org.testcontainers.containers.MSSQLServerContainer;
import org.testcontainers.containers.MariaDBContainer;
import org.testcontainers.containers.MySQLContainer;
import org.testcontainers.containers.OracleContainer;
import org.testcontainers.containers.PostgreSQLContainer;
import org.testcontainers.containers.wait.strategy.LogMessageWaitStrategy;
import org.testcontainers.containers.wait.strategy.WaitStrategy;
import org.testcontainers.utility.DockerImageName;

/**
 * Contains the starting logic of the different DB Docker images.
 */
public class TestDatabaseContainerFactory {

    @NonNull
    public static JdbcDatabaseContainer<?> createDatabaseContainer(@NonNull final DbType type) {
        return switch (type) {
            case MSSQL -> createMssqlDatabaseContainer();
            case ORACLE -> createOracleDatabaseContainer();
            case MYSQL -> new MySQLContainer<>("mysql:" + TestDatabaseProvider.DB_VERSIONS.get(type));
            case MARIADB -> new MariaDBContainer<>("mariadb:" + TestDatabaseProvider.DB_VERSIONS.get(type));
            case POSTGRESQL -> new PostgreSQLContainer<>("postgres:" + TestDatabaseProvider.DB_VERSIONS.get(type));
            // Reached for any other type, including DERBY, which TestDatabaseProvider never sends
            // here.
            default ->
                    throw new UnsupportedOperationException("DB container is not supported for the type=" + type);
        };
    }

    @NonNull
    private static JdbcDatabaseContainer<?> createMssqlDatabaseContainer() {
        final DockerImageName imageName = DockerImageName.parse("mcr.microsoft.com/mssql/server:"
                + TestDatabaseProvider.DB_VERSIONS.get(DbType.MSSQL));

        // Testcontainers will not start the MSSQL image until its license is accepted.
        return new MSSQLServerContainer<>(imageName)
                .acceptLicense();
    }

    @NonNull
    private static JdbcDatabaseContainer<?> createOracleDatabaseContainer() {
        final OracleContainer container = buildOracleDatabaseContainer();
        container.setWaitStrategy(buildOracleDatabaseWaitStrategy());
        // usingSid makes the JDBC URL address the database by the SID returned from getSid rather
        // than by a service name.
        container.usingSid()
                .withUsername("sys as sysdba")
                .withPassword("oracle");

        return container;
    }

    @NonNull
    private static OracleContainer buildOracleDatabaseContainer() {
        // Anonymous subclass, so that getSid returns this image's SID instead of the class
        // default.
        return new OracleContainer(parseDockerImageNameForOracle()) {
            public String getSid() {
                return "ee";
            }
        };
    }

    @NonNull
    private static DockerImageName parseDockerImageNameForOracle() {
        // The image is declared a substitute for the image OracleContainer expects; without this,
        // Testcontainers rejects the unfamiliar image name.
        return DockerImageName.parse("jfrog/artifactory-pro/oracle:" + TestDatabaseProvider.DB_VERSIONS.get(DbType.ORACLE))
                .asCompatibleSubstituteFor("gvenzl/oracle-xe");
    }

    @NonNull
    private static WaitStrategy buildOracleDatabaseWaitStrategy() {
        // Startup completes when one log line matches the regex; if none appears within 240
        // seconds, start() fails.
        return new LogMessageWaitStrategy()
                .withRegEx(".*Database ready to use.*\\s")
                .withTimes(1)
                .withStartupTimeout(Duration.of(240, ChronoUnit.SECONDS));
    }
}
