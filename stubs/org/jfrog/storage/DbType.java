// Stand-in for the DbType of the maker's org.jfrog.storage library, which is not fetched here.
package org.jfrog.storage;

import java.util.Locale;

public enum DbType {
    DERBY, MYSQL, ORACLE, MSSQL, POSTGRESQL, MARIADB;

    /**
     * @throws IllegalArgumentException naming the type when it is unknown
     */
    public static DbType parse(String type) {
        return valueOf(type.toUpperCase(Locale.ROOT));
    }
}
