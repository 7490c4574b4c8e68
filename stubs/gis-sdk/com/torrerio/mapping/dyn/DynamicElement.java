/* Stand-in for the GIS SDK: an element of a DynamicView: its map points (in parts), style, tag and name label. */
package com.torrerio.mapping.dyn;

import com.torrerio.data.GeoLine;
import com.torrerio.data.GeoPoint;
import com.torrerio.data.GeoRegion;
import com.torrerio.data.Geometry;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.Rectangle2D;

import java.util.ArrayList;

public abstract class DynamicElement {
    /** Told when the element is tapped or long-pressed on its view. */
    public interface OnClickListener {
        void onClick(DynamicElement element);
    }

    public interface OnLongPressListener {
        void onLongPress(DynamicElement element);
    }

    OnClickListener onClickListener;
    OnLongPressListener onLongPressListener;
    private final Point2Ds geoPoints = new Point2Ds();
    private final ArrayList<Integer> parts = new ArrayList<>();
    private final PixelPoints pixelPoints = new PixelPoints();
    private DynamicStyle style = new DynamicStyle();
    private Object tag;
    private Object userData;
    private Animator animator;
    private boolean selected;
    private float nameOffsetX;
    private float nameOffsetY;
    public String nameText;
    public boolean nameVisible = true;
    public float nameSize = 24;
    public int nameColor = 0xff000000;
    public DynamicAlignment nameAlignment = DynamicAlignment.BOTTOM;
    /** Pixel position recorded by the last draw. */
    public float screenX;
    public float screenY;

    public abstract DynamicElementType getType();

    public Point2Ds getGeoPoints() { return geoPoints; }
    public ArrayList<Integer> getPart() { return parts; }
    public PixelPoints pixelPoints() { return pixelPoints; }
    public DynamicStyle getStyle() { return style; }
    public void setStyle(DynamicStyle s) { style = s; }
    public Object getTag() { return tag; }
    public void setTag(Object t) { tag = t; }
    public Object getUserData() { return userData; }
    public void setUserData(Object d) { userData = d; }
    public Animator getAnimator() { return animator; }
    public void setAnimator(Animator a) { animator = a; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean s) { selected = s; }
    public void setOnClickListener(OnClickListener l) { onClickListener = l; }
    public void setOnLongPressListener(OnLongPressListener l) { onLongPressListener = l; }
    public float getNameOffsetX() { return nameOffsetX; }
    public float getNameOffsetY() { return nameOffsetY; }

    public void setName(String text) { nameText = text; }
    public String getName() { return nameText; }

    public void addPoint(Point2D p) {
        geoPoints.add(p);
        if (parts.isEmpty()) parts.add(0);
        parts.set(parts.size() - 1, parts.get(parts.size() - 1) + 1);
    }

    /** Adds the points as a new part. */
    public void addPart(Point2Ds ps) {
        for (int i = 0; i < ps.getCount(); i++) geoPoints.add(ps.getItem(i));
        parts.add(ps.getCount());
    }

    public void clearPoints() {
        geoPoints.clear();
        parts.clear();
        pixelPoints.clear();
    }

    public Rectangle2D getBounds() {
        Rectangle2D r = new Rectangle2D();
        for (int i = 0; i < geoPoints.getCount(); i++) {
            Point2D p = geoPoints.getItem(i);
            r.union(new Rectangle2D(p.getX(), p.getY(), p.getX(), p.getY()));
            if (r.isEmpty()) r = new Rectangle2D(p.getX(), p.getY(), p.getX() + 1e-12, p.getY() + 1e-12);
        }
        return r;
    }

    /** Where the name label goes: the first point. */
    public Point2D getNamePosition() {
        return geoPoints.getCount() == 0 ? null : geoPoints.getItem(0);
    }

    /** Takes the points of a geometry of this element's kind; false for another kind or an empty one. */
    public boolean fromGeometry(Geometry g) {
        if (g == null || g.isEmpty()) return false;
        DynamicElementType t = getType();
        if (g instanceof GeoPoint && (t == DynamicElementType.POINT || t == DynamicElementType.TEXT)) {
            clearPoints();
            addPoint(g.getInnerPoint());
            return true;
        }
        if (g instanceof GeoLine && t == DynamicElementType.LINE) {
            clearPoints();
            for (int i = 0; i < ((GeoLine) g).getPartCount(); i++) addPart(((GeoLine) g).getPart(i));
            return true;
        }
        if (g instanceof GeoRegion && t == DynamicElementType.POLYGON) {
            clearPoints();
            for (int i = 0; i < ((GeoRegion) g).getPartCount(); i++) addPart(((GeoRegion) g).getPart(i));
            return true;
        }
        return false;
    }
}
