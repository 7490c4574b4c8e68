/* Stand-in for the GIS SDK: how a dynamic element is drawn (Android colours, bitmap, size, angle, scale). */
package com.torrerio.mapping.dyn;

import android.graphics.Bitmap;
import android.graphics.PathEffect;

public class DynamicStyle {
    private Bitmap background;
    private boolean backgroundtransparent;
    private int backColor = 0xff000000;
    private int lineColor = 0xff000000;
    private int pointColor = 0xff000000;
    private int textColor = 0xff000000;
    private int alpha = 255;
    private float angle;
    private float scale = 1;
    private float size = 10;
    private PathEffect pathEffect;
    private boolean unifiedStyle;
    private UnifiedStyleType unifiedStyleType = UnifiedStyleType.CIRCLE;
    private float unifiedStyleWidth;
    private float unifiedStyleHeight;
    private float unifiedStyleCorner;
    private float unifiedStyleRadius;

    public Bitmap getBackground() { return background; }
    public void setBackground(Bitmap v) { background = v; }
    public boolean isBackgroundtransparent() { return backgroundtransparent; }
    public void setBackgroundtransparent(boolean v) { backgroundtransparent = v; }
    public int getBackColor() { return backColor; }
    public void setBackColor(int v) { backColor = v; }
    public int getLineColor() { return lineColor; }
    public void setLineColor(int v) { lineColor = v; }
    public int getPointColor() { return pointColor; }
    public void setPointColor(int v) { pointColor = v; }
    public int getTextColor() { return textColor; }
    public void setTextColor(int v) { textColor = v; }
    public int getAlpha() { return alpha; }
    public void setAlpha(int v) { alpha = v; }
    public float getAngle() { return angle; }
    public void setAngle(float v) { angle = v; }
    public float getScale() { return scale; }
    public void setScale(float v) { scale = v; }
    public float getSize() { return size; }
    public void setSize(float v) { size = v; }
    public PathEffect getPathEffect() { return pathEffect; }
    public void setPathEffect(PathEffect v) { pathEffect = v; }
    public boolean isUnifiedStyle() { return unifiedStyle; }
    public void setUnifiedStyle(boolean v) { unifiedStyle = v; }
    public UnifiedStyleType getUnifiedStyleType() { return unifiedStyleType; }
    public void setUnifiedStyleType(UnifiedStyleType v) { unifiedStyleType = v; }
    public float getUnifiedStyleWidth() { return unifiedStyleWidth; }
    public float getUnifiedStyleHeight() { return unifiedStyleHeight; }
    public float getUnifiedStyleCorner() { return unifiedStyleCorner; }
    public float getUnifiedStyleRadius() { return unifiedStyleRadius; }

    public void setUnifiedStyleSize(float width, float height, float corner, float radius) {
        unifiedStyleWidth = width;
        unifiedStyleHeight = height;
        unifiedStyleCorner = corner;
        unifiedStyleRadius = radius;
    }
}
