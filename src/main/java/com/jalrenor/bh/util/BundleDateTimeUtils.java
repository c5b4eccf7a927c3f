package com.jalrenor.bh.util;

import lombok.Generated;
import lombok.NonNull;

import org.joda.time.format.ISODateTimeFormat;

public final class BundleDateTimeUtils {

    public static long parseIsoDateTime(@NonNull String isoDateTime) {
        return ISODateTimeFormat.dateTime().parseMillis(isoDateTime);
    }

    @NonNull
    public static String formatIsoDateTime(long epochMillis) {
        return ISODateTimeFormat.dateTime().withZoneUTC().print(epochMillis);
    }

    @Generated
    private BundleDateTimeUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
