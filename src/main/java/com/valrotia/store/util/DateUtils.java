/*
 * Reformats date strings from one SimpleDateFormat pattern to another, using the default locale,
 * and returns null when the input cannot be handled.
 */
package com.valrotia.store.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static String DEFAULT_DATE_FORMAT = "dd MMM, yyyy";

    /**
     * Any failure, such as a null input, a bad pattern or unparseable text, is swallowed and gives
     * null.
     */
    public static String getFormattedDate(String dateStr, String currentFormat, String expectedFormat) {
        String date = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat(currentFormat);
            Date newDate = format.parse(dateStr);
            format = new SimpleDateFormat(expectedFormat);
            date = format.format(newDate);
        } catch (Exception e) {
        }
        return date;
    }

    public static String getFormattedDate(String dateStr) {
        // Parses the "yyyy-MM-dd hh:mm:ss" layout and formats it with DEFAULT_DATE_FORMAT.
        return getFormattedDate(dateStr, "yyyy-MM-dd hh:mm:ss", DEFAULT_DATE_FORMAT);
    }
}
