// Stand-in for DevUtils: ArrayUtils, null-safe array tests and ends.
package dev.utils.common;

import java.lang.reflect.Array;

public final class ArrayUtils {

    private ArrayUtils() {
    }

    /** Length of any array, 0 for null or a non-array. */
    public static int length(Object array) {
        return (array == null || !array.getClass().isArray()) ? 0 : Array.getLength(array);
    }

    public static boolean isNotEmpty(Object array) {
        return length(array) > 0;
    }

    public static <T> T getFirst(T[] array) {
        return length(array) == 0 ? null : array[0];
    }

    public static <T> T getLast(T[] array) {
        return length(array) == 0 ? null : array[array.length - 1];
    }

    /** First value; the array must hold one. */
    public static double getFirst(double[] array) {
        return array[0];
    }

    /** Last value; the array must hold one. */
    public static double getLast(double[] array) {
        return array[array.length - 1];
    }
}
