/* Points are marked on the map by id; tapping a mark selects it, remembers it under the screen's key and tells the screen. */
package com.torrerio.sinfcloud.imobile;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.torrerio.data.Point2D;
import com.torrerio.mapping.MapView;
import com.torrerio.sinfcloud.imobile.service.CallOutService;

import java.util.ArrayList;
import java.util.List;

import dev.utils.app.share.SharedUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallOutServiceTest {
    @Test
    public void tappingAMarkSelectsIt() {
        // The map view needs only a context.
        MapView mapView = new MapView(RuntimeEnvironment.getApplication());
        List<String> tapped = new ArrayList<>();
        // The selected id is saved under "KEY_POINT_SIGN"; the callback records taps and ignores
        // long presses.
        CallOutService service = new CallOutService(RuntimeEnvironment.getApplication(), mapView, "KEY_POINT_SIGN",
                new CallOutService.GetSelectorCallOut() {
                    @Override
                    public void getSelectorCallOutId(String id) {
                        tapped.add(id);
                    }

                    @Override
                    public void longPressCallout(String id) {
                    }
                });
        // Each mark is added under its id, which later finds it again through getCallOut.
        service.addCallOutByPoint("sign-1", new Point2D(104.06, 30.67));
        service.addCallOutByPoint("sign-2", new Point2D(104.07, 30.68));
        View first = mapView.getCallOut("sign-1").getContentView();
        View second = mapView.getCallOut("sign-2").getContentView();

        // A click on the mark's content view counts as the tap.
        first.performClick();
        assertEquals(List.of("sign-1"), tapped);
        assertEquals("sign-1", SharedUtils.getString("KEY_POINT_SIGN"));
        // The selected mark is scaled to 1.5.
        assertEquals(1.5f, first.getScaleX(), 0);

        // Selecting by id resets the previous mark to scale 1 and enlarges the new one.
        service.setOnItemSelector("sign-2");
        assertEquals(1f, first.getScaleX(), 0);
        assertEquals(1.5f, second.getScaleX(), 0);
    }
}
