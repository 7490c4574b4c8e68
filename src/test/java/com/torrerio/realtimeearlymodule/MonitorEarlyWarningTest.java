/*
 * The monitoring map page (MonitorEarlyWarningFragment): the risk zones of the app's riskzone.json
 * drawn on the map's tracking layer, the zones of a first list page highlighted when the list's
 * answer is posted, and the highlight cleared by an empty answer. No screen of the app
 * hosts the fragment, so the test hosts it.
 */
package com.torrerio.realtimeearlymodule;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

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
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Each test hosts the map fragment in a plain FragmentActivity on BaseApplication, so it shares
 * the application state that signIn sets up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MonitorEarlyWarningTest {

    /**
     * Assigned by zonesDrawn, so stop() can tear down the host activity whichever test ran.
     */
    private ActivityController<FragmentActivity> controller;

    @Before
    public void signIn() throws Exception {
        // Signing in and setting the workspace both come before any test builds the page, since
        // zonesDrawn runs only inside the tests.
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
        // GetEvent looks up the layer index of the geometry tagged R101, and get(zone) then reads
        // that geometry's style. The plain width is 0.1 and the highlighted width 0.3, so the 0.2
        // thresholds below tell the two states apart.
        int zone = layer.GetEvent("R101");
        assertEquals(0.1, layer.get(zone).getStyle().getLineWidth(), 1e-9);

        // A first-page answer that lists only R101.
        EventBusUtils.post(new RealTimeEvent(new ArrayList<>(Collections.singletonList(RealTimeTestSupport.zone())), RealTimeTestSupport.schema(), 1));
        RealTimeTestSupport.await(() -> layer.get(zone).getStyle().getLineWidth() > 0.2);
        assertEquals(0.3, layer.get(zone).getStyle().getLineWidth(), 1e-9);

        // The same page answered empty, which must return R101 to the plain width.
        EventBusUtils.post(new RealTimeEvent(new ArrayList<>(), RealTimeTestSupport.schema(), 1));
        RealTimeTestSupport.await(() -> layer.get(zone).getStyle().getLineWidth() < 0.2);
        assertEquals(0.1, layer.get(zone).getStyle().getLineWidth(), 1e-9);
    }

    @Test
    public void aListedZoneMissingFromTheMapLeavesTheOthersHighlighted() throws Exception {
        TrackingLayer layer = zonesDrawn();
        int zone = layer.GetEvent("R101");
        RiskZoneNewData missing = RealTimeTestSupport.zone();
        // zone() parses the seed again on each call, so renaming this copy leaves the second
        // zone() call with R101. R999 is listed first, so R101 must still be highlighted after a
        // listed zone the layer does not hold.
        missing.set_id("R999");

        EventBusUtils.post(new RealTimeEvent(new ArrayList<>(Arrays.asList(missing, RealTimeTestSupport.zone())), RealTimeTestSupport.schema(), 1));
        RealTimeTestSupport.await(() -> layer.get(zone).getStyle().getLineWidth() > 0.2);
        assertEquals(0.3, layer.get(zone).getStyle().getLineWidth(), 1e-9);
    }

    @Test
    public void aPostWhileThePageIsOnTheBackStackFailsNothingAndTheReturnedPageHighlights() throws Exception {
        TrackingLayer old = zonesDrawn();
        int oldZone = old.GetEvent("R101");
        EventBusUtils.post(new RealTimeEvent(new ArrayList<>(Collections.singletonList(RealTimeTestSupport.zone())), RealTimeTestSupport.schema(), 1));
        RealTimeTestSupport.await(() -> old.get(oldZone).getStyle().getLineWidth() > 0.2);
        FragmentManager manager = controller.get().getSupportFragmentManager();
        // Replacing the page and adding the change to the back stack keeps the monitor fragment in
        // the manager but destroys its view and map while the next post arrives.
        manager.beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        manager.executePendingTransactions();

        Failures failures = new Failures();
        // With greenrobot EventBus's default settings, a subscriber that throws makes the bus post
        // a SubscriberExceptionEvent, which Failures records.
        EventBusUtils.register(failures);
        EventBusUtils.post(new RealTimeEvent(new ArrayList<>(Collections.singletonList(RealTimeTestSupport.zone())), RealTimeTestSupport.schema(), 1));
        // No failure is expected, so this wait normally runs its full 10 seconds and serves as the
        // window in which one could appear; the assertion then requires none.
        RealTimeTestSupport.await(() -> !failures.events.isEmpty());
        EventBusUtils.unregister(failures);
        assertEquals(0, failures.events.size());

        // Popping the back stack recreates the page's view, so the map and tracking layer are new
        // objects and are looked up again rather than reused from old.
        manager.popBackStackImmediate();
        MonitorEarlyWarningFragment fragment = (MonitorEarlyWarningFragment) manager.findFragmentById(android.R.id.content);
        MapView map = fragment.requireView().findViewById(R.id.mapView);
        TrackingLayer layer = map.getMapControl().getMap().getTrackingLayer();
        // The recreated map draws its zones again before the highlight is checked.
        RealTimeTestSupport.await(() -> layer.getCount() == 2);
        int zone = layer.GetEvent("R101");
        EventBusUtils.post(new RealTimeEvent(new ArrayList<>(Collections.singletonList(RealTimeTestSupport.zone())), RealTimeTestSupport.schema(), 1));
        RealTimeTestSupport.await(() -> layer.get(zone).getStyle().getLineWidth() > 0.2);
        assertEquals(0.3, layer.get(zone).getStyle().getLineWidth(), 1e-9);
    }

    /** What the bus reports when a subscriber throws. */
    public static class Failures {
        final List<SubscriberExceptionEvent> events = new ArrayList<>();

        @Subscribe
        public void failed(SubscriberExceptionEvent event) {
            events.add(event);
        }
    }

    /** Opens the page and waits until its two risk zones are on the map's tracking layer. */
    private TrackingLayer zonesDrawn() throws Exception {
        // commitNow adds the fragment at once, so requireView() already has the view and its
        // MapView when the next lines run.
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        MonitorEarlyWarningFragment fragment = new MonitorEarlyWarningFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        MapView map = fragment.requireView().findViewById(R.id.mapView);
        TrackingLayer layer = map.getMapControl().getMap().getTrackingLayer();
        // Highlight checks are meaningful only once both zones are drawn, so every test starts
        // from this point.
        RealTimeTestSupport.await(() -> layer.getCount() == 2);
        return layer;
    }
}
