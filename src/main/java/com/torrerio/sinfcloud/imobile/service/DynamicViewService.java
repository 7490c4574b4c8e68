/*
 * Keeps one dynamic layer on a map view and draws GeoJSON into it: a "Point" as a dynamic point, a
 * "LineString" as a line, a "Polygon" as a polygon. A listener, when given, hears taps and long presses on the
 * element added with it.
 */
package com.torrerio.sinfcloud.imobile.service;

import android.content.Context;

import com.torrerio.data.Geometry;
import com.torrerio.data.Toolkit;
import com.torrerio.mapping.MapView;
import com.torrerio.mapping.dyn.DynamicElement;
import com.torrerio.mapping.dyn.DynamicLine;
import com.torrerio.mapping.dyn.DynamicPoint;
import com.torrerio.mapping.dyn.DynamicPolygon;
import com.torrerio.mapping.dyn.DynamicView;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.imobile.api.DynamicListener;

import java.util.UUID;

public class DynamicViewService extends AppService {
    private final MapView mapView;
    private final DynamicView dynamicView;

    public DynamicViewService(Context context, MapView mapView) {
        super(context);
        this.mapView = mapView;
        this.dynamicView = new DynamicView(context, mapView.getMapControl().getMap());
        mapView.addDynamicView(dynamicView);
    }

    public DynamicView getDynamicView() {
        return dynamicView;
    }

    /**
     * Adds the GeoJSON geometry as an element of the given kind; false when the text is no geometry or not of
     * that kind.
     */
    public boolean addDynamicElementByGeoJSON(String geoJson, String type, DynamicListener listener) {
        Geometry geometry = Toolkit.GeoJsonToGeometry(geoJson);
        DynamicElement element = "Point".equals(type) ? new DynamicPoint()
                : "LineString".equals(type) ? new DynamicLine()
                : "Polygon".equals(type) ? new DynamicPolygon() : null;
        if (geometry == null || element == null || !element.fromGeometry(geometry)) {
            return false;
        }
        String id = UUID.randomUUID().toString();
        element.setTag(id);
        if (listener != null) {
            element.setOnClickListener(e -> listener.dynamicOnClickListener(e, geometry.getInnerPoint(), id));
            element.setOnLongPressListener(e -> listener.dynamicOnLongPressListener(e, geometry.getInnerPoint(), id));
        }
        dynamicView.addElement(element);
        dynamicView.refresh();
        return true;
    }

    public void clearDynamicView() {
        dynamicView.clear();
        dynamicView.refresh();
    }

    public void removeAllDynamicView() {
        mapView.removeAllDynamicView();
    }
}
