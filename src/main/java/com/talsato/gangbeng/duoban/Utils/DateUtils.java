/*
 * Formats and parses dates by pattern; formatSeconds and formatMillis convert to a Date and hand
 * it to formatDate.
 */
package com.talsato.gangbeng.duoban.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date formatting with SimpleDateFormat patterns, in the device's time zone.
 */
public class DateUtils {
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String formatDate(Date date, String pattern) {
        // A new SimpleDateFormat on each call, so no formatter instance is shared between threads.
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String formatMillis(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    public static String formatSeconds(long seconds, String pattern) {
        // Seconds to milliseconds; for example, 1500 becomes 1500000.
        return formatMillis(seconds * 1000, pattern);
    }

    public static Date parseDate(String text, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern).parse(text);
    }
}
