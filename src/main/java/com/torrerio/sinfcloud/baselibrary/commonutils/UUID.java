/*
 * Random ids: the hex digits of a random UUID without dashes, the first 32 or 16 of them.
 */
package com.torrerio.sinfcloud.baselibrary.commonutils;

public class UUID {

    public static final int BIT_32 = 32;
    public static final int BIT_16 = 16;

    public static String getUUID(int bit) {
        return java.util.UUID.randomUUID().toString().replace("-", "").substring(0, bit);
    }

    public static String getUUID32() {
        return getUUID(BIT_32);
    }

    public static String getUUID16() {
        return getUUID(BIT_16);
    }
}
