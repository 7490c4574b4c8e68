// Stand-in for DevUtils: ColorUtils, colour text ("#RRGGBB", "#AARRGGBB", names) to a colour int.
package dev.utils.common;

import android.graphics.Color;

public final class ColorUtils {

    private ColorUtils() {
    }

    /** The colour of the text, 0 (transparent) when it is missing or not a colour. */
    public static int parseColor(String colorStr) {
        if (colorStr == null) return 0;
        try {
            return Color.parseColor(colorStr.trim());
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
