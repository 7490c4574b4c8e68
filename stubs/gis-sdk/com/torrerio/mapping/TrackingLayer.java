/* Stand-in for the GIS SDK: the map's scratch layer of tagged geometries (kept in memory, drawn by no one). */
package com.torrerio.mapping;

import com.torrerio.data.GeoPoint;
import com.torrerio.data.Geometrist;
import com.torrerio.data.Geometry;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;

import java.util.ArrayList;
import java.util.List;

public class TrackingLayer {
    private final Map map;
    private final List<Geometry> geometries = new ArrayList<>();
    private final List<String> tags = new ArrayList<>();
    private boolean visible = true;

    TrackingLayer(Map map) {
        this.map = map;
    }

    /** Adds a copy of the geometry with its tag; its index. */
    public int add(Geometry geometry, String tag) {
        geometries.add(geometry.clone());
        tags.add(tag);
        return geometries.size() - 1;
    }

    /** A copy of the geometry at index. */
    public Geometry get(int index) { return geometries.get(index).clone(); }

    public boolean set(int index, Geometry geometry) {
        if (index < 0 || index >= geometries.size() || geometry == null) return false;
        geometries.set(index, geometry.clone());
        return true;
    }

    public String getTag(int index) { return tags.get(index); }

    public boolean setTag(int index, String tag) {
        if (index < 0 || index >= tags.size()) return false;
        tags.set(index, tag);
        return true;
    }

    /** The first index holding the tag, or -1. */
    public int indexOf(String tag) { return tags.indexOf(tag); }

    /** The index of the geometry tagged with the tag, as indexOf. */
    public int GetEvent(String tag) { return indexOf(tag); }

    public int getCount() { return geometries.size(); }

    public boolean remove(int index) {
        if (index < 0 || index >= geometries.size()) return false;
        geometries.remove(index);
        tags.remove(index);
        return true;
    }

    public void clear() {
        geometries.clear();
        tags.clear();
    }

    /** Moves the first geometry of the tag to the top (drawn last); false when no geometry has it. */
    public boolean labelMoveTop(String tag) {
        int i = indexOf(tag);
        if (i < 0) return false;
        geometries.add(geometries.remove(i));
        tags.add(tags.remove(i));
        return true;
    }

    public boolean isVisible() { return visible; }
    public void setVisible(boolean v) { visible = v; }

    /** The index of the topmost geometry within tolerance (map units) of the point, or -1. */
    public int hitTest(Point2D point, double tolerance) {
        return hitTestEx(new GeoPoint(point), tolerance);
    }

    /** The index of the topmost geometry within tolerance (map units) of the pixel's map position, or -1. */
    public int hitTestEx(Point pixel, double tolerance) {
        return hitTestEx(new GeoPoint(map.pixelToMap(pixel)), tolerance);
    }

    private int hitTestEx(Geometry geometry, double tolerance) {
        for (int i = geometries.size() - 1; i >= 0; i--) {
            if (!geometries.get(i).isEmpty() && Geometrist.distance(geometry, geometries.get(i)) <= tolerance) return i;
        }
        return -1;
    }
}
