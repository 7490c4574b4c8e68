/*
 * The web page screen, opened through its route as the app's pages do: it loads the address it is given
 * under the title the address calls for (the app's own pages at the address the server setting gives),
 * answers the page's script (back, and the token to a page of the app's server only), is told by the
 * app's events which of the page's lists to refresh, and without an address loads nothing.
 */
package com.torrerio.mywebviewmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torrerio.configlibrary.http.HttpConfigTag;
import com.torrerio.mywebviewmodule.activity.MyWebViewMainActivity;
import com.torrerio.patrolmodule.PatrolTestSupport;
import com.torrerio.publictaskmodule.entity.UpLoadDataEvent;
import com.torrerio.sinfcloud.basecomponent.entity.event.UpdateTaskNewsEvent;
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;

import dev.utils.app.share.SharedUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Each test opens the screen through its route and stores the controller, because close tears that
 * controller down after every test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MyWebViewMainTest {

    /**
     * Set by open or by the no-address test; close expects it to be non-null.
     */
    private ActivityController<MyWebViewMainActivity> controller;

    @Before
    public void start() {
        PatrolTestSupport.startProcess();
        // The token is stored under the key the screen reads, so the script bridge can hand
        // token-1 back to pages of the app's server.
        SharedUtils.put("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN", "token-1");
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void theGivenPageIsShownUnderItsTitleAndMayCloseTheScreen() {
        // Building the address from HttpConfigTag.GET_TEST_URL() makes it count as the app's
        // server, and the disasterDetail path selects the 详情 title.
        String url = HttpConfigTag.GET_TEST_URL() + "/h5/disasterDetail?tableName=geohazard&id=H001";
        MyWebViewMainActivity page = open(url);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_title).getVisibility());
        assertEquals("详情", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        WebView web = webView(page);
        // The screen loads the given address unchanged.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        MyWebViewMainActivity.AndroidInterface bridge =
                (MyWebViewMainActivity.AndroidInterface) shadowOf(web).getJavascriptInterface("Android_SCDZ");
        assertEquals("token-1", bridge.getToken());
        // A click on the back view finishes the screen.
        PatrolTestSupport.click(page.findViewById(R.id.ll_back));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPageOffTheAppsServerGetsNoToken() {
        WebView web = webView(open("http://example.org/h5/disasterDetail?tableName=geohazard&id=H001"));
        // For a host that is not the app's server, the bridge returns an empty string rather than
        // the stored token.
        assertEquals("", ((MyWebViewMainActivity.AndroidInterface) shadowOf(web).getJavascriptInterface("Android_SCDZ")).getToken());
    }

    @Test
    public void aPageOfTheAppsServerIsKnownByItsTitleAtTheAddressTheSettingGives() {
        // The old setting is saved so the finally block can restore it; clearProperty is needed
        // when it was unset, because setProperty rejects a null value.
        String given = System.getProperty("sinfcloud.server");
        System.setProperty("sinfcloud.server", "127.0.0.1:18080");
        try {
            // The host and port match the setting, so the earlyWarning path is treated as the
            // app's own page and gets its title.
            MyWebViewMainActivity page = open("http://127.0.0.1:18080/sichuanApi/mobile/earlyWarning?access_token=token-1");
            assertEquals("区域预警", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        } finally {
            if (given == null) {
                System.clearProperty("sinfcloud.server");
            } else {
                System.setProperty("sinfcloud.server", given);
            }
        }
    }

    @Test
    public void theAppsEventsRefreshThePagesLists() {
        MyWebViewMainActivity page = open("http://localhost/h5/taskList");
        // an address without a title of its own hides the title bar
        assertEquals(View.GONE, page.findViewById(R.id.rl_title).getVisibility());
        WebView web = webView(page);
        // After each event a click on the web view comes before the script is read.
        // UpLoadDataEvent leads to refreshReaList; UpdateTaskNewsEvent with a last flag of false
        // leads to refreshWarmingList, and with true to refreshSuperviseList. All three carry
        // '123', whatever the events' own values.
        EventBusUtils.post(new UpLoadDataEvent(true, "2"));
        PatrolTestSupport.click(web);
        assertEquals("javascript:refreshReaList('123')", shadowOf(web).getLastEvaluatedJavascript());
        EventBusUtils.post(new UpdateTaskNewsEvent(true, "1", false));
        PatrolTestSupport.click(web);
        assertEquals("javascript:refreshWarmingList('123')", shadowOf(web).getLastEvaluatedJavascript());
        EventBusUtils.post(new UpdateTaskNewsEvent(true, "1", true));
        PatrolTestSupport.click(web);
        assertEquals("javascript:refreshSuperviseList('123')", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void withoutAnAddressNothingIsLoaded() {
        // The route is navigated without a webUrl extra.
        ARouter.getInstance().build("/WebViewModule/WebViewMain").navigation(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(MyWebViewMainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // An empty container shows that no web view was created.
        assertEquals(0, ((ViewGroup) controller.get().findViewById(R.id.sinfcloud_web_container)).getChildCount());
    }

    private MyWebViewMainActivity open(String url) {
        // Navigation only records the started intent on the shadow application;
        // getNextStartedActivity takes it back, and buildActivity with that intent carries the
        // webUrl extra into the screen.
        ARouter.getInstance().build("/WebViewModule/WebViewMain").withString("webUrl", url)
                .navigation(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(MyWebViewMainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        return controller.get();
    }

    private static WebView webView(MyWebViewMainActivity page) {
        // The web view may be wrapped inside other views, so the loop follows first children down
        // from the container. This assumes the chain ends in a WebView; an empty group or a plain
        // view on the way would throw.
        View v = ((ViewGroup) page.findViewById(R.id.sinfcloud_web_container)).getChildAt(0);
        while (!(v instanceof WebView)) {
            v = ((ViewGroup) v).getChildAt(0);
        }
        return (WebView) v;
    }
}
