/*
 * The start path against the backend stand-in: the splash runs its start-up checks and opens the
 * login page when no token is stored; with the token of a signed-in user it checks the token,
 * loads the function tree and the topic layers and opens the page of the user's role.
 */
package com.torrerio.sinfcloud.manage;

import static com.torrerio.sinfcloud.loginmodule.LoginActivityTest.closeScreens;
import static com.torrerio.sinfcloud.loginmodule.LoginActivityTest.nextStarted;
import static com.torrerio.sinfcloud.loginmodule.LoginActivityTest.open;
import static com.torrerio.sinfcloud.loginmodule.LoginActivityTest.signIn;
import static com.torrerio.sinfcloud.loginmodule.LoginActivityTest.startProcess;
import static com.torrerio.sinfcloud.loginmodule.LoginActivityTest.standInRoute;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.torrerio.backendstub.BackendStub;
import com.torrerio.sinfcloud.loginmodule.activity.LoginActivity;

import dev.utils.app.share.SharedUtils;

import java.io.IOException;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        System.setProperty("sinfcloud.server", "127.0.0.1:" + BackendStub.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BackendStub.stop();
    }

    @After
    public void close() {
        closeScreens();
    }

    @Before
    public void agreedAndAllowed() throws Exception {
        startProcess();
        // the user agreed to the privacy statement before and allows what the app asks for
        SharedUtils.put("is_agree_privacy_key", true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    @Test
    public void withoutTokenOpensTheLoginPage() throws Exception {
        SplashActivity splash = open(SplashActivity.class);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withStoredTokenOpensTheRolePage() throws Exception {
        standInRoute("/mainModule/main");
        signIn(open(LoginActivity.class), "leader", "leader-pass");
        nextStarted();
        closeScreens();

        SplashActivity splash = open(SplashActivity.class);
        assertEquals(Activity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
