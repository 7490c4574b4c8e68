/*
 * The normal page as a county officer (role 1030) reaches it from the login page: the bottom bar holds the
 * tabs of the officer's menu in menu order, the first (news) is shown, and a tab tapped shows its page. A menu of
 * more than five modules builds no bar and says why. A scanned address opens in the web page screen, with the
 * user's token only when it is on the app's server.
 */
package com.torrerio.normalmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torrerio.normalmodule.activity.NormalMainActivity;
import com.torrerio.normalmodule.fragment.HiddenDangerNormalFragment;
import com.torrerio.normalmodule.fragment.NewsFragment;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.loginmodule.LoginActivityTest;

import dev.utils.app.share.SharedUtils;

import org.devio.as.proj.ability.scan.ScanResultDataEvent;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric runs these tests on the JVM, so started intents, toasts and fragments are read
 * through its shadows rather than a device.
 */
@RunWith(RobolectricTestRunner.class)
public class NormalPageTest {

    /**
     * Stays null if opening fails before assignment, which close accepts, since it then only
     * closes screens and stops the backend.
     */
    private ActivityController<NormalMainActivity> page;

    @After
    public void closePage() {
        // Runs after every test, even a failed one, so no page or backend is left running into the
        // next test, which starts its own.
        NormalPageSupport.close(page);
    }

    @Test
    public void countyOfficerSeesTheMenuTabsAndSwitchesPages() throws Exception {
        // open returns only once a fragment sits in the fragment area, so the bar and first page
        // below are already built.
        page = NormalPageSupport.open("demo_user", "YOUR_LOGIN_PASSWORD");
        NormalMainActivity activity = page.get();
        Menu menu = ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation_view)).getMenu();
        String[] names = {"资讯", "预警", "隐患点", "项目", "我的"};
        // Checking the size first matters because the loop below compares only the first five
        // items and would miss an extra one.
        assertEquals(names.length, menu.size());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], menu.getItem(i).getTitle().toString());
        }
        // The first tab's page is shown on opening, without any tap.
        Fragment news = NormalPageSupport.shown(activity);
        assertTrue(news instanceof NewsFragment);

        // Position 2 is the third menu item; tab idles the looper after selecting it and fails
        // unless a visible fragment of the class is found.
        Fragment hidden = NormalPageSupport.tab(activity, 2, HiddenDangerNormalFragment.class);
        assertTrue(hidden.isVisible());
        assertFalse(news.isVisible());
    }

    @Test
    public void moreThanFiveModulesLeaveTheBarEmptyAndSaySo() throws Exception {
        // The seed's fifth module; asserting it is present guards the replace below, which would
        // otherwise leave the seed unchanged and the test passing for the wrong reason.
        String mine = "{\"Name\": \"我的\", \"Id\": \"M15\", \"Level\": \"2\", \"Index\": 5, \"ParentId\": \"M1\", \"Url\": \"/NormalModule/Mine\"}";
        String seed = NormalPageSupport.seed();
        assertTrue(seed.contains(mine));
        // Appends a sixth module with Index 6 under the same parent, so the officer's menu has six
        // entries.
        page = NormalPageSupport.open("demo_user", "YOUR_LOGIN_PASSWORD", seed.replace(mine,
                mine + ", {\"Name\": \"附近\", \"Id\": \"M16\", \"Level\": \"2\", \"Index\": 6, \"ParentId\": \"M1\", \"Url\": \"/NormalModule/Nearby\"}"));
        assertEquals(0, ((BottomNavigationView) page.get().findViewById(R.id.bottom_navigation_view)).getMenu().size());
        assertTrue(NormalPageSupport.shown(page.get()) == null);
        assertTrue(ShadowToast.showedToast("当前登录用户授权的功能模块大于5个，最多支持5个功能模块，请联系管理员进行非必要模块删减，才可以正常使用"));
    }

    @Test
    public void aScannedAddressGetsTheTokenOnlyOnTheAppsServer() throws Exception {
        page = NormalPageSupport.open("demo_user", "YOUR_LOGIN_PASSWORD");
        // Drains the intents queued while the page opened, so the next nextStarted returns the one
        // the scan starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the start opened
        }
        // Host and port are the backend's, as signIn set them in the sinfcloud.server property.
        String own = "http://" + System.getProperty("sinfcloud.server") + "/api/h5/disasterDetail?tableName=geohazard&id=H001";
        EventBusUtils.post(new ScanResultDataEvent(own));
        // The address already has a query, so the token is appended with &; its value is read from
        // the same preference key the app stores it under.
        assertEquals(own + "&access_token=" + SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"),
                LoginActivityTest.nextStarted().getStringExtra("webUrl"));
        // A host other than the app's server must reach the web page screen unchanged, with no
        // token.
        String other = "http://example.org/h5/disasterDetail?tableName=geohazard&id=H001";
        EventBusUtils.post(new ScanResultDataEvent(other));
        assertEquals(other, LoginActivityTest.nextStarted().getStringExtra("webUrl"));
    }
}
