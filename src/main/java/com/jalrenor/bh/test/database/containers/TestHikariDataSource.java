/*
 * Hikari connection pool that also satisfies JFrogDataSource, so that a JdbcHelper can be built on
 * it.
 */
package com.jalrenor.bh.test.database.containers;

import com.zaxxer.hikari.HikariDataSource;

import lombok.NonNull;

import org.jfrog.storage.JFrogDataSource;

/**
 * The Docker container DB connection pool.
 */
public class TestHikariDataSource extends HikariDataSource implements JFrogDataSource {

    /**
     * Only the pool name and the four connection settings are set; every other pool option keeps
     * Hikari's default.
     */
    public TestHikariDataSource(@NonNull final TestDatabaseProperties properties) {
        setPoolName("HikariCP Main");
        setDriverClassName(properties.getDriverClassName());
        setPassword(properties.getPassword());
        setUsername(properties.getUsername());
        setJdbcUrl(properties.getJdbcUrl());
    }
}
