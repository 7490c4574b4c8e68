// Stand-in for DevUtils: DateUtils, current time and date/text/millisecond conversions through SimpleDateFormat.
package dev.utils.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    /** Pattern used when none is given. */
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    public static String getDateNow() {
        return getDateNow(DEFAULT_PATTERN);
    }

    public static String getDateNow(String pattern) {
        return formatTime(System.currentTimeMillis(), pattern);
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** The date as text in the pattern, null when the date or pattern is missing or bad. */
    public static String formatDate(Date date, String pattern) {
        if (date == null || pattern == null) return null;
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String formatTime(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    public static Date parseDate(String time) {
        return parseDate(time, DEFAULT_PATTERN);
    }

    /** The text read in the pattern, null when it does not parse. */
    public static Date parseDate(String time, String pattern) {
        if (time == null || pattern == null) return null;
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
        } catch (ParseException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Milliseconds of the text read in the pattern, -1 when it does not parse. */
    public static long parseLong(String time, String pattern) {
        Date date = parseDate(time, pattern);
        return date == null ? -1L : date.getTime();
    }

    public static long date2Millis(Date date) {
        return date == null ? -1L : date.getTime();
    }

    /** Milliseconds from the second time to the first (both in the default pattern), -1 when either does not parse. */
    public static long getTimeDiff(String time1, String time2) {
        long t1 = parseLong(time1, DEFAULT_PATTERN);
        long t2 = parseLong(time2, DEFAULT_PATTERN);
        if (t1 == -1L || t2 == -1L) return -1L;
        return t1 - t2;
    }
}
