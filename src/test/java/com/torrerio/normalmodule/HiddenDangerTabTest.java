/*
 * The normal page's hidden-danger tab: its H5 statistics page is opened with the user's token and given the app
 * bridge; when the page switches to the disaster layer, the disaster points of the user's division come from the
 * backend and are drawn on the tab's map.
 */
package com.torrerio.normalmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.torrerio.mainmodule.SignIn;
import com.torrerio.mapping.TrackingLayer;
import com.torrerio.normalmodule.activity.NormalMainActivity;
import com.torrerio.normalmodule.fragment.HiddenDangerNormalFragment;
import com.torrerio.normalmodule.service.AndroidInterface;

import dev.utils.app.share.SharedUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HiddenDangerTabTest {

    private ActivityController<NormalMainActivity> page;

    @After
    public void closePage() {
        NormalPageSupport.close(page);
    }

    @Test
    public void theDisasterLayerPickedOnThePageDrawsTheDivisionsDisasterPoints() throws Exception {
        page = NormalPageSupport.open("demo_user", "YOUR_LOGIN_PASSWORD");
        HiddenDangerNormalFragment tab = NormalPageSupport.tab(page.get(), 2, HiddenDangerNormalFragment.class);
        WebView web = NormalPageSupport.webView(tab.getView().findViewById(R.id.fl_web_content));
        String token = SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN");
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/h5/pointStatistic?access_token=" + token));

        AndroidInterface bridge = (AndroidInterface) shadowOf(web).getJavascriptInterface("Android_SCDZ");
        bridge.hiddenDangerSwitchToAndroid(2);
        TrackingLayer layer = page.get().normalViewService.getMapViewList().get("HiddenDangerNormalFragment")
                .getMapControl().getMap().getTrackingLayer();
        SignIn.idleUntil(() -> layer.getCount() > 0);
        assertEquals(2, layer.getCount());
        assertEquals(0, layer.indexOf("D001"));
    }
}
