/*
 * Checks interceptSqlException in both forms. A returned value passes straight through, and an
 * SQLException from a callable or a runnable becomes an internal server error. That error fills
 * the message's {} placeholders in order and keeps the same SQLException as its cause, while a
 * bad-request error passes through unwrapped.
 */
package com.jalrenor.bh.dao;

import static com.jalrenor.bh.dao.BundleDatabaseExceptionUtils.interceptSqlException;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.jalrenor.bh.acl.error.BundleBadRequestException;
import com.jalrenor.bh.acl.error.BundleInternalServerException;
import com.jalrenor.bh.dao.BundleDatabaseExceptionUtils.InterceptingCallable;
import com.jalrenor.bh.dao.BundleDatabaseExceptionUtils.InterceptingRunnable;

import java.sql.SQLException;

import org.junit.jupiter.api.Test;

class BundleDatabaseExceptionUtilsTest {

    @Test
    void returnsValueAndTranslatesSqlExceptions() {
        // The message is never formatted here, because nothing is thrown.
        assertEquals("value", interceptSqlException(() -> "value", "unused"));

        SQLException cause = new SQLException("down");
        BundleInternalServerException fromCallable = assertThrows(BundleInternalServerException.class,
                () -> interceptSqlException((InterceptingCallable<String>) () -> {
                    throw cause;
                }, "Failed to read {} of {}", "bundle", 7));
        // The placeholders fill left to right: "Failed to read {} of {}" with "bundle" and 7 gives
        // "Failed to read bundle of 7".
        assertEquals("Failed to read bundle of 7", fromCallable.getMessage());
        assertSame(cause, fromCallable.getCause());

        BundleInternalServerException fromRunnable = assertThrows(BundleInternalServerException.class,
                () -> interceptSqlException((InterceptingRunnable) () -> {
                    throw cause;
                }, "Failed to delete {}", "bundle"));
        assertEquals("Failed to delete bundle", fromRunnable.getMessage());
        assertSame(cause, fromRunnable.getCause());

        BundleBadRequestException badRequest = new BundleBadRequestException("bad");
        // assertSame proves that the very instance is rethrown, not wrapped in an internal server
        // error.
        assertSame(badRequest, assertThrows(BundleBadRequestException.class,
                () -> interceptSqlException((InterceptingRunnable) () -> {
                    throw badRequest;
                }, "unused")));
    }
}
