/*
 * Stand-in for the GIS SDK: a view over a MapView holding dynamic elements (in memory; drawn by no one). A tap or
 * long press within 20 pixels of an element's extent goes to that element's listener (the last added first).
 */
package com.torrerio.mapping.dyn;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Rectangle2D;
import com.torrerio.mapping.Map;

import java.util.ArrayList;
import java.util.List;

public class DynamicView extends View {
    private final Map map;
    private final List<DynamicElement> elements = new ArrayList<>();

    private final GestureDetector gestures;

    public DynamicView(Context context, Map map) {
        super(context);
        this.map = map;
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                DynamicElement hit = hit(e);
                if (hit == null || hit.onClickListener == null) return false;
                hit.onClickListener.onClick(hit);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                DynamicElement hit = hit(e);
                if (hit != null && hit.onLongPressListener != null) hit.onLongPressListener.onLongPress(hit);
            }
        });
    }

    /** Takes a touch that starts on an element; any other goes on to the map below. */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && hit(e) == null) return false;
        gestures.onTouchEvent(e);
        return true;
    }

    private DynamicElement hit(MotionEvent e) {
        Point pixel = new Point((int) e.getX(), (int) e.getY());
        Point2D at = map.pixelToMap(pixel);
        double tolerance = Math.abs(map.pixelToMap(new Point(pixel.getX() + 20, pixel.getY())).getX() - at.getX());
        for (int i = elements.size() - 1; i >= 0; i--) {
            Rectangle2D r = elements.get(i).getBounds();
            if (r.isEmpty()) continue;
            r.inflate(tolerance, tolerance);
            if (r.contains(at)) return elements.get(i);
        }
        return null;
    }

    public Map getMap() { return map; }

    public void addElement(DynamicElement e) {
        if (e != null) elements.add(e);
    }

    public boolean removeElement(DynamicElement e) { return elements.remove(e); }

    public List<DynamicElement> getElements() { return new ArrayList<>(elements); }

    public int getCount() { return elements.size(); }

    /** The elements whose tag equals the given one. */
    public List<DynamicElement> queryByTag(Object tag) {
        List<DynamicElement> out = new ArrayList<>();
        for (DynamicElement e : elements) {
            if (tag == null ? e.getTag() == null : tag.equals(e.getTag())) out.add(e);
        }
        return out;
    }

    public void clear() { elements.clear(); }

    /** Nothing to draw: the stand-in has no renderer. */
    public void refresh() {
    }
}
