/* Stand-in for the GIS SDK: planar measures between geometries, in map units. */
package com.torrerio.data;

public class Geometrist {
    private Geometrist() {
    }

    /** Shortest planar distance between two geometries (0 when they touch or one holds the other). */
    public static double distance(Geometry a, Geometry b) {
        if (!(a instanceof GeoPoint) && b instanceof GeoPoint) return distance(b, a);
        Point2D p = a.getInnerPoint();
        if (b instanceof GeoPoint) {
            Point2D q = b.getInnerPoint();
            return Math.hypot(p.getX() - q.getX(), p.getY() - q.getY());
        }
        if (b instanceof GeoCircle) {
            Point2D c = ((GeoCircle) b).getCenter();
            return Math.max(0, Math.hypot(p.getX() - c.getX(), p.getY() - c.getY()) - ((GeoCircle) b).getRadius());
        }
        if (b instanceof GeoRegion && ((GeoRegion) b).contains(p)) return 0;
        double best = Double.MAX_VALUE;
        int n = b instanceof GeoLine ? ((GeoLine) b).getPartCount() : b instanceof GeoRegion ? ((GeoRegion) b).getPartCount() : 0;
        for (int k = 0; k < n; k++) {
            Point2Ds ps = b instanceof GeoLine ? ((GeoLine) b).getPart(k) : ((GeoRegion) b).getPart(k);
            int m = ps.getCount(), last = b instanceof GeoRegion ? m : m - 1;
            for (int i = 0; i < last; i++) {
                best = Math.min(best, segmentDistance(p, ps.getItem(i), ps.getItem((i + 1) % m)));
            }
            if (m == 1) best = Math.min(best, segmentDistance(p, ps.getItem(0), ps.getItem(0)));
        }
        return best;
    }

    static double segmentDistance(Point2D p, Point2D a, Point2D b) {
        double dx = b.getX() - a.getX(), dy = b.getY() - a.getY(), len2 = dx * dx + dy * dy;
        double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((p.getX() - a.getX()) * dx + (p.getY() - a.getY()) * dy) / len2));
        return Math.hypot(p.getX() - (a.getX() + t * dx), p.getY() - (a.getY() + t * dy));
    }
}
