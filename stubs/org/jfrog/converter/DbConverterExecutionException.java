// Stand-in for the DbConverterExecutionException of the maker's org.jfrog.converter library, which is not fetched here.
package org.jfrog.converter;

public class DbConverterExecutionException extends Exception {

    public DbConverterExecutionException(String message, Throwable cause) {
        super(message, cause);
    }
}
