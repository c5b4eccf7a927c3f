/*
 * Checks request objects against their Jakarta Bean Validation constraints, using one validator
 * built once from the default factory. validateResourceInput validates its arguments in order and
 * stops at the first one with violations, because findFirst short-circuits the lazy stream. It
 * turns only that object's messages into a single bad request exception, and later arguments are
 * never validated.
 */
package com.jalrenor.bh.validator;

import com.jalrenor.bh.acl.error.BundleBadRequestException;
import com.jalrenor.bh.acl.error.factory.BundleExceptionFactory;

import jakarta.validation.ConstraintViolation;
import jakarta.validation.Validation;
import jakarta.validation.Validator;

import java.util.Arrays;
import java.util.Set;
import java.util.StringJoiner;

import lombok.NonNull;
import lombok.experimental.UtilityClass;

@UtilityClass
public class BundleApiBaseValidator {
    private static final Validator VALIDATOR = Validation.buildDefaultValidatorFactory().getValidator();

    /**
     * Validates resource input according to its class constraints.
     *
     * @param params The resource instances to validate
     * @throws BundleBadRequestException If there are constraint violations in the input
     */
    public static void validateResourceInput(@NonNull Object... params) throws BundleBadRequestException {
        Arrays.stream(params)
                .map(VALIDATOR::validate)
                .filter(violations -> !violations.isEmpty())
                .findFirst()
                .ifPresent(violations -> {
                    String message = buildValidationErrorMessage(violations);
                    throw BundleExceptionFactory.buildBadRequestException(message);
                });
    }

    @NonNull
    private static String buildValidationErrorMessage(@NonNull Set<ConstraintViolation<Object>> violations) {
        StringJoiner builder = new StringJoiner(", ");
        violations.stream()
                .map(ConstraintViolation::getMessage)
                .forEach(message -> builder.add("`" + message + "`"));

        // Each message is wrapped in backticks and joined with commas. For messages a and b this
        // gives Bad request: [`a`, `b`], in the set's iteration order.
        return "Bad request: [" + builder + "]";
    }
}
