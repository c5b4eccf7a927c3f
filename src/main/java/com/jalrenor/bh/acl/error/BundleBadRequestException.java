/*
 * Unchecked bundle error carrying only a message, thrown here for rejected input.
 */
package com.jalrenor.bh.acl.error;

import com.jalrenor.bh.acl.error.base.BundleException;

import lombok.NonNull;

public class BundleBadRequestException extends BundleException {

    public BundleBadRequestException(@NonNull String message) {
        super(message, null);
    }
}
