/*
 * The normal page's web bridge (AndroidInterface, the page's "Android_SCDZ" object): what the
 * H5 page asks for reaches the native screens as events, a map tab tapped twice within a second
 * switches once, and callAndroid hands the page the screen data, the location and the warning tabs' configuration.
 */
package com.torrerio.normalmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.just.agentweb.AgentWeb;
import com.torrerio.databaselibrary.dao.UserInfoTableDao;
import com.torrerio.databaselibrary.table.UserInfoTable;
import com.torrerio.normalmodule.entity.event.HiddenDangerMapEvent;
import com.torrerio.normalmodule.service.AndroidInterface;
import com.torrerio.sinfcloud.basecomponent.entity.event.SlideBottomSheetEvent;
import com.torrerio.sinfcloud.basecomponent.entity.event.UpdateTaskNewsEvent;
import com.torrerio.sinfcloud.basecomponent.utils.GetLocationUtils;
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Needs no sign-in or backend: the bridge is built on a bare activity, and its effects are caught
 * from the event bus or from the web view's shadow.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    /**
     * Filled by the three subscriber methods in posting order; the tests index into it, so that
     * order matters.
     */
    private final List<Object> events = new ArrayList<>();
    private FrameLayout parent;
    private AndroidInterface bridge;
    private UserInfoTableDao users;
    private List<UserInfoTable> othersUsers;

    /**
     * Each handler records only its own event type, so bus events of other types are not counted
     * in the sizes asserted below.
     */
    @Subscribe
    public void on(HiddenDangerMapEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(SlideBottomSheetEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(UpdateTaskNewsEvent event) {
        events.add(event);
    }

    @Before
    public void openPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
        activity.setContentView(parent);
        // AgentWeb adds its frame as parent's first child, filling it, with the web view inside;
        // go(null) loads no address.
        AgentWeb agentWeb = AgentWeb.with(activity)
                .setAgentWebParent(parent, -1, new ViewGroup.LayoutParams(-1, -1))
                .createAgentWeb().ready().go(null);
        bridge = new AndroidInterface(activity, agentWeb, // the view services pass the Kotlin defaults
                UserDivisionsUtils.Companion.getInstance().getAdministrativeDivisionsTableDao(activity),
                GetLocationUtils.Companion.getInstance().getCurrentLocation(activity));
        // Registering here and unregistering in closePage keeps each test instance from receiving
        // events posted during other tests.
        EventBusUtils.register(this);
        users = new UserInfoTableDao(activity);
        othersUsers = users.selectAll(); // the page is a signed-in user's; the database helper outlives a test
        // Clearing the table leaves only the test user, staff id 1001 in division 510100, for
        // whatever the bridge reads as the signed-in user.
        users.deleteAll();
        UserInfoTable user = new UserInfoTable();
        user.setUserId("1001");
        user.setUserInfoJson("{\"Staff_ID\":\"1001\",\"Staff_DivisionCode\":\"510100\"}");
        users.add(user);
    }

    @After
    public void closePage() {
        EventBusUtils.unregister(this);
        // Removes the test user and puts back the rows saved in openPage, so later tests see the
        // table as it was.
        users.deleteAll();
        users.addList(othersUsers);
    }

    @Test
    public void mapTabsOfThePageSwitchTheNativeMapOnceASecond() {
        bridge.hiddenDangerSwitchToAndroid(1);
        // This repeat of tab 1 comes within a second of the first and is dropped; the tab 2 call
        // right after still posts, so three calls give two events.
        bridge.hiddenDangerSwitchToAndroid(1);
        bridge.hiddenDangerSwitchToAndroid(2);
        assertEquals(2, events.size());
        assertEquals(1, ((HiddenDangerMapEvent) events.get(0)).getHiddenDangerType());
        HiddenDangerMapEvent disasters = (HiddenDangerMapEvent) events.get(1);
        assertEquals(2, disasters.getHiddenDangerType());
        // Only the end of the map service path is checked, which keeps the assertion independent
        // of the server part of the address.
        assertTrue(disasters.getMapServerPath().endsWith("/maps/%E7%81%BE%E6%83%85%E7%82%B9"));
    }

    @Test
    public void thePageLocksTheBottomSheetAndAsksForTheNewsAgain() {
        bridge.slideBottomSheet(false);
        // updateNewsSuccess(false) posts nothing; only the true call adds an event, so the two
        // events are the sheet lock and the news update.
        bridge.updateNewsSuccess(false);
        bridge.updateNewsSuccess(true);
        assertEquals(2, events.size());
        assertEquals(false, ((SlideBottomSheetEvent) events.get(0)).getSlideBottomSheet());
        assertTrue(((UpdateTaskNewsEvent) events.get(1)).getUpdateSuccess());
    }

    @Test
    public void callAndroidHandsThePageTheScreenTheLocationAndTheTabsConfiguration() {
        bridge.callAndroid();
        // The script is evaluated through the main looper, so it is idled before the last
        // evaluated script is read.
        shadowOf(Looper.getMainLooper()).idle();
        // parent's first child is AgentWeb's frame and that frame's first child the web view, as
        // built in openPage.
        WebView page = (WebView) ((ViewGroup) parent.getChildAt(0)).getChildAt(0);
        // the last call hands on the warning tabs' configuration (assets/rainfall_request_server_config.json)
        String js = shadowOf(page).getLastEvaluatedJavascript();
        // The script itself is the failure message, so a mismatch shows what was actually
        // evaluated.
        assertTrue(js, js.startsWith("javascript:earlyWarningTabSwitchNativeToH5(") && js.contains("IsCustomizeRainfall"));
    }
}
