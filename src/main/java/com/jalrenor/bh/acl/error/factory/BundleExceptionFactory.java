package com.jalrenor.bh.acl.error.factory;

import com.jalrenor.bh.acl.error.BundleBadRequestException;
import com.jalrenor.bh.acl.error.BundleInternalServerException;

import lombok.NonNull;
import lombok.experimental.UtilityClass;

import org.slf4j.helpers.MessageFormatter;

/**
 * Lombok makes the class final and its constructor private.
 */
@UtilityClass
public class BundleExceptionFactory {

    /**
     * Builds an internal server error whose message is {@code message} with {@code args} filled into its {@code {}}.
     */
    @NonNull
    public static BundleInternalServerException buildInternalServerException(
            @NonNull Throwable cause, @NonNull String message, @NonNull Object... args) {
        // Each {} takes the next argument in turn. For example, "Failed to read {} of {}" with
        // ("bundle", 7) gives "Failed to read bundle of 7".
        return new BundleInternalServerException(MessageFormatter.basicArrayFormat(message, args), cause);
    }

    @NonNull
    public static BundleBadRequestException buildBadRequestException(@NonNull String message) {
        return new BundleBadRequestException(message);
    }
}
