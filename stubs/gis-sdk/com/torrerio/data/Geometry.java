/* Stand-in for the GIS SDK: base of the 2D geometries; holds the style and does the GeoJSON reading and writing. */
package com.torrerio.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class Geometry extends InternalHandleDisposable {
    private GeoStyle style;

    public abstract GeometryType getType();

    public abstract Rectangle2D getBounds();

    /** A point inside the geometry (where a label or callout goes). */
    public abstract Point2D getInnerPoint();

    public abstract boolean isEmpty();

    public abstract Geometry clone();

    /** The geometry's own style object (changes to it are the geometry's), or null when it has none. */
    public GeoStyle getStyle() {
        return style;
    }

    public void setStyle(GeoStyle style) {
        this.style = style == null ? null : new GeoStyle(style);
    }

    public String toGeoJSON() {
        try {
            return new JSONObject().put("type", geoJsonType()).put("coordinates", coordinates()).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /** Reads a GeoJSON geometry (or a Feature holding one) of this geometry's kind; false if it is not one. */
    public boolean fromGeoJSON(String json) {
        try {
            JSONObject o = new JSONObject(json);
            if ("Feature".equals(o.optString("type"))) {
                o = o.getJSONObject("geometry");
            }
            return readCoordinates(o.getString("type"), o.getJSONArray("coordinates"));
        } catch (JSONException | RuntimeException e) {
            return false;
        }
    }

    abstract String geoJsonType();

    abstract JSONArray coordinates() throws JSONException;

    abstract boolean readCoordinates(String type, JSONArray coordinates) throws JSONException;

    static JSONArray toJson(Point2D p) throws JSONException {
        return new JSONArray().put(p.getX()).put(p.getY());
    }

    static JSONArray toJson(Point2Ds ps) throws JSONException {
        JSONArray a = new JSONArray();
        for (int i = 0; i < ps.getCount(); i++) a.put(toJson(ps.getItem(i)));
        return a;
    }

    static Point2D point(JSONArray a) throws JSONException {
        return new Point2D(a.getDouble(0), a.getDouble(1));
    }

    static Point2Ds points(JSONArray a) throws JSONException {
        Point2Ds ps = new Point2Ds();
        for (int i = 0; i < a.length(); i++) ps.add(point(a.getJSONArray(i)));
        return ps;
    }

    static Rectangle2D bounds(Point2Ds ps) {
        if (ps.getCount() == 0) return new Rectangle2D();
        double l = Double.MAX_VALUE, b = Double.MAX_VALUE, r = -Double.MAX_VALUE, t = -Double.MAX_VALUE;
        for (int i = 0; i < ps.getCount(); i++) {
            Point2D p = ps.getItem(i);
            l = Math.min(l, p.getX()); r = Math.max(r, p.getX());
            b = Math.min(b, p.getY()); t = Math.max(t, p.getY());
        }
        return new Rectangle2D(l, b, r, t);
    }
}
