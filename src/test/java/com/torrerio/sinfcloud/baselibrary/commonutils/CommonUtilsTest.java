/*
 * Plain JUnit checks of the shared date, string, number-format, distance and JSON helpers, with no
 * Android runtime. Each result is compared with the JVM's Calendar or with fixed values.
 */
package com.torrerio.sinfcloud.baselibrary.commonutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public class CommonUtilsTest {

    @Test
    public void weekRunsFromMondayToSundayAroundToday() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar monday = Calendar.getInstance();
        // The helpers must return yyyy-MM-dd text, or parsing throws.
        monday.setTime(format.parse(AbDateUtil.getMondayOfThisWeek()));
        Calendar sunday = Calendar.getInstance();
        sunday.setTime(format.parse(AbDateUtil.getSundayOfThisWeek()));
        Calendar today = Calendar.getInstance();
        today.setTime(format.parse(AbDateUtil.getCurrentDate("yyyy-MM-dd")));

        assertEquals(Calendar.MONDAY, monday.get(Calendar.DAY_OF_WEEK));
        assertEquals(Calendar.SUNDAY, sunday.get(Calendar.DAY_OF_WEEK));
        // Monday to Sunday of the same week are 6 days apart.
        assertEquals(6, DateTimeUtil.getDayCount(monday.getTime(), sunday.getTime()));
        // Today may fall on either end, so the bounds are inclusive.
        assertFalse(today.before(monday) || today.after(sunday));
    }

    @Test
    public void offsetsAndMonthBoundsFollowTheCalendar() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // The expected value uses the same pattern and offset, one day back.
        assertEquals(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(yesterday.getTime()),
                AbDateUtil.getCurrentDateByOffset("yyyyMMdd", Calendar.DATE, -1));
        Calendar now = Calendar.getInstance();
        // The "dd" pattern zero-pads, so the first day is "01".
        assertEquals("01", AbDateUtil.getFirstDayOfMonth("dd"));
        // The last day follows the month, for example 30 in April and 28 or 29 in February.
        assertEquals(String.valueOf(now.getActualMaximum(Calendar.DAY_OF_MONTH)), AbDateUtil.getLastDayOfMonth("dd"));
    }

    @Test
    public void blankTextCountsAsEmpty() {
        assertTrue(AbStrUtil.isEmpty(null));
        assertTrue(AbStrUtil.isEmpty("  "));
        assertFalse(AbStrUtil.isEmpty(" 名称 "));
    }

    @Test
    public void coordinatesAreRoundedHalfUpAndOtherTextIsKept() {
        // Seven decimals .0813455 round at the seventh digit 5 up to .081346.
        assertEquals("104.081346", FormatUtils.saveSixDecimal("104.0813455"));
        // Shorter input is padded with zeros to six places.
        assertEquals("12.300000", FormatUtils.saveSixDecimal("12.3"));
        // 512.345 rounds half up to 512.35.
        assertEquals("512.35", FormatUtils.saveTowdecimal("512.345"));
        // Text that is no number comes back unchanged.
        assertEquals("未知", FormatUtils.saveTowdecimal("未知"));
    }

    @Test
    public void distanceIsInKilometres() {
        // One degree of latitude is about 111.2 km.
        assertEquals(111.2, GisCalculationUtils.getDistance(104.0, 30.0, 104.0, 31.0), 0.1);
        // Identical points give exactly zero.
        assertEquals(0.0, GisCalculationUtils.getDistance(104.08, 30.69, 104.08, 30.69), 1e-9);
    }

    @Test
    public void jsonListsCarryCoordinatesAsDoubles() {
        // JSON numbers come back as Double and strings as String, so the lists compare equal to
        // plain Java values.
        assertEquals(Arrays.asList(104.081345, 30.691721), FastJsonUtils.jsonToList("[104.081345,30.691721]"));
        assertEquals(Arrays.asList("管理员"), FastJsonUtils.jsonToList("[\"管理员\"]"));
    }
}
