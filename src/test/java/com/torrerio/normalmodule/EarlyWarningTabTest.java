/*
 * The normal page's early-warning tab: its H5 statistics page is opened with the app bridge; switched by the page
 * to professional warnings, the division's red and orange warnings of the last seven days (today's included) are
 * drawn on the tab's map (an older one is not) and the "no warning" picture stays hidden.
 */
package com.torrerio.normalmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.torrerio.mainmodule.SignIn;
import com.torrerio.mapping.TrackingLayer;
import com.torrerio.normalmodule.activity.NormalMainActivity;
import com.torrerio.normalmodule.fragment.EarlyWarningNormalFragment;
import com.torrerio.normalmodule.service.AndroidInterface;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EarlyWarningTabTest {

    private ActivityController<NormalMainActivity> page;
    private View tabView;
    private TrackingLayer layer;
    private AndroidInterface bridge;

    @After
    public void closePage() {
        NormalPageSupport.close(page);
    }

    /** The county officer's tab, switched to professional warnings; WM001 (orange) is of the given days ago, WM002 (red) a month old. */
    private void professionalWarnings(int daysAgo) throws Exception {
        page = NormalPageSupport.open("demo_user", "YOUR_LOGIN_PASSWORD", NormalPageSupport.seed()
                .replace("\"WarningDate\": \"2026-12-15 08:31:00\"", "\"WarningDate\": \"" + LocalDate.now().minusDays(daysAgo) + " 08:31:00\"")
                .replace("\"WarningDate\": \"2026-12-14 17:01:00\"", "\"WarningDate\": \"" + LocalDate.now().minusDays(30) + " 17:01:00\""));
        tabView = NormalPageSupport.tab(page.get(), 1, EarlyWarningNormalFragment.class).getView();
        WebView web = NormalPageSupport.webView(tabView.findViewById(R.id.fl_web_content));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/h5/warningStatistic"));
        bridge = (AndroidInterface) shadowOf(web).getJavascriptInterface("Android_SCDZ");
        layer = page.get().normalViewService.getMapViewList().get("EarlyWarningNormalFragment").getMapControl().getMap().getTrackingLayer();
        bridge.earlyWarningSwitchToAndroid(2);
        SignIn.idleUntil(() -> layer.indexOf("WM001") >= 0);
    }

    @Test
    public void professionalWarningsOfTheLastWeekAreDrawnOnTheMap() throws Exception {
        professionalWarnings(1);
        SignIn.idleUntil(() -> false);
        assertEquals(1, layer.getCount());
        assertEquals(0, layer.indexOf("WM001"));
        assertEquals(View.GONE, tabView.findViewById(R.id.iv_none_early_warning).getVisibility());
    }

    @Test
    public void aProfessionalWarningIssuedThisMorningIsDrawnOnTheMap() throws Exception {
        professionalWarnings(0);
        assertEquals(0, layer.indexOf("WM001"));
        assertEquals(View.GONE, tabView.findViewById(R.id.iv_none_early_warning).getVisibility());
    }
}
