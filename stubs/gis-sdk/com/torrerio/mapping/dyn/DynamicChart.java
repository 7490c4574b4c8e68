/* Stand-in for the GIS SDK: base of the chart elements, which draw themselves at a pixel. */
package com.torrerio.mapping.dyn;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class DynamicChart extends DynamicElement {
    public abstract void draw(Canvas canvas, float x, float y, Paint paint);
}
