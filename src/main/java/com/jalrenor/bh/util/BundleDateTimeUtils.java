/*
 * Converts between ISO 8601 date-time text with milliseconds and epoch milliseconds, using
 * Joda-Time's full dateTime format.
 */
package com.jalrenor.bh.util;

import lombok.NonNull;
import lombok.experimental.UtilityClass;

import org.joda.time.format.ISODateTimeFormat;

@UtilityClass
public class BundleDateTimeUtils {

    public static long parseIsoDateTime(@NonNull String isoDateTime) {
        return ISODateTimeFormat.dateTime().parseMillis(isoDateTime);
    }

    @NonNull
    public static String formatIsoDateTime(long epochMillis) {
        // Printing in UTC ignores the default zone, so 0 gives 1970-01-01T00:00:00.000Z.
        return ISODateTimeFormat.dateTime().withZoneUTC().print(epochMillis);
    }
}
