/*
 * Stand-in for the GIS SDK: the map's Android view. It holds a MapControl (the touch surface), the callouts by
 * tag and the dynamic views laid over it; each callout is placed at its map position's pixel. Draws no map.
 */
package com.torrerio.mapping;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.mapping.dyn.DynamicView;

import java.util.LinkedHashMap;

public class MapView extends FrameLayout {
    /** Settings of the dynamic layers. */
    public static class DynParams {
        private boolean cacheEnabled;

        public boolean isCacheEnabled() { return cacheEnabled; }
        public void setCacheEnabled(boolean v) { cacheEnabled = v; }
    }

    private final MapControl mapControl;
    private final java.util.Map<String, CallOut> callouts = new LinkedHashMap<>();
    private final DynParams dynParams = new DynParams();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mapControl = new MapControl(context, this);
        addView(mapControl, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public MapControl getMapControl() { return mapControl; }
    public DynParams getDynParams() { return dynParams; }

    /** Places the callouts at their positions' pixels. */
    public void refresh() {
        for (CallOut c : callouts.values()) place(c);
    }

    private void place(CallOut c) {
        Point p = mapControl.getMap().mapToPixel(new Point2D(c.getLocationX(), c.getLocationY()));
        c.setTranslationX(p.getX());
        c.setTranslationY(p.getY());
    }

    /** Adds (or replaces) the callout of the tag. */
    public void addCallout(CallOut callout, String tag) {
        removeCallOut(tag);
        callouts.put(tag, callout);
        addView(callout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        place(callout);
    }

    public void addCallout(CallOut callout) {
        addCallout(callout, String.valueOf(System.identityHashCode(callout)));
    }

    public CallOut getCallOut(String tag) { return callouts.get(tag); }

    public void removeCallOut(String tag) {
        CallOut c = callouts.remove(tag);
        if (c != null) removeView(c);
    }

    public void removeAllCallOut() {
        for (CallOut c : callouts.values()) removeView(c);
        callouts.clear();
    }

    public void addDynamicView(DynamicView view) {
        if (view.getParent() == null) addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void removeDynamicView(DynamicView view) { removeView(view); }

    public void removeAllDynamicView() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View v = getChildAt(i);
            if (v instanceof DynamicView) removeViewAt(i);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (MapParameterChangedListener l : mapControl.paramListeners()) l.sizeChanged(w, h);
    }
}
