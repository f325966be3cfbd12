package com.valrotia.store.util;

import java.util.Locale;

public class TimeUtils {

    /**
     * Formats a duration in milliseconds with the HH, mm and ss fields of pattern, e.g. 3723000
     * with "HH:mm:ss" gives "01:02:03". Hours are not wrapped at 24, and a negative duration
     * shows as zero.
     */
    public static String formatLong(long millis, String pattern) {
        long seconds = Math.max(0, millis) / 1000;
        return pattern.replace("HH", String.format(Locale.US, "%02d", seconds / 3600))
                .replace("mm", String.format(Locale.US, "%02d", (seconds / 60) % 60))
                .replace("ss", String.format(Locale.US, "%02d", seconds % 60));
    }
}
