/*
 * Date strings for queries and filters: the current date in a pattern, a date shifted by a
 * calendar field, a week or a month ago, the Monday and Sunday of this week and the first and last
 * day of this month. All use the device clock and zone.
 */
package com.torrerio.sinfcloud.baselibrary.commonutils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AbDateUtil {

    private static final String dateFormatYMD = "yyyy-MM-dd";

    /**
     * 日期按格式转为字符串
     */
    public static String getStringByFormat(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * 当前日期
     */
    public static String getCurrentDate(String format) {
        return getStringByFormat(new Date(), format);
    }

    /**
     * 当前日期按calendarField偏移offset后的日期，如 (yyyyMMdd, Calendar.DATE, -1) 为昨天
     */
    public static String getCurrentDateByOffset(String format, int calendarField, int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(calendarField, offset);
        return getStringByFormat(calendar.getTime(), format);
    }

    /**
     * 偏移days天的日期(yyyy-MM-dd)，如 -7 为7天前
     */
    public static String getStartTime(int days) {
        return getCurrentDateByOffset(dateFormatYMD, Calendar.DATE, days);
    }

    /**
     * 一周前的日期(yyyy-MM-dd)
     */
    public static String getAWeekAgo() {
        return getStartTime(-7);
    }

    /**
     * 一个月前的此刻
     */
    public static String getMonthAgo(String format) {
        return getCurrentDateByOffset(format, Calendar.MONTH, -1);
    }

    /**
     * 本周一(yyyy-MM-dd)，一周从周一开始
     */
    public static String getMondayOfThisWeek() {
        Calendar calendar = Calendar.getInstance();
        // Sunday is day 1 in Calendar, so it goes back six days to its week's Monday.
        int back = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DATE, -back);
        return getStringByFormat(calendar.getTime(), dateFormatYMD);
    }

    /**
     * 本周日(yyyy-MM-dd)
     */
    public static String getSundayOfThisWeek() {
        Calendar calendar = Calendar.getInstance();
        int back = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DATE, 6 - back);
        return getStringByFormat(calendar.getTime(), dateFormatYMD);
    }

    /**
     * 本月第一天
     */
    public static String getFirstDayOfMonth(String format) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return getStringByFormat(calendar.getTime(), format);
    }

    /**
     * 本月最后一天
     */
    public static String getLastDayOfMonth(String format) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return getStringByFormat(calendar.getTime(), format);
    }
}
