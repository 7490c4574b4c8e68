/*
 * Sign-in on the login page against the backend stand-in: public key, RSA, login, user role,
 * function tree and topic layers, then the route of the user's role; an empty password and a wrong
 * password are refused with the app's messages.
 */
package com.torrerio.sinfcloud.loginmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.startup.InitializationProvider;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.sinfcloud.loginmodule.activity.LoginActivity;

import dev.utils.app.share.SharedUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();
    static final String KEY_TOKEN = "com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN";

    @BeforeClass
    public static void startBackend() throws IOException {
        System.setProperty("sinfcloud.server", "127.0.0.1:" + BackendStub.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BackendStub.stop();
    }

    @Test
    public void signInLoadsTheUserAndOpensTheRolePage() throws Exception {
        standInRoute("/mainModule/main");
        LoginActivity page = open(LoginActivity.class);
        signIn(page, "leader", "leader-pass");
        Intent next = nextStarted();
        assertEquals(Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(SharedUtils.getString(KEY_TOKEN).length() > 0);
        assertEquals("[\"1010\"]", SharedUtils.getString("Com_SuperMap_User_Role"));
        assertEquals("leader", SharedUtils.getString("userName"));
    }

    @Test
    public void emptyOrWrongPasswordIsRefused() throws Exception {
        LoginActivity page = open(LoginActivity.class);
        signIn(page, "demo_user", "");
        assertEquals("不能为空", String.valueOf(((EditText) page.findViewById(R.id.et_user_pwd)).getError()));

        signIn(page, "demo_user", "wrong-password");
        long end = System.currentTimeMillis() + 20000;
        while (!"账号不存在或密码错误".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("账号不存在或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", SharedUtils.getString(KEY_TOKEN));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Before
    public void processStart() {
        startProcess();
    }

    @After
    public void close() {
        closeScreens();
    }

    /**
     * What Android does when the process starts and Robolectric does only in part: runs the manifest's start-up
     * provider (WorkManager's), and starts ARouter on this test's application (ARouter keeps the application it was
     * first started with, and Robolectric makes one per test; ARouter ends only in debug mode).
     */
    public static void startProcess() {
        Robolectric.setupContentProvider(InitializationProvider.class);
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /** Opens a screen; closeScreens ends it after the test. */
    public static <T extends Activity> T open(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /** Ends the screens opened (their event-bus subscriptions would outlive them). */
    public static void closeScreens() {
        for (ActivityController<?> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
    }

    public static void signIn(LoginActivity page, String user, String password) {
        ((EditText) page.findViewById(R.id.et_user_name)).setText(user);
        ((EditText) page.findViewById(R.id.et_user_pwd)).setText(password);
        page.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A role's page whose module is not in the build yet: a plain activity takes its route. */
    public static void standInRoute(String path) {
        String group = path.split("/")[1];
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put(path,
                RouteMeta.build(RouteType.ACTIVITY, Activity.class, path, group, null, -1, Integer.MIN_VALUE)));
    }

    /** Waits (the answers of the backend arrive on other threads) for the next activity the app starts. */
    public static Intent nextStarted() throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no activity started");
    }
}
