// Stand-in for DevUtils: SizeUtils, dp to pixel conversion with the display density.
package dev.utils.app;

import android.util.TypedValue;

import dev.utils.DevUtils;

public final class SizeUtils {

    private SizeUtils() {
    }

    /** Pixels for the dp value, rounded. */
    public static int dipConvertPx(float dpValue) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                DevUtils.getContext().getResources().getDisplayMetrics());
        return Math.round(px);
    }
}
