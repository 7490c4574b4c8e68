/*
 * The 24-hour warning layer (HourWarningViewService): with nothing cached it asks the backend
 * stand-in for the user's division, draws each warning area in its colour on the tracking layer
 * and shows the legend; the answer is kept, so a later call draws from the cache without the server.
 */
package com.torrerio.mainmodule;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.torrerio.backendstub.BackendStub;
import com.torrerio.mainmodule.service.HourWarningViewService;
import com.torrerio.mapping.MapView;
import com.torrerio.mapping.TrackingLayer;
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HourWarningTest {

    @After
    public void stopBackend() {
        BackendStub.stop();
    }

    @Test
    public void warningAreasAreDrawnWithTheirLegendAndKept() throws Exception {
        SignIn.start("13800000002");
        SignIn.loadUser(RuntimeEnvironment.getApplication());
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MapView mapView = new MapView(page);
        TrackingLayer layer = mapView.getMapControl().getMap().getTrackingLayer();
        CardView card = new CardView(page);
        card.setVisibility(View.GONE);
        ListView legend = new ListView(page);
        HourWarningViewService hours = new HourWarningViewService(page, mapView, layer, card, legend);

        hours.getHourWarningControlService().getServerByHourWarning();
        SignIn.idleUntil(() -> layer.getCount() > 0 && legend.getAdapter() != null);
        assertEquals(1, layer.getCount());
        assertEquals(0xA6F28F, layer.get(0).getStyle().getFillForeColor().getRGB());
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(2, legend.getAdapter().getCount());

        BackendStub.stop();
        layer.clear();
        hours.getHourWarningControlService().getServerByHourWarning();
        SignIn.idleUntil(() -> layer.getCount() > 0);
        assertEquals(1, layer.getCount());
    }
}
