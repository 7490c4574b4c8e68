/*
 * Stand-in for the GIS SDK: the touch surface of a MapView. It holds the Map, the current action and listeners;
 * with a create or measure action each tap adds a vertex (converted through the viewport) to the current geometry,
 * and a measure reports the ground length or area. Drawing strokes are only kept. Draws nothing.
 */
package com.torrerio.mapping;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.torrerio.data.GeoLine;
import com.torrerio.data.GeoPoint;
import com.torrerio.data.GeoRegion;
import com.torrerio.data.Geometry;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;

import java.util.ArrayList;
import java.util.List;

public class MapControl extends View {
    private final MapView mapView;
    private final Map map;
    private Action action = Action.PAN;
    private final List<MapParameterChangedListener> paramListeners = new ArrayList<>();
    private final List<MeasureListener> measureListeners = new ArrayList<>();
    private MapInertiaListener inertiaListener;
    private GestureDetector gestureDetector;
    private final Point2Ds vertices = new Point2Ds();
    private int strokeColor;
    private int strokeFillColor;
    private float strokeWidth = 1;
    private float downX;
    private float downY;

    MapControl(Context context, MapView mapView) {
        super(context);
        this.mapView = mapView;
        this.map = new Map(this);
    }

    public Map getMap() { return map; }
    MapView getMapView() { return mapView; }
    public Action getAction() { return action; }

    /** Sets the touch action; the vertices of an unfinished geometry are dropped. */
    public void setAction(Action a) {
        action = a;
        vertices.clear();
    }

    public void setStrokeColor(int c) { strokeColor = c; }
    public int getStrokeColor() { return strokeColor; }
    public void setStrokeFillColor(int c) { strokeFillColor = c; }
    public int getStrokeFillColor() { return strokeFillColor; }
    public void setStrokeWidth(float w) { strokeWidth = w; }
    public float getStrokeWidth() { return strokeWidth; }

    public void setGestureDetector(GestureDetector d) { gestureDetector = d; }
    public void deleteGestureDetector() { gestureDetector = null; }

    /** Sets the one listener of the map's parameters (replacing the one before). */
    public void setMapParamChangedListener(MapParameterChangedListener l) {
        paramListeners.clear();
        if (l != null) paramListeners.add(l);
    }

    public void removeMapParamChangedListener(MapParameterChangedListener l) { paramListeners.remove(l); }

    List<MapParameterChangedListener> paramListeners() { return new ArrayList<>(paramListeners); }

    public void setMapInertiaListener(MapInertiaListener l) { inertiaListener = l; }

    public void addMeasureListener(MeasureListener l) { measureListeners.add(l); }
    public void removeMeasureListener(MeasureListener l) { measureListeners.remove(l); }

    /** Moves the centre to the point (the stand-in does not animate). */
    public void panTo(Point2D point, int durationMillis) {
        map.setCenter(point);
    }

    /** The geometry drawn so far by the create action, or null when there is none. */
    public Geometry getCurrentGeometry() {
        if (vertices.getCount() == 0) return null;
        if (action == Action.CREATEPOINT) return new GeoPoint(vertices.getItem(vertices.getCount() - 1));
        if (action == Action.CREATEPOLYLINE) return new GeoLine(vertices);
        if (action == Action.CREATEPOLYGON) return new GeoRegion(vertices);
        return null;
    }

    public boolean deleteCurrentGeometry() {
        boolean had = vertices.getCount() > 0;
        vertices.clear();
        return had;
    }

    /** Takes back the last vertex; false when there is none. */
    public boolean undo() {
        return vertices.remove(vertices.getCount() - 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (gestureDetector != null) gestureDetector.onTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                if (action == Action.PAN && inertiaListener != null) inertiaListener.inertiaStart();
                return true;
            case MotionEvent.ACTION_UP:
                if (action == Action.PAN) {
                    Point2D from = map.pixelToMap(new Point((int) downX, (int) downY));
                    Point2D to = map.pixelToMap(new Point((int) e.getX(), (int) e.getY()));
                    Point2D c = map.getCenter();
                    map.setCenter(new Point2D(c.getX() + from.getX() - to.getX(), c.getY() + from.getY() - to.getY()));
                    if (inertiaListener != null) inertiaListener.inertiaFinish();
                } else {
                    tap(new Point((int) e.getX(), (int) e.getY()));
                }
                return true;
            default:
                return true;
        }
    }

    /** A tap of a create or measure action: one more vertex, and the measure so far. */
    void tap(Point pixel) {
        if (action == Action.CREATEPOINT) vertices.clear();
        vertices.add(map.pixelToMap(pixel));
        if (action == Action.MEASURELENGTH) {
            double len = 0;
            for (int i = 1; i < vertices.getCount(); i++) len += Map.meters(vertices.getItem(i - 1), vertices.getItem(i));
            for (MeasureListener l : new ArrayList<>(measureListeners)) l.lengthMeasured(len, pixel);
        } else if (action == Action.MEASUREAREA && vertices.getCount() >= 3) {
            double area = new GeoRegion(vertices).getArea(), lat = Math.toRadians(new GeoRegion(vertices).getInnerPoint().getY());
            double unit = Map.meters(new Point2D(0, 0), new Point2D(1, 0));
            for (MeasureListener l : new ArrayList<>(measureListeners)) l.areaMeasured(area * unit * unit * Math.cos(lat), pixel);
        }
    }

    public void dispose() {
        paramListeners.clear();
        measureListeners.clear();
        map.dispose();
    }
}
