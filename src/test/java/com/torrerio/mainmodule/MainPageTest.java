/*
 * The main page as a provincial leader (role 1010) reaches it: signed in on the login page, which
 * opens the user's route (/mainModule/main) through ARouter. Its bottom bar holds the tabs of the
 * leader's menu in menu order, the first tab's page is shown, and a tap on a tab shows that tab's
 * page in place of the last one.
 */
package com.torrerio.mainmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.Menu;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.mainmodule.activity.MainActivity;
import com.torrerio.mainmodule.fragment.EarlyWarningNewsFragment;
import com.torrerio.mainmodule.fragment.OverViewFragment;
import com.torrerio.sinfcloud.loginmodule.LoginActivityTest;
import com.torrerio.sinfcloud.loginmodule.activity.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Signs the leader in on the login page, which opens the user's page (/mainModule/main) through ARouter. */
    public static ActivityController<MainActivity> openMainPage(Application app) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        LoginActivityTest.startProcess();
        System.setProperty("sinfcloud.server", "127.0.0.1:" + BackendStub.start(0));
        LoginActivity login = LoginActivityTest.open(LoginActivity.class);
        LoginActivityTest.signIn(login, "leader", "leader-pass");
        Intent started = LoginActivityTest.nextStarted();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        SignIn.mapData(app);
        ActivityController<MainActivity> page = Robolectric.buildActivity(MainActivity.class, started).setup();
        SignIn.idleUntil(() -> page.get().getSupportFragmentManager().findFragmentById(R.id.rl_lay_fragment) != null);
        return page;
    }

    private ActivityController<MainActivity> page;

    @After
    public void closePage() {
        // the page's fragments leave EventBus only when destroyed
        if (page != null) {
            page.destroy();
        }
        LoginActivityTest.closeScreens();
        BackendStub.stop();
    }

    @Test
    public void leaderSeesTheMenuTabsAndSwitchesPages() throws Exception {
        page = openMainPage(app);
        MainActivity activity = page.get();
        BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation_view);
        Menu menu = bar.getMenu();
        assertEquals(5, menu.size());
        String[] names = {"概览", "预警", "降雨信息", "附近", "我的"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], menu.getItem(i).getTitle().toString());
        }
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.rl_lay_fragment);
        assertTrue(shown instanceof OverViewFragment);

        bar.setSelectedItemId(menu.getItem(1).getItemId());
        SignIn.idleUntil(() -> false);
        Fragment warning = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof EarlyWarningNewsFragment) warning = f;
        }
        assertTrue(warning != null && warning.isVisible());
        assertFalse(shown.isVisible());
    }
}
