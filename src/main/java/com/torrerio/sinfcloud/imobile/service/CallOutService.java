/*
 * Puts marker callouts on a MapView, one per record id: a blue marker for each point, a red one
 * for a point that stands out. With a listener, tapping a marker selects it (drawn red, the others
 * blue again) and reports its id; setOnItemSelector selects a marker from outside (e.g. a list row).
 * Callouts are tagged with the service's key and the id, so services of different keys share a map.
 */
package com.torrerio.sinfcloud.imobile.service;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.torrerio.data.Point2D;
import com.torrerio.mapping.CallOut;
import com.torrerio.mapping.CalloutAlignment;
import com.torrerio.mapping.MapView;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;

import java.util.LinkedHashMap;
import java.util.Map;

import dev.utils.app.ResourceUtils;

public class CallOutService extends AppService {

    /** Told the id of the marker the user tapped. */
    public interface GetSelectorCallOut {
        void getSelectorCallOutId(String id);
    }

    private final Context mContext;
    private final MapView mapView;
    private final String key;
    private final GetSelectorCallOut getSelectorCallOut;
    /** Marker views by record id, in the order they were added. */
    private final Map<String, ImageView> markers = new LinkedHashMap<>();

    public CallOutService(Context mContext, MapView mapView) {
        this(mContext, mapView, "KEY_POINT", null);
    }

    public CallOutService(Context mContext, MapView mapView, String key, GetSelectorCallOut getSelectorCallOut) {
        super(mContext);
        this.mContext = mContext;
        this.mapView = mapView;
        this.key = key;
        this.getSelectorCallOut = getSelectorCallOut;
    }

    /** Adds (or moves) the blue marker of the id at the point. */
    public void addCallOutByPoint(String id, Point2D point2D) {
        addMarker(id, point2D, false);
    }

    /** Adds (or moves) the marker of the id at the point, drawn red. */
    public void addRedCallOut(String id, Point2D point2D) {
        addMarker(id, point2D, true);
    }

    /** Draws the marker of the id red and every other marker blue. */
    public void setOnItemSelector(String id) {
        for (Map.Entry<String, ImageView> entry : markers.entrySet()) {
            paint(entry.getValue(), entry.getKey().equals(id));
        }
    }

    private void addMarker(String id, Point2D point2D, boolean red) {
        ImageView imageView = new ImageView(mContext);
        imageView.setImageBitmap(ResourceUtils.getBitmap(com.torrerio.sinfcloud.imobile.R.mipmap.mark_blue_ioc));
        paint(imageView, red);
        if (getSelectorCallOut != null) {
            imageView.setOnClickListener(v -> {
                setOnItemSelector(id);
                getSelectorCallOut.getSelectorCallOutId(id);
            });
        }
        CallOut callOut = new CallOut(mContext);
        callOut.setContentView(imageView);
        callOut.setLocation(point2D.getX(), point2D.getY());
        callOut.setStyle(CalloutAlignment.BOTTOM);
        callOut.setCustomize(true);
        mapView.addCallout(callOut, key + id);
        markers.put(String.valueOf(id), imageView);
    }

    private static void paint(ImageView imageView, boolean red) {
        imageView.setSelected(red);
        if (red) {
            imageView.setColorFilter(Color.RED);
        } else {
            imageView.clearColorFilter();
        }
    }
}
