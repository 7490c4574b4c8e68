/*
 * Number text rounded half up to six or two decimals, e.g. "104.0813456" -> "104.081346",
 * "12.3" -> "12.300000"; text that is not a number comes back unchanged.
 */
package com.torrerio.sinfcloud.baselibrary.commonutils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FormatUtils {

    public static String saveSixDecimal(String number) {
        return scale(number, 6);
    }

    public static String saveTowdecimal(String number) {
        return scale(number, 2);
    }

    private static String scale(String number, int decimals) {
        try {
            return new BigDecimal(number.trim()).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException | NullPointerException e) {
            return number;
        }
    }
}
