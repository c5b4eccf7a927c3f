// Stand-in for the DbDetails of the maker's org.jfrog.converter library, which is not fetched here.
package org.jfrog.converter;

import org.jfrog.storage.DbType;
import org.jfrog.storage.JdbcHelper;

public class DbDetails {

    private final DbType dbType;
    private final JdbcHelper jdbcHelper;

    public DbDetails(DbType dbType, JdbcHelper jdbcHelper) {
        this.dbType = dbType;
        this.jdbcHelper = jdbcHelper;
    }

    public DbType getDbType() {
        return dbType;
    }

    public JdbcHelper getJdbcHelper() {
        return jdbcHelper;
    }
}
