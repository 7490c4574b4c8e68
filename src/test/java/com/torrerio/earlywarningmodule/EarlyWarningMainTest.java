/*
 * The early-warning page (/EarlyWarningModule/earlyWarningMain) against the backend stand-in: the
 * map and list tabs, the hazard cluster the map tab draws, the counts in the title (hidden-danger
 * points outside the threat zone, and monitoring points), the list of points, and the advanced
 * filter by name narrowing list and count.
 */
package com.torrerio.earlywarningmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.data.Point2D;
import com.torrerio.data.Rectangle2D;
import com.torrerio.earlywarningmodule.activity.EarlyWarningMainActivity;
import com.torrerio.earlywarningmodule.api.MapChangedListener;
import com.torrerio.earlywarningmodule.service.MapChangedListenerService;
import com.torrerio.mapping.Map;
import com.torrerio.mapping.MapView;
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData;
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each test seeds the server, signs in and opens the page by its route, and teardown destroys the
 * page before stopping BackendStub.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class EarlyWarningMainTest {

    private ActivityController<EarlyWarningMainActivity> controller;
    private EarlyWarningMainActivity activity;

    @Before
    public void open() throws Exception {
        // seed prepares the data that signedIn signs the user in with.
        EarlyWarningTestSupport.signedIn(EarlyWarningTestSupport.seed());
        controller = EarlyWarningTestSupport.openRoute("/EarlyWarningModule/earlyWarningMain", EarlyWarningMainActivity.class);
        activity = controller.get();
    }

    @After
    public void stop() {
        // the event bus outlives the test: the page leaves it as it does when closed
        controller.pause().stop().destroy();
        // BackendStub is stopped only after the page is destroyed.
        BackendStub.stop();
    }

    /**
     * Reads a TextView's text as a String, for comparing the title counts.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private ListView list() {
        return activity.findViewById(R.id.list_view);
    }

    @Test
    public void thePageCountsAndListsThePointsOutsideTheThreatZone() throws InterruptedException {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // There are exactly two tabs, with the map tab first.
        assertEquals(2, tabs.getTabCount());
        assertEquals("地图", tabs.getTabAt(0).getText().toString());
        assertEquals("列表", tabs.getTabAt(1).getText().toString());

        // One wait covers both the list and the monitoring count, so neither assertion below can
        // run ahead of its update.
        EarlyWarningTestSupport.await(() -> list().getAdapter() != null && list().getAdapter().getCount() == 2
                && text(R.id.tv_monitoring_points_number).equals("2"));
        // H003 lies in the threat zone (ZRQTHY = 是)
        assertEquals("2", text(R.id.tv_hidden_danger_point_number));
        assertEquals("2", text(R.id.tv_monitoring_points_number));
        assertEquals("Qingshui landslide", ((HiddenDangerPointData) list().getAdapter().getItem(0)).getName());
    }

    @Test
    public void theMapTabDrawsTheHazardCluster() throws InterruptedException {
        ViewGroup map = activity.findViewById(R.id.ll_map_parent);
        // The cluster's view appears only after the data arrives, so the test waits until
        // tv_number exists inside the map container.
        EarlyWarningTestSupport.await(() -> map.findViewById(R.id.tv_number) != null);
        // the seed's province-level cluster: its three points, named by their province
        assertEquals("3", ((TextView) map.findViewById(R.id.tv_number)).getText().toString());
        assertEquals("Sichuan", ((TextView) map.findViewById(R.id.tv_name)).getText().toString());
    }

    private void filterByName(String name) {
        // The filter icon opens a dialog. The name is typed into it, and complete applies the
        // filter.
        activity.findViewById(R.id.iv_filter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((EditText) dialog.findViewById(R.id.et_hidden_danger_point_name)).setText(name);
        dialog.findViewById(R.id.btn_complete).performClick();
    }

    @Test
    public void theAdvancedFilterByNameNarrowsListAndCount() throws InterruptedException {
        EarlyWarningTestSupport.await(() -> list().getAdapter() != null && list().getAdapter().getCount() == 2);
        filterByName("Baiyun");

        // The filtered list arrives asynchronously, so the test waits for a count of 1.
        EarlyWarningTestSupport.await(() -> list().getAdapter().getCount() == 1);
        assertEquals(1, list().getAdapter().getCount());
        assertEquals("Baiyun debris flow", ((HiddenDangerPointData) list().getAdapter().getItem(0)).getName());
        // The count in the title drops with the list.
        assertEquals("1", text(R.id.tv_hidden_danger_point_number));
    }

    @Test
    public void aSecondNameFilterReplacesTheFirst() throws InterruptedException {
        EarlyWarningTestSupport.await(() -> list().getAdapter() != null && list().getAdapter().getCount() == 2);
        filterByName("Baiyun");
        // The first filter has to take effect before the second is applied.
        EarlyWarningTestSupport.await(() -> list().getAdapter().getCount() == 1);
        filterByName("Qingshui");

        // The count is 1 both before and after the second filter, so the wait also checks the
        // name. Waiting on the count alone would pass on the first filter's result.
        EarlyWarningTestSupport.await(() -> list().getAdapter().getCount() == 1
                && ((HiddenDangerPointData) list().getAdapter().getItem(0)).getName().equals("Qingshui landslide"));
        assertEquals(1, list().getAdapter().getCount());
        assertEquals("Qingshui landslide", ((HiddenDangerPointData) list().getAdapter().getItem(0)).getName());
    }

    @Test
    public void aPanFarBeyondThePointLevelsDistanceAsksForTheNewBounds() {
        // the map tab's map as the hazard map service watches it, on a map of 18 visible scales
        MapView mapView = new MapView(activity);
        Map map = mapView.getMapControl().getMap();
        double[] scales = new double[18];
        for (int i = 0; i < 18; i++) {
            // scales[i] = 1 / (1000 · 2^(17 − i)), so i = 0 gives 1/131072000, i = 17 gives
            // 1/1000, and each step doubles the scale. scales[15] is 1/4000.
            scales[i] = 1.0 / (1000 * Math.pow(2, 17 - i));
        }
        map.setVisibleScales(scales);
        List<Rectangle2D> ranges = new ArrayList<>();
        MapChangedListenerService service = new MapChangedListenerService(activity, mapView);
        // The service measures pans from this starting centre.
        service.initCurrentCenter(new Point2D(104.0, 30.6));
        // Only range reports are collected; level changes are ignored.
        service.setMapChangedListener(new MapChangedListener() {
            @Override
            public void mapChangeRangeListener(Rectangle2D range2D) {
                ranges.add(range2D);
            }

            @Override
            public void mapChangeLevelListener(int level) {
            }
        });
        map.setScale(scales[15]);

        // about five kilometres east at the point level (one kilometre asks)
        map.setCenter(new Point2D(104.052, 30.6));
        // After both the scale change and the pan, exactly one range has been reported.
        assertEquals(1, ranges.size());
    }
}
