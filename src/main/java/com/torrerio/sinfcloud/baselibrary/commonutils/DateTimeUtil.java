/*
 * Whole days between two dates.
 */
package com.torrerio.sinfcloud.baselibrary.commonutils;

import java.util.Date;

public class DateTimeUtil {

    /**
     * start到end之间的天数，end在前时为负数
     */
    public static int getDayCount(Date start, Date end) {
        return (int) ((end.getTime() - start.getTime()) / (24L * 60 * 60 * 1000));
    }
}
