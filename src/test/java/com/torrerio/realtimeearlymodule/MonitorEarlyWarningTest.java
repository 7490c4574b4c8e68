/*
 * The monitoring map page (MonitorEarlyWarningFragment): the risk zones of the app's riskzone.json
 * drawn on the map's tracking layer, the zones of a first list page highlighted when the list's
 * answer is posted, and the highlight cleared by an empty answer. No screen of the app
 * hosts the fragment, so the test hosts it.
 */
package com.torrerio.realtimeearlymodule;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.torrerio.backendstub.BackendStub;
import com.torrerio.data.Workspace;
import com.torrerio.mapping.MapView;
import com.torrerio.mapping.TrackingLayer;
import com.torrerio.realtimeearlymodule.entity.event.RealTimeEvent;
import com.torrerio.realtimeearlymodule.fragment.MonitorEarlyWarningFragment;
import com.torrerio.sinfcloud.basecomponent.entity.response.RiskZoneNewData;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;
import com.torrerio.professionalwarningmodule.ProfTestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MonitorEarlyWarningTest {

    private ActivityController<FragmentActivity> controller;

    @Before
    public void signIn() throws Exception {
        RealTimeTestSupport.signedIn();
        ProfTestSupport.mapTopic();
        // the workspace the start-up opens
        BaseApplication.getInstance().mWorkspace = new Workspace();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        BackendStub.stop();
    }

    @Test
    public void theZonesAreDrawnAndTheListedOnesHighlighted() throws Exception {
        TrackingLayer layer = zonesDrawn();
        assertEquals(2, layer.getCount());
        int zone = layer.GetEvent("R101");
        assertEquals(0.1, layer.get(zone).getStyle().getLineWidth(), 1e-9);

        EventBusUtils.post(new RealTimeEvent(new ArrayList<>(Collections.singletonList(RealTimeTestSupport.zone())), RealTimeTestSupport.schema(), 1));
        RealTimeTestSupport.await(() -> layer.get(zone).getStyle().getLineWidth() > 0.2);
        assertEquals(0.3, layer.get(zone).getStyle().getLineWidth(), 1e-9);

        EventBusUtils.post(new RealTimeEvent(new ArrayList<>(), RealTimeTestSupport.schema(), 1));
        RealTimeTestSupport.await(() -> layer.get(zone).getStyle().getLineWidth() < 0.2);
        assertEquals(0.1, layer.get(zone).getStyle().getLineWidth(), 1e-9);
    }

    @Test
    public void aListedZoneMissingFromTheMapLeavesTheOthersHighlighted() throws Exception {
        TrackingLayer layer = zonesDrawn();
        int zone = layer.GetEvent("R101");
        RiskZoneNewData missing = RealTimeTestSupport.zone();
        missing.set_id("R999");

        EventBusUtils.post(new RealTimeEvent(new ArrayList<>(Arrays.asList(missing, RealTimeTestSupport.zone())), RealTimeTestSupport.schema(), 1));
        RealTimeTestSupport.await(() -> layer.get(zone).getStyle().getLineWidth() > 0.2);
        assertEquals(0.3, layer.get(zone).getStyle().getLineWidth(), 1e-9);
    }

    /** Opens the page and waits until its two risk zones are on the map's tracking layer. */
    private TrackingLayer zonesDrawn() throws Exception {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        MonitorEarlyWarningFragment fragment = new MonitorEarlyWarningFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        MapView map = fragment.requireView().findViewById(R.id.mapView);
        TrackingLayer layer = map.getMapControl().getMap().getTrackingLayer();
        RealTimeTestSupport.await(() -> layer.getCount() == 2);
        return layer;
    }
}
