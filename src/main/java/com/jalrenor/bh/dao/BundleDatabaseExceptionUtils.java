/*
 * Runs JDBC work passed in as a lambda and converts any SQLException it throws into an
 * internal-server exception built from the caller's message and arguments. The void overload wraps
 * its runnable as a callable that returns null and delegates, so both overloads share one catch
 * path.
 */
package com.jalrenor.bh.dao;

import com.jalrenor.bh.acl.error.BundleInternalServerException;
import com.jalrenor.bh.acl.error.base.BundleException;
import com.jalrenor.bh.acl.error.factory.BundleExceptionFactory;

import java.sql.SQLException;

import lombok.NonNull;
import lombok.experimental.UtilityClass;
import lombok.extern.slf4j.Slf4j;

/**
 * Runs JDBC interactions and translates any {@link SQLException} they throw into a
 * {@link BundleInternalServerException} built from the given message and arguments.
 */
@UtilityClass
@Slf4j
public class BundleDatabaseExceptionUtils {

  public static void interceptSqlException(
      @NonNull InterceptingRunnable runnable, @NonNull String message, @NonNull Object... args)
      throws BundleInternalServerException {
    // Delegating keeps the translation in one place; the null result is discarded.
    interceptSqlException(
        () -> {
          runnable.run();
          return null;
        },
        message,
        args);
  }

  @NonNull
  public static <T> T interceptSqlException(
      @NonNull InterceptingCallable<T> callable, @NonNull String message, @NonNull Object... args)
      throws BundleInternalServerException {
    try {
      return callable.call();
    } catch (SQLException e) {
      // Only SQLException is translated, with the original exception handed to the factory;
      // anything else the lambda throws, such as BundleException, propagates unchanged.
      throw BundleExceptionFactory.buildInternalServerException(e, message, args);
    }
  }

  @FunctionalInterface
  public interface InterceptingRunnable {
    /**
     * Declaring SQLException lets callers pass raw JDBC statements without wrapping them
     * themselves.
     */
    void run() throws SQLException, BundleException;
  }

  @FunctionalInterface
  public interface InterceptingCallable<T> {
    T call() throws SQLException, BundleException;
  }
}
