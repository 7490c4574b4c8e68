/*
 * Test set-up of the normal page: a seed user whose role leads there (county officer 1030, technician 1060) signs
 * in on the login page, which opens /normalModule/normal through ARouter; the start's map data (topic maps, the
 * divisions database) is put in place and the page opened from the intent the login page started.
 */
package com.torrerio.normalmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.DatasetVectorInfo;
import com.torrerio.data.Datasource;
import com.torrerio.data.DatasourceConnectionInfo;
import com.torrerio.data.EngineType;
import com.torrerio.data.FieldInfo;
import com.torrerio.data.FieldType;
import com.torrerio.data.GeoRegion;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.Recordset;
import com.torrerio.data.Workspace;
import com.torrerio.mainmodule.SignIn;
import com.torrerio.normalmodule.activity.NormalMainActivity;
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;
import com.torrerio.sinfcloud.loginmodule.LoginActivityTest;
import com.torrerio.sinfcloud.loginmodule.activity.LoginActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

final class NormalPageSupport {

    private NormalPageSupport() {
    }

    static ActivityController<NormalMainActivity> open(String user, String password) throws Exception {
        return open(user, password, null);
    }

    /** The same on the given seed of the backend (null: its own). */
    static ActivityController<NormalMainActivity> open(String user, String password, String seed) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        LoginActivityTest.startProcess();
        System.setProperty("sinfcloud.server", "127.0.0.1:" + (seed == null ? BackendStub.start(0) : BackendStub.start(0, seed)));
        LoginActivity login = LoginActivityTest.open(LoginActivity.class);
        LoginActivityTest.signIn(login, user, password);
        Intent started = LoginActivityTest.nextStarted();
        assertEquals(NormalMainActivity.class.getName(), started.getComponent().getClassName());
        SignIn.mapData(app);
        workspace(app);
        ActivityController<NormalMainActivity> page = Robolectric.buildActivity(NormalMainActivity.class, started).setup();
        SignIn.idleUntil(() -> shown(page.get()) != null);
        return page;
    }

    /** The workspace the start opens (the downloaded offline one): datasource "yhd聚合" with the city level (Chengdu). */
    private static void workspace(Application app) {
        Workspace workspace = new Workspace();
        BaseApplication.getInstance().mWorkspace = workspace;
        String file = new File(app.getCacheDir(), "yhd.udb").getPath();
        Datasource datasource = workspace.getDatasources().create(new DatasourceConnectionInfo(file, EngineType.UDB, "yhd聚合"));
        DatasetVector cities = datasource.getDatasets().create(new DatasetVectorInfo("市", DatasetType.REGION));
        cities.getFieldInfos().add(new FieldInfo("adcode", FieldType.TEXT));
        Point2Ds outline = new Point2Ds(new Point2D[]{new Point2D(103.9, 30.5), new Point2D(104.3, 30.5), new Point2D(104.3, 30.8), new Point2D(103.9, 30.8)});
        Map<String, Object> chengdu = new HashMap<>();
        chengdu.put("adcode", "510100");
        Recordset recordset = cities.getRecordset(true, CursorType.DYNAMIC);
        recordset.addNew(new GeoRegion(outline), chengdu);
        recordset.update();
    }

    /** The page in the fragment area. */
    static Fragment shown(NormalMainActivity page) {
        return page.getSupportFragmentManager().findFragmentById(R.id.rl_layout_fragment);
    }

    /** The backend's own seed. */
    static String seed() throws java.io.IOException {
        return java.nio.file.Files.readString(java.nio.file.Path.of(BackendStub.DEFAULT_SEED));
    }

    /** Taps the bar's tab at the given position and returns the page of the given class shown for it. */
    static <T extends Fragment> T tab(NormalMainActivity page, int position, Class<T> type) throws InterruptedException {
        BottomNavigationView bar = page.findViewById(R.id.bottom_navigation_view);
        bar.setSelectedItemId(bar.getMenu().getItem(position).getItemId());
        SignIn.idleUntil(() -> false);
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The first web view under a view (the pages' H5 parts are AgentWeb frames). */
    static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Closes the page and the screens it opened, and stops the backend. */
    static void close(ActivityController<NormalMainActivity> page) {
        if (page != null) {
            page.pause().stop().destroy();
        }
        LoginActivityTest.closeScreens();
        BackendStub.stop();
    }
}
