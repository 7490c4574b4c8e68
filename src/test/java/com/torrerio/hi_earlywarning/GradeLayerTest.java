/*
 * The graded-warning layer (AddTrackingLayerToGradeEarlyWarning): grades 2, 3 and 4 are painted
 * yellow, orange and red under their warning ids, any other grade is left off the layer, and a
 * new list replaces the last one.
 */
package com.torrerio.hi_earlywarning;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.torrerio.data.GeoPoint;
import com.torrerio.data.Geometry;
import com.torrerio.hi_earlywarning.trackingLayer.AddTrackingLayerToGradeEarlyWarning;
import com.torrerio.mapping.MapView;
import com.torrerio.mapping.TrackingLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import kotlin.Triple;

/**
 * Runs under Robolectric so that a MapView, its tracking layer and the app's colour resources can
 * be built without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class GradeLayerTest {

    /**
     * Every zone shares one point, so entries differ only in id and grade, and the assertions find
     * each entry on the layer by its id alone.
     */
    private static Triple<Geometry, String, Integer> zone(String id, int grade) {
        return new Triple<>(new GeoPoint(104.0, 30.5), id, grade);
    }

    /**
     * Keeps only the low 24 bits, the red, green and blue bytes, so alpha plays no part in the
     * comparison; for example 0xFFFF8800 becomes 0xFF8800.
     */
    private static int rgb(Context context, int colour) {
        return context.getColor(colour) & 0xFFFFFF;
    }

    /**
     * Gives pending work about one second: 40 rounds, each running the main looper's queued tasks
     * and then sleeping 25 ms, with no signal to stop earlier.
     */
    private static void drain() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void gradesTwoToFourArePaintedAndOthersLeftOff() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        MapView mapView = new MapView(context);
        TrackingLayer layer = mapView.getMapControl().getMap().getTrackingLayer();
        AddTrackingLayerToGradeEarlyWarning grades = new AddTrackingLayerToGradeEarlyWarning(context, mapView, layer);

        // Grade 1 sits among valid grades, so a count of 3 and no index for w1 show it is skipped
        // while its neighbours are still painted.
        grades.addGeometryToTrackingLayer(Arrays.asList(zone("w2", 2), zone("w1", 1), zone("w3", 3), zone("w4", 4)));
        drain();
        assertEquals(3, layer.getCount());
        assertEquals(-1, layer.indexOf("w1"));
        assertEquals(rgb(context, R.color.yellow), layer.get(layer.indexOf("w2")).getStyle().getFillForeColor().getRGB());
        assertEquals(rgb(context, R.color.orange), layer.get(layer.indexOf("w3")).getStyle().getFillForeColor().getRGB());
        assertEquals(rgb(context, R.color.red_text_color), layer.get(layer.indexOf("w4")).getStyle().getFillForeColor().getRGB());

        // A second call with one zone takes the count from 3 to 1 and puts w5 at index 0, so the
        // earlier entries are removed rather than added to.
        grades.addGeometryToTrackingLayer(Collections.singletonList(zone("w5", 4)));
        drain();
        assertEquals(1, layer.getCount());
        assertEquals(0, layer.indexOf("w5"));
    }
}
