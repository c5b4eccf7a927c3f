/*
 * Checks, for each of five server database types, that the factory returns the matching
 * Testcontainers class. It also checks that the container's image tag starts with the version
 * listed for that type in TestDatabaseProvider.DB_VERSIONS. Derby, which has no container, must
 * throw UnsupportedOperationException instead.
 */
package com.jalrenor.bh.test.database.containers;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalrenor.bh.test.database.TestDatabaseProvider;

import java.util.Map;

import org.jfrog.storage.DbType;
import org.junit.jupiter.api.Test;
import org.testcontainers.containers.JdbcDatabaseContainer;
import org.testcontainers.containers.MSSQLServerContainer;
import org.testcontainers.containers.MariaDBContainer;
import org.testcontainers.containers.MySQLContainer;
import org.testcontainers.containers.OracleContainer;
import org.testcontainers.containers.PostgreSQLContainer;

class TestDatabaseContainerFactoryTest {

    @Test
    void createsTheContainerOfEachTypeWithItsVersion() {
        // Map.of iterates in no fixed order, which does not matter here because each type is
        // checked on its own.
        Map.of(DbType.MYSQL, MySQLContainer.class, DbType.MARIADB, MariaDBContainer.class,
                DbType.POSTGRESQL, PostgreSQLContainer.class, DbType.MSSQL, MSSQLServerContainer.class,
                DbType.ORACLE, OracleContainer.class).forEach((type, containerClass) -> {
                    JdbcDatabaseContainer<?> container = TestDatabaseContainerFactory.createDatabaseContainer(type);
                    assertInstanceOf(containerClass, container);
                    String image = container.getImage().toString();
                    // This is a substring check, so a listed version "8.0" passes for an image
                    // such as "mysql:8.0.36". The image name is the failure message, so a mismatch
                    // shows the actual tag.
                    assertTrue(image.contains(":" + TestDatabaseProvider.DB_VERSIONS.get(type)), image);
                });
        // Derby is the type left out of the map above, and the only one expected to be refused.
        assertThrows(UnsupportedOperationException.class,
                () -> TestDatabaseContainerFactory.createDatabaseContainer(DbType.DERBY));
    }
}
