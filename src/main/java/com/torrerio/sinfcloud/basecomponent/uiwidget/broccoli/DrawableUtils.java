/*
 * Shapes for placeholders: a filled rectangle with rounded corners.
 */
package com.torrerio.sinfcloud.basecomponent.uiwidget.broccoli;

import android.graphics.drawable.GradientDrawable;

public class DrawableUtils {

    /**
     * Returns a new drawable on each call, so every covered view gets its own shape; cornerRadius
     * is in pixels, for example 5f from BroccoliManager.show.
     */
    public static GradientDrawable createRectangleDrawable(int color, float cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }
}
