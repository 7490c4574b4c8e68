// Stand-in for DevUtils: StringUtils, null-safe text tests and cuts.
package dev.utils.common;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /** Length of the text, 0 for null. */
    public static int length(String str) {
        return str == null ? 0 : str.length();
    }

    /** Whether the text is not null and has exactly the given length. */
    public static boolean isLength(String str, int length) {
        return str != null && str.length() == length;
    }

    /** The first endIndex characters; shorter text is returned whole, null stays null. */
    public static String substring(String str, int endIndex) {
        if (str == null) return null;
        if (endIndex < 0) return "";
        return str.length() <= endIndex ? str : str.substring(0, endIndex);
    }
}
