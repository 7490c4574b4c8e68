/*
 * Draws a watermark bitmap onto a copy of a photo at its bottom-left corner, the paddings given
 * in dp from the left and bottom edges.
 */
package com.torrerio.sinfcloud.baselibrary.commonutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

public class ImageUtil {

    public static Bitmap createWaterMaskLeftBottom(Context context, Bitmap src, Bitmap watermark, int paddingLeft, int paddingBottom) {
        if (src == null || watermark == null) {
            return null;
        }
        float density = context.getResources().getDisplayMetrics().density;
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(watermark, paddingLeft * density,
                src.getHeight() - watermark.getHeight() - paddingBottom * density, null);
        return result;
    }
}
