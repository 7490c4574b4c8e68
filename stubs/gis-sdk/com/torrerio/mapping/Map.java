/*
 * Stand-in for the GIS SDK: a map's layers, tracking layer and viewport (centre, resolution, angle). Map and pixel
 * coordinates convert linearly through the viewport; the listeners of its MapControl hear each change. Draws nothing.
 */
package com.torrerio.mapping;

import com.torrerio.data.GeoStyle;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.Rectangle2D;
import com.torrerio.data.Workspace;

public class Map {
    /** Metres on the ground per map unit (a degree at the equator) and per screen pixel (96 dpi). */
    private static final double METERS_PER_UNIT = 111319.49;
    private static final double METERS_PER_PIXEL = 0.0254 / 96;

    private final MapControl control;
    private final Layers layers = new Layers();
    private final TrackingLayer trackingLayer = new TrackingLayer(this);
    private final GeoStyle backgroundStyle = new GeoStyle();
    private Workspace workspace;
    private String name = "";
    private Point2D center = new Point2D();
    /** Map units per pixel. */
    private double resolution = 360.0 / 1024;
    private double angle;
    private double minScale;
    private double maxScale;
    private double[] visibleScales = new double[0];
    private boolean visibleScalesEnabled;
    private boolean highDefinitionMode;
    private int mapDownLoadThreadNum = 1;
    private MapLoadedListener loadedListener;

    Map(MapControl control) {
        this.control = control;
    }

    public MapView getMapView() { return control.getMapView(); }
    public Layers getLayers() { return layers; }
    public TrackingLayer getTrackingLayer() { return trackingLayer; }
    public GeoStyle getBackgroundStyle() { return backgroundStyle; }
    public Workspace getWorkspace() { return workspace; }
    public void setWorkspace(Workspace w) { workspace = w; }
    public String getName() { return name; }

    /** Opens a map saved in the workspace; false when the workspace has no map of that name. */
    public boolean open(String mapName) {
        if (workspace == null || workspace.getMaps().indexOf(mapName) < 0) return false;
        name = mapName;
        if (loadedListener != null) loadedListener.onMapLoaded();
        return true;
    }

    public void close() {
        layers.clear();
        trackingLayer.clear();
        name = "";
    }

    public void dispose() {
        close();
    }

    /** Nothing to draw: the stand-in has no renderer. */
    public void refresh() {
    }

    public void setMapLoadedListener(MapLoadedListener l) { loadedListener = l; }

    int width() {
        MapView v = getMapView();
        return v != null && v.getWidth() > 0 ? v.getWidth() : control.getResources().getDisplayMetrics().widthPixels;
    }

    int height() {
        MapView v = getMapView();
        return v != null && v.getHeight() > 0 ? v.getHeight() : control.getResources().getDisplayMetrics().heightPixels;
    }

    public Point2D getCenter() { return new Point2D(center); }

    public void setCenter(Point2D c) {
        center = new Point2D(c);
        for (MapParameterChangedListener l : control.paramListeners()) l.boundsChanged(getCenter());
    }

    /** The scale as a fraction (1:50000 is 2.0E-5). */
    public double getScale() {
        return METERS_PER_PIXEL / (resolution * METERS_PER_UNIT);
    }

    public void setScale(double scale) {
        if (!(scale > 0)) return;
        if (minScale > 0) scale = Math.max(scale, minScale);
        if (maxScale > 0) scale = Math.min(scale, maxScale);
        resolution = METERS_PER_PIXEL / (scale * METERS_PER_UNIT);
        for (MapParameterChangedListener l : control.paramListeners()) l.scaleChanged(getScale());
    }

    /** Zooms in (ratio > 1) or out about the centre. */
    public void zoom(double ratio) {
        if (ratio > 0) setScale(getScale() * ratio);
    }

    public double getMinScale() { return minScale; }
    public void setMinScale(double v) { minScale = v; }
    public double getMaxScale() { return maxScale; }
    public void setMaxScale(double v) { maxScale = v; }
    public double[] getVisibleScales() { return visibleScales.clone(); }
    public void setVisibleScales(double[] v) { visibleScales = v.clone(); }
    public boolean isVisibleScalesEnabled() { return visibleScalesEnabled; }
    public void setVisibleScalesEnabled(boolean v) { visibleScalesEnabled = v; }
    public boolean isHighDefinitionMode() { return highDefinitionMode; }
    public void setHighDefinitionMode(boolean v) { highDefinitionMode = v; }
    public int getMapDownLoadThreadNum() { return mapDownLoadThreadNum; }
    public void setMapDownLoadThreadNum(int v) { mapDownLoadThreadNum = v; }

    public double getAngle() { return angle; }

    public void setAngle(double a) {
        angle = a;
        for (MapParameterChangedListener l : control.paramListeners()) l.angleChanged(a);
    }

    public Rectangle2D getViewBounds() {
        double hw = width() * resolution / 2, hh = height() * resolution / 2;
        return new Rectangle2D(center.getX() - hw, center.getY() - hh, center.getX() + hw, center.getY() + hh);
    }

    /** Centres on the rectangle and fits it in the view (a rectangle without size only moves the centre). */
    public void setViewBounds(Rectangle2D r) {
        if (r == null) return;
        double fit = Math.max(r.getWidth() / width(), r.getHeight() / height());
        if (fit > 0) setScale(METERS_PER_PIXEL / (fit * METERS_PER_UNIT));
        setCenter(r.getCenter());
    }

    public Point mapToPixel(Point2D p) {
        double x = (p.getX() - center.getX()) / resolution, y = (center.getY() - p.getY()) / resolution;
        double a = Math.toRadians(angle), rx = x * Math.cos(a) - y * Math.sin(a), ry = x * Math.sin(a) + y * Math.cos(a);
        return new Point((int) Math.round(width() / 2.0 + rx), (int) Math.round(height() / 2.0 + ry));
    }

    public Point2D pixelToMap(Point p) {
        double rx = p.getX() - width() / 2.0, ry = p.getY() - height() / 2.0, a = Math.toRadians(-angle);
        double x = rx * Math.cos(a) - ry * Math.sin(a), y = rx * Math.sin(a) + ry * Math.cos(a);
        return new Point2D(center.getX() + x * resolution, center.getY() - y * resolution);
    }

    /** Each map point's pixel position. */
    public java.util.ArrayList<Point> convertToPiexl(Point2Ds points) {
        java.util.ArrayList<Point> out = new java.util.ArrayList<>();
        for (int i = 0; i < points.getCount(); i++) out.add(mapToPixel(points.getItem(i)));
        return out;
    }

    /** Ground distance in metres between two map points (great circle, the map being in degrees). */
    static double meters(Point2D a, Point2D b) {
        double la = Math.toRadians(a.getY()), lb = Math.toRadians(b.getY());
        double h = Math.pow(Math.sin((lb - la) / 2), 2)
                + Math.cos(la) * Math.cos(lb) * Math.pow(Math.sin(Math.toRadians(b.getX() - a.getX()) / 2), 2);
        return 2 * 6378137.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
