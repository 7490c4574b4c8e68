/*
 * Converts between longitude/latitude degrees and spherical Mercator coordinates, and finds the
 * bottom-right corner of a tiny circle's bounding box. The array and Point2D variants of each
 * conversion compute identical values and differ only in the return type.
 */
package com.torrerio.sinfcloud.imobile.utils;

import com.torrerio.data.GeoCircle;
import com.torrerio.data.Point2D;
import com.torrerio.data.Rectangle2D;

public class GisUtil {
    /**
     * This literal rounds to the same double value as Math.PI.
     */
    private static final double M_PI = 3.14159265358979323846264338327;

    /**
     * 经纬度转成墨卡托坐标
     */
    public static double[] lonLat2Mercator(double lon, double lat) {
        // x scales degrees linearly so that 180 maps to 20037508.342789; for example, longitude 90
        // gives about 10018754.17.
        double x = lon * 20037508.342789 / 180;
        // y applies ln(tan(45° + lat/2)), converted back to degrees, and then the same scale
        // factor; latitude 0 gives 0, and latitudes near ±90 give very large magnitudes.
        double y = Math.log(Math.tan((90 + lat) * M_PI / 360)) / (M_PI / 180);
        y = y * 20037508.342789 / 180;
        return new double[]{x, y};
    }

    /**
     * 经纬度转成墨卡托坐标
     */
    public static Point2D lonLat2MercatorPoint2D(double lon, double lat) {
        double x = lon * 20037508.342789 / 180;
        double y = Math.log(Math.tan((90 + lat) * M_PI / 360)) / (M_PI / 180);
        y = y * 20037508.342789 / 180;
        return new Point2D(x, y);
    }

    /**
     * 墨卡托坐标转成经纬度
     */
    public static double[] mercator2LonLat(double mercatorX, double mercatorY) {
        // Inverse conversion: dividing by 20037508.34 and multiplying by 180 gives degrees, so x =
        // 20037508.34 returns 180; y then goes through 2·atan(exp(y)) − π/2 to undo the Mercator
        // stretch.
        double x = mercatorX / 20037508.34 * 180;
        double y = mercatorY / 20037508.34 * 180;
        y = 180 / M_PI * (2 * Math.atan(Math.exp(y * M_PI / 180)) - M_PI / 2);
        return new double[]{x, y};
    }
    /**
     * 墨卡托坐标转成经纬度
     */
    public static Point2D mercator2LonLatPoint2D(double mercatorX, double mercatorY) {
        double x = mercatorX / 20037508.34 * 180;
        double y = mercatorY / 20037508.34 * 180;
        y = 180 / M_PI * (2 * Math.atan(Math.exp(y * M_PI / 180)) - M_PI / 2);
        return new Point2D(x, y);
    }
    /**
     * 获取以传入点为中心的小圆外接矩形的右下点
     * @return 右下点坐标，外接矩形为空时返回null
     */
    public static Point2D getSpecifiedRangePoint(Point2D point2D){
        // 圆半径
        double radius = 0.00005;
        // 创建圆
        GeoCircle geoCircle = new GeoCircle(point2D, radius);
        // 获取圆的外接矩形
        Rectangle2D bounds = geoCircle.getBounds();
        // The radius is in the point's own units, so for centre (120, 30) the corner is about
        // (120.00005, 29.99995).
        if (!bounds.isEmpty()) {
            /** 获取矩形右下点坐标*/
            final double right = bounds.getRight();
            final double bottom = bounds.getBottom();
            Point2D point2DNew = new Point2D(right, bottom);
            // 释放
            geoCircle.dispose();
            return point2DNew;
        }
        return null;
    }

}
