/* Stand-in for the GIS SDK: a dynamic circle (centre point and radius in map units). */
package com.torrerio.mapping.dyn;

import com.torrerio.data.Point2D;
import com.torrerio.data.Rectangle2D;

public class DynamicCircle extends DynamicElement {
    private double radius;

    @Override
    public DynamicElementType getType() { return DynamicElementType.GEOCIRCLE; }

    public double getRadius() { return radius; }
    public void setRadius(double r) { radius = r; }

    @Override
    public Rectangle2D getBounds() {
        Point2D c = getGeoPoints().getCount() == 0 ? new Point2D() : getGeoPoints().getItem(0);
        return new Rectangle2D(c.getX() - radius, c.getY() - radius, c.getX() + radius, c.getY() + radius);
    }
}
