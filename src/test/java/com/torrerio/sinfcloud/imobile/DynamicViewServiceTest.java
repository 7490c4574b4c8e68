/* GeoJSON is drawn into the map's dynamic layer as the element kind asked for; a tap on the element reaches its listener. */
package com.torrerio.sinfcloud.imobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.mapping.Map;
import com.torrerio.mapping.MapView;
import com.torrerio.mapping.dyn.DynamicElement;
import com.torrerio.sinfcloud.imobile.api.DynamicListener;
import com.torrerio.sinfcloud.imobile.service.DynamicViewService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DynamicViewServiceTest {
    /**
     * A closed ring: the first and last points match. It spans one degree each way, from 104,30 to
     * 105,31, with its centre at 104.5,30.5.
     */
    private static final String AREA = "{\"type\":\"Polygon\",\"coordinates\":[[[104,30],[105,30],[105,31],[104,31],[104,30]]]}";

    @Test
    public void drawsTheAreaAndHandsItsTapToTheListener() {
        MapView mapView = new MapView(RuntimeEnvironment.getApplication());
        Map map = mapView.getMapControl().getMap();
        DynamicViewService service = new DynamicViewService(RuntimeEnvironment.getApplication(), mapView);
        List<String> taps = new ArrayList<>();
        DynamicListener listener = new DynamicListener() {
            @Override
            public void dynamicOnClickListener(DynamicElement element, Point2D inner, String id) {
                taps.add(id + " " + inner);
            }

            @Override
            public void dynamicOnLongPressListener(DynamicElement element, Point2D inner, String id) {
            }
        };

        // A Point kind for polygon GeoJSON is refused and adds nothing, as the count of 1 after
        // the next call shows.
        assertFalse(service.addDynamicElementByGeoJSON(AREA, "Point", listener));
        assertTrue(service.addDynamicElementByGeoJSON(AREA, "Polygon", listener));
        assertEquals(1, service.getDynamicView().getCount());

        // Fixing the centre and scale makes the pixel computed next a definite spot inside the
        // area.
        map.setCenter(new Point2D(104.5, 30.5));
        map.setScale(1.0 / 5000000);
        // mapToPixel gives the screen position of the area's centre, where the tap lands.
        Point pixel = map.mapToPixel(new Point2D(104.5, 30.5));
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same pixel 50 ms apart form a tap.
        service.getDynamicView().onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pixel.getX(), pixel.getY(), 0));
        service.getDynamicView().onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, pixel.getX(), pixel.getY(), 0));
        assertEquals(1, taps.size());
        // The element's tag is the id the listener receives.
        String id = (String) service.getDynamicView().getElements().get(0).getTag();
        // The listener also gets the tap as a map coordinate, printed as {X=104.5,Y=30.5}.
        assertEquals(id + " {X=104.5,Y=30.5}", taps.get(0));

        // Clearing removes every element from the dynamic view.
        service.clearDynamicView();
        assertEquals(0, service.getDynamicView().getCount());
    }
}
