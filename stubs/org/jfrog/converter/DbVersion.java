// Stand-in for the DbVersion of the maker's org.jfrog.converter library, which is not fetched here.
package org.jfrog.converter;

import java.sql.SQLException;

/**
 * One database conversion step.
 */
public interface DbVersion {

    String getVersion();

    void convert(DbDetails dbDetails) throws SQLException;
}
