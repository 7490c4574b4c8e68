// Stand-in for XUtil: date formatting and arithmetic over java.text and java.util.Calendar.
package com.xuexiang.xutil.data;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    /** yyyy-MM-dd, one formatter per thread. */
    public static final ThreadLocal<DateFormat> yyyyMMdd =
            ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));

    private DateUtils() {
    }

    public static String date2String(Date date, DateFormat format) {
        return format.format(date);
    }

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    public static long date2Millis(Date date) {
        return date.getTime();
    }

    /**
     * The day n days before today as yyyy-MM-dd; with isNeedHMS the time of day is kept
     * (yyyy-MM-dd HH:mm:ss).
     */
    public static String nDaysBeforeToday(int n, boolean isNeedHMS) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -n);
        String pattern = isNeedHMS ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(c.getTime());
    }
}
