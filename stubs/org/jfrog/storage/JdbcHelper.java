// Stand-in for the JdbcHelper of the maker's org.jfrog.storage library, which is not fetched here.
package org.jfrog.storage;

import java.io.Closeable;
import java.io.IOException;

public class JdbcHelper implements Closeable {

    private final JFrogDataSource dataSource;

    public JdbcHelper(JFrogDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public JFrogDataSource getDataSource() {
        return dataSource;
    }

    @Override
    public void close() throws IOException {
        dataSource.close();
    }
}
