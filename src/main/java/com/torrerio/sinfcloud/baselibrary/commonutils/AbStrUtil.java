/*
 * String checks: a string is empty when it is null or holds only whitespace.
 */
package com.torrerio.sinfcloud.baselibrary.commonutils;

public class AbStrUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
