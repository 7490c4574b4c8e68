// Stand-in for DevUtils: DevCommonUtils, replacement of a text's ending.
package dev.utils.common;

public final class DevCommonUtils {

    private DevCommonUtils() {
    }

    /** The text with its ending suffix replaced (text unchanged when it does not end so). */
    public static String toReplaceEndsWith(String str, String suffix, String replace) {
        if (str == null || suffix == null || suffix.isEmpty() || !str.endsWith(suffix)) return str;
        return str.substring(0, str.length() - suffix.length()) + (replace == null ? "" : replace);
    }
}
