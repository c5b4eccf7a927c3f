/*
 * Worked example: 23:30:15.250 at +02:00 is 21:30:15.250 UTC. Parsing gives that instant's epoch
 * millis, and formatting gives it back in UTC with a Z and milliseconds. A non-ISO text is
 * rejected with IllegalArgumentException.
 */
package com.jalrenor.bh.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.time.Instant;

import org.junit.jupiter.api.Test;

class BundleDateTimeUtilsTest {

    @Test
    void parsesOffsetDateTimeAndFormatsInUtc() {
        long epochMillis = BundleDateTimeUtils.parseIsoDateTime("2026-12-10T23:30:15.250+02:00");
        assertEquals(Instant.parse("2026-12-10T21:30:15.250Z").toEpochMilli(), epochMillis);
        assertEquals("2026-12-10T21:30:15.250Z", BundleDateTimeUtils.formatIsoDateTime(epochMillis));
        assertThrows(IllegalArgumentException.class, () -> BundleDateTimeUtils.parseIsoDateTime("10/12/2026 23:30"));
    }
}
