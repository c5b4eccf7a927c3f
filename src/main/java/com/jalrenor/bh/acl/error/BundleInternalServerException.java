/*
 * Unchecked bundle error that needs both a message and a cause, each checked non-null by Lombok.
 */
package com.jalrenor.bh.acl.error;

import com.jalrenor.bh.acl.error.base.BundleException;

import lombok.NonNull;

public class BundleInternalServerException extends BundleException {

    public BundleInternalServerException(@NonNull String message, @NonNull Throwable cause) {
        super(message, cause);
    }
}
