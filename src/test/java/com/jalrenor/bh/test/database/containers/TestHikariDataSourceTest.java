/*
 * Builds a TestHikariDataSource from properties that point at an in-memory Derby URL and wraps it
 * in a JdbcHelper. It checks that a connection is valid and reports the given URL and user name.
 */
package com.jalrenor.bh.test.database.containers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import org.jfrog.storage.JdbcHelper;
import org.junit.jupiter.api.Test;

class TestHikariDataSourceTest {

    @Test
    void connectsToTheGivenJdbcUrl() throws SQLException, IOException {
        // The "create=true" attribute lets Derby create the in-memory database on first connect.
        TestDatabaseProperties properties = TestDatabaseProperties.builder()
                .driverClassName("org.apache.derby.jdbc.EmbeddedDriver")
                .username("bundle")
                .password("secret")
                .jdbcUrl("jdbc:derby:memory:hikari;create=true")
                .build();
        JdbcHelper jdbcHelper = new JdbcHelper(new TestHikariDataSource(properties));
        try (Connection connection = jdbcHelper.getDataSource().getConnection()) {
            // isValid waits at most one second for its answer.
            assertTrue(connection.isValid(1));
            // The expected URL has no ";create=true", because Derby's metadata reports the URL
            // without connection attributes.
            assertEquals("jdbc:derby:memory:hikari", connection.getMetaData().getURL());
            assertEquals("bundle", connection.getMetaData().getUserName());
        }
        // Closing the helper closes the data source it wraps.
        jdbcHelper.close();
    }
}
