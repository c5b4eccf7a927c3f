package com.jalrenor.bh.test.database;

import java.util.concurrent.atomic.AtomicBoolean;

import lombok.NonNull;

import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

/**
 * Starts the test database once per test run and stops it when the root test context is closed.
 */
public class TestDatabaseLifecycle implements BeforeAllCallback, ExtensionContext.Store.CloseableResource {

    /**
     * Shared by every test class using this extension, so the database starts at most once per
     * JVM.
     */
    private static final AtomicBoolean STARTED = new AtomicBoolean(false);

    @Override
    public void beforeAll(@NonNull final ExtensionContext context) {
        // Only the first beforeAll to flip the flag registers the hook and starts the database;
        // later calls do nothing.
        if (STARTED.compareAndSet(false, true)) {
            // The following line registers a callback hook when the root test context is shut down
            context.getRoot().getStore(ExtensionContext.Namespace.GLOBAL).put("any unique name", this);

            TestDatabaseProvider.initDatabase();
        }
    }

    @Override
    public void close() {
        TestDatabaseProvider.stopDatabase();
    }
}
