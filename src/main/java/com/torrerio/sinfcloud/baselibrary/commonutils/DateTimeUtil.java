/*
 * Whole days between two dates.
 */
package com.torrerio.sinfcloud.baselibrary.commonutils;

import java.util.Date;
import java.util.TimeZone;

public class DateTimeUtil {

    /**
     * start到end之间的天数，end在前时为负数
     */
    public static int getDayCount(Date start, Date end) {
        // Adding each instant's own zone offset, daylight time included, makes the difference
        // count local clock time; the division truncates toward zero, so 23 hours gives 0 and
        // minus 25 hours gives -1.
        TimeZone zone = TimeZone.getDefault();
        long startLocal = start.getTime() + zone.getOffset(start.getTime());
        long endLocal = end.getTime() + zone.getOffset(end.getTime());
        return (int) ((endLocal - startLocal) / (24L * 60 * 60 * 1000));
    }
}
