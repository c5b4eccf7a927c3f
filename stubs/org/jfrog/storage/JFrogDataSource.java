// Stand-in for the JFrogDataSource of the maker's org.jfrog.storage library, which is not fetched here.
package org.jfrog.storage;

import java.io.Closeable;

import javax.sql.DataSource;

public interface JFrogDataSource extends DataSource, Closeable {

    String getPoolName();
}
