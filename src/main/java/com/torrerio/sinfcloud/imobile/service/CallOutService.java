/*
 * Marks points on the map with callouts, one per id: a blue mark, or a red one for addRedCallOut. A tap on a
 * mark selects it (drawn larger, the others back to normal), stores its id under the service's preference key
 * when it has one and tells the listener; a long press only tells the listener. setOnItemSelector selects a mark
 * from the list side.
 */
package com.torrerio.sinfcloud.imobile.service;

import android.content.Context;
import android.widget.ImageView;

import com.torrerio.data.Point2D;
import com.torrerio.mapping.CallOut;
import com.torrerio.mapping.CalloutAlignment;
import com.torrerio.mapping.MapView;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.imobile.R;

import java.util.LinkedHashMap;
import java.util.Map;

import dev.utils.app.share.SharedUtils;

public class CallOutService extends AppService {

    /** Told which mark was tapped or long-pressed. */
    public interface GetSelectorCallOut {
        void getSelectorCallOutId(String id);

        void longPressCallout(String id);
    }

    private static final float SELECTED_SCALE = 1.5f;
    private final Context mContext;
    private final MapView mapView;
    private final String selectedKey;
    private final GetSelectorCallOut listener;
    private final Map<String, ImageView> marks = new LinkedHashMap<>();

    public CallOutService(Context context, MapView mapView) {
        this(context, mapView, null, null);
    }

    public CallOutService(Context context, MapView mapView, String selectedKey, GetSelectorCallOut listener) {
        super(context);
        this.mContext = context;
        this.mapView = mapView;
        this.selectedKey = selectedKey;
        this.listener = listener;
    }

    public void addCallOutByPoint(String id, Point2D point2D) {
        addCallOut(id, point2D, R.mipmap.mark_blue_ioc);
    }

    public void addRedCallOut(String id, Point2D point2D) {
        addCallOut(id, point2D, R.mipmap.stop_icon);
    }

    private void addCallOut(String id, Point2D point2D, int image) {
        if (id == null || point2D == null) {
            return;
        }
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(image);
        imageView.setOnClickListener(v -> {
            select(id);
            if (listener != null) {
                listener.getSelectorCallOutId(id);
            }
        });
        imageView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.longPressCallout(id);
            }
            return true;
        });
        CallOut callOut = new CallOut(mContext);
        callOut.setContentView(imageView);
        callOut.setLocation(point2D.getX(), point2D.getY());
        callOut.setCustomize(true);
        callOut.setStyle(CalloutAlignment.BOTTOM);
        // A mark added again under the same id replaces the earlier one.
        mapView.addCallout(callOut, id);
        marks.put(id, imageView);
        mapView.refresh();
    }

    /** Selects the mark of the id (the others go back to normal); an unknown id only clears the selection. */
    public void setOnItemSelector(String id) {
        select(id);
    }

    private void select(String id) {
        for (Map.Entry<String, ImageView> e : marks.entrySet()) {
            float scale = e.getKey().equals(id) ? SELECTED_SCALE : 1f;
            e.getValue().setScaleX(scale);
            e.getValue().setScaleY(scale);
        }
        if (selectedKey != null && marks.containsKey(id)) {
            SharedUtils.put(selectedKey, id);
        }
    }
}
