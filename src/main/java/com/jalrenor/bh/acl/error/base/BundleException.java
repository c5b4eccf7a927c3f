package com.jalrenor.bh.acl.error.base;

import javax.annotation.Nullable;

import lombok.NonNull;

/**
 * Base of the bundle errors; unchecked, so that it can be thrown from lambdas.
 */
public abstract class BundleException extends RuntimeException {

    /**
     * The cause may be null, but the message may not.
     */
    protected BundleException(@NonNull String message, @Nullable Throwable cause) {
        super(message, cause);
    }
}
