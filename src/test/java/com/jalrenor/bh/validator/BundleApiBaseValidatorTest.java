/*
 * Checks that validateResourceInput accepts valid resources and rejects a set containing an
 * invalid one. The error lists each constraint message of that resource in backticks inside "Bad
 * request: [...]".
 */
package com.jalrenor.bh.validator;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalrenor.bh.acl.error.BundleBadRequestException;

import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotBlank;

import lombok.AllArgsConstructor;

import org.junit.jupiter.api.Test;

class BundleApiBaseValidatorTest {

    @AllArgsConstructor
    static class Bundle {
        @NotBlank(message = "name is required")
        String name;
        /**
         * The invalid bundle below breaks both constraints, because " " is blank for NotBlank and
         * size 0 is below the minimum of 1.
         */
        @Min(value = 1, message = "size is below 1")
        int size;
    }

    @Test
    void refusesTheFirstInvalidResourceWithItsViolations() {
        // Both resources satisfy every constraint, so nothing is thrown.
        BundleApiBaseValidator.validateResourceInput(new Bundle("a", 1), new Bundle("b", 2));

        String message = assertThrows(BundleBadRequestException.class,
                () -> BundleApiBaseValidator.validateResourceInput(new Bundle("a", 1), new Bundle(" ", 0))).getMessage();
        // Either order is accepted, because the violations come back in no fixed order.
        assertTrue(message.equals("Bad request: [`name is required`, `size is below 1`]")
                || message.equals("Bad request: [`size is below 1`, `name is required`]"), message);
    }
}
