/*
 * The measure screen (no screen of the app opens it; started directly): it starts measuring lengths,
 * taps on the map give the length so far, the area tab measures areas from three taps, and clearing
 * drops the taps but keeps the chosen tab's measuring.
 */
package com.torrerio.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.torrerio.mapping.Action;
import com.torrerio.mapping.MapControl;
import com.torrerio.mapping.MapView;
import com.torrerio.setting.activity.MeasureMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeasureMainActivityTest {

    private static void tap(MapControl control, float x, float y) {
        long now = SystemClock.uptimeMillis();
        control.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        control.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void measuresLengthsThenAreas() {
        com.torrerio.patrolmodule.PatrolTestSupport.storedMapTopic(); // as the start-up leaves it
        ActivityController<MeasureMainActivity> page = Robolectric.buildActivity(MeasureMainActivity.class).setup();
        MeasureMainActivity measure = page.get();
        MapControl control = ((MapView) measure.findViewById(R.id.mapView)).getMapControl();
        assertEquals(Action.MEASURELENGTH, control.getAction());
        tap(control, 10, 10);
        tap(control, 200, 10);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("\\d+\\.\\d\\d(米|公里)"));

        measure.findViewById(R.id.id_tab03).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Action.MEASUREAREA, control.getAction());
        tap(control, 10, 10);
        tap(control, 200, 10);
        tap(control, 200, 200);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("\\d+\\.\\d\\d(平方米|平方公里)"));

        int toasts = ShadowToast.shownToastCount();
        measure.findViewById(R.id.iv_eliminate).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Action.MEASUREAREA, control.getAction());
        tap(control, 10, 10);
        assertEquals(toasts, ShadowToast.shownToastCount()); // one tap after clearing is no area yet
        page.pause().stop().destroy();
    }
}
