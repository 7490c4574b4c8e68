/*
 * The normal page's project tab: once its map has loaded (the engine's event), this year's projects of the user's division come from
 * the backend and are drawn on it; what the H5 panel picks (year, progress) narrows that query.
 */
package com.torrerio.normalmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.torrerio.mainmodule.SignIn;
import com.torrerio.mapping.TrackingLayer;
import com.torrerio.normalmodule.activity.NormalMainActivity;
import com.torrerio.normalmodule.fragment.ProjectFragment;
import com.torrerio.normalmodule.service.AndroidInterface;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.imobile.entity.MapLoadCompleteEvent;

import java.time.Year;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ProjectTabTest {

    private ActivityController<NormalMainActivity> page;
    private TrackingLayer layer;
    private AndroidInterface bridge;

    @After
    public void closePage() {
        NormalPageSupport.close(page);
    }

    /** Opens the tab as the county officer; the seed's project is one of this year. */
    private void openTab() throws Exception {
        page = NormalPageSupport.open("demo_user", "YOUR_LOGIN_PASSWORD",
                NormalPageSupport.seed().replace("\"RWSNF\": \"2026\"", "\"RWSNF\": \"" + Year.now() + "\""));
        ProjectFragment tab = NormalPageSupport.tab(page.get(), 3, ProjectFragment.class);
        layer = page.get().normalViewService.getMapViewList().get("ProjectFragment").getMapControl().getMap().getTrackingLayer();
        bridge = (AndroidInterface) shadowOf(NormalPageSupport.webView(tab.getView().findViewById(R.id.fl_web_content)))
                .getJavascriptInterface("Android_SCDZ");
        EventBusUtils.post(new MapLoadCompleteEvent(true)); // the map engine reports the map loaded
        SignIn.idleUntil(() -> layer.getCount() > 0);
    }

    @Test
    public void thisYearsProjectsOfTheDivisionAreDrawnOnTheMap() throws Exception {
        openTab();
        assertEquals(1, layer.getCount());
        assertEquals(0, layer.indexOf("P001"));
    }

    @Test
    public void thePanelsYearAndProgressNarrowTheProjectsShown() throws Exception {
        openTab();
        bridge.governanceProjectH5ToNative("已完工");
        SignIn.idleUntil(() -> layer.getCount() == 0);
        assertEquals(0, layer.getCount());
        bridge.governanceProjectH5ToNative("施工中"); // the year's condition is kept, the last progress replaced
        SignIn.idleUntil(() -> layer.getCount() > 0);
        assertEquals(1, layer.getCount());
        bridge.projectFilterH5ToNative("{\"division\": {\"divisionCode\": \"510100\"}, \"year\": \"2019\"}");
        SignIn.idleUntil(() -> layer.getCount() == 0);
        assertEquals(0, layer.getCount());
    }
}
