/*
 * Adapts Derby's EmbeddedDriver to JFrogDataSource without pooling. Every getConnection call opens
 * a fresh connection to the same named in-memory database and creates it on first use, and close
 * drops that database. The remaining DataSource methods only store or return fixed values and log
 * at trace level.
 */
package com.jalrenor.bh.test.database.derby;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.annotation.Nullable;

import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

import org.apache.derby.jdbc.EmbeddedDriver;
import org.jfrog.storage.JFrogDataSource;

@Slf4j
public class TestJFrogDataSource implements JFrogDataSource {

    private final EmbeddedDriver derbyEmbeddedDriver;
    /**
     * logWriter and loginTimeout are only stored and returned by their accessors; connect is never
     * given them.
     */
    private PrintWriter logWriter;
    private int loginTimeout;

    public TestJFrogDataSource(@NonNull final EmbeddedDriver derbyEmbeddedDriver) {
        this.derbyEmbeddedDriver = derbyEmbeddedDriver;
    }

    @Override
    public void close() {
        log.trace("Close test-JFrog-data-source");
        try {
            // Derby reports the result of a drop request by throwing SQLException, so the
            // exception is logged instead of propagated; later connections with create=true start
            // from an empty database.
            derbyEmbeddedDriver.connect("jdbc:derby:memory:artifactory_database;drop=true", new Properties());
        } catch (SQLException drop) {
            // Ignore if already dropped
            log.debug("Close test-JFrog-data-source: already dropped");
        }
    }

    @NonNull
    @Override
    public Connection getConnection() throws SQLException {
        log.trace("Get connection from test-JFrog-data-source");
        // create=true opens the in-memory database if it exists or creates it, so calls after the
        // first share the same data until close drops it.
        return derbyEmbeddedDriver.connect("jdbc:derby:memory:artifactory_database;create=true", new Properties());
    }

    @NonNull
    @Override
    public Connection getConnection(@NonNull final String username, @NonNull final String password) throws SQLException {
        log.trace("Get connection with credentials from test-JFrog-data-source");
        // The credentials are not passed to Derby; this overload opens the same database as the
        // no-argument one.
        return derbyEmbeddedDriver.connect("jdbc:derby:memory:artifactory_database;create=true", new Properties());
    }

    @Nullable
    @Override
    public PrintWriter getLogWriter() {
        log.trace("Get test-JFrog-data-source log writer");
        return logWriter;
    }

    @Override
    public void setLogWriter(@NonNull final PrintWriter logWriter) {
        log.trace("Set test-JFrog-data-source log writer");
        this.logWriter = logWriter;
    }

    @Override
    public void setLoginTimeout(final int loginTimeout) {
        log.trace("Set test-JFrog-data-source login timeout={}", loginTimeout);
        this.loginTimeout = loginTimeout;
    }

    @Override
    public int getLoginTimeout() {
        log.trace("Get test-JFrog-data-source login timeout");
        return loginTimeout;
    }

    @Nullable
    @Override
    public <T> T unwrap(@NonNull final Class<T> clazz) {
        log.trace("Unwrap test-JFrog-data-source for class={}", clazz.getName());
        // Returns null for any class, and isWrapperFor below always answers false.
        return null;
    }

    @Override
    public boolean isWrapperFor(@NonNull final Class<?> clazz) {
        log.trace("Check test-JFrog-data-source wrapping for class={}", clazz.getName());
        return false;
    }

    @Nullable
    @Override
    public java.util.logging.Logger getParentLogger() {
        log.trace("Get test-JFrog-data-source parent logger");
        return null;
    }

    @Nullable
    @Override
    public String getPoolName() {
        log.trace("Get test-JFrog-data-source pool name");
        return null;
    }
}
