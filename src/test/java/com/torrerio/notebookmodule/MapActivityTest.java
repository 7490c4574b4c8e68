/*
 * The note's map screen on the GIS stand-in, signed in (the map shows the user's topic layers):
 * finishing without a drawing mode returns to the note with no geometry.
 */
package com.torrerio.notebookmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.torrerio.backendstub.BackendStub;
import com.torrerio.notebookmodule.activity.MapActivity;
import com.torrerio.sinfcloud.loginmodule.LoginActivityTest;
import com.torrerio.sinfcloud.loginmodule.activity.LoginActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    private ActivityController<MapActivity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("sinfcloud.server", "127.0.0.1:" + BackendStub.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BackendStub.stop();
    }

    @Before
    public void open() throws Exception {
        LoginActivityTest.startProcess();
        LoginActivityTest.standInRoute("/mainModule/main");
        LoginActivityTest.signIn(LoginActivityTest.open(LoginActivity.class), "leader", "leader-pass");
        LoginActivityTest.nextStarted();
        controller = Robolectric.buildActivity(MapActivity.class).setup();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        LoginActivityTest.closeScreens();
    }

    @Test
    public void finishWithoutDrawingReturnsNoGeometry() {
        MapActivity map = controller.get();
        map.findViewById(R.id.tv_finish).performClick();
        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        assertNull(shadowOf(map).getResultIntent().getStringExtra("geometryData"));
    }
}
