/* Stand-in for the GIS SDK: a view pinned to a map position; MapView lays it out at that position's pixel. */
package com.torrerio.mapping;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class CallOut extends FrameLayout {
    private double locationX;
    private double locationY;
    private CalloutAlignment style = CalloutAlignment.CENTER;
    private boolean customize;

    public CallOut(Context context) {
        super(context);
    }

    public View getContentView() {
        return getChildCount() == 0 ? null : getChildAt(0);
    }

    public void setContentView(View view) {
        removeAllViews();
        addView(view);
    }

    /** The map position the callout points at. */
    public void setLocation(double x, double y) {
        locationX = x;
        locationY = y;
    }

    public double getLocationX() { return locationX; }
    public double getLocationY() { return locationY; }
    public void setStyle(CalloutAlignment a) { style = a; }
    public CalloutAlignment getStyle() { return style; }
    public void setCustomize(boolean v) { customize = v; }
    public boolean isCustomize() { return customize; }
}
