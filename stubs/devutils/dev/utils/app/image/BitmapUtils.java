// Stand-in for DevUtils: BitmapUtils, bitmap usability test.
package dev.utils.app.image;

import android.graphics.Bitmap;

public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** Whether the bitmap exists, is not recycled and has a size. */
    public static boolean isNotEmpty(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
    }
}
