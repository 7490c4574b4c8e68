/*
 * The nearby page (NearbyFragment, the main page's "附近" tab) against the backend stand-in: once
 * the map has loaded it reads the element list (the risk zone left out, as is_show_risk_zone.json
 * says), asks the server for the selected tables' schemas and nearby rows, and draws the rows on
 * the map's tracking layer; the layers entry opens the element list. Two detail taps in a row open
 * each feature's own screen with its own table's schema.
 */
package com.torrerio.nearbymodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.torrerio.backendstub.BackendStub;
import com.torrerio.databaselibrary.dao.LocationGpsOrNetWorkTableDao;
import com.torrerio.databaselibrary.room.HiStorage;
import com.torrerio.mainmodule.SignIn;
import com.torrerio.mapping.TrackingLayer;
import com.torrerio.nearbymodule.entity.NearbyElement;
import com.torrerio.nearbymodule.entity.event.NearbyDetailsEvent;
import com.torrerio.nearbymodule.fragment.NearbyFragment;
import com.torrerio.nearbymodule.service.NearbyFragmentDetailsControlService;
import com.torrerio.nearbymodule.service.NearbyFragmentViewService;
import com.torrerio.professionalwarningmodule.activity.DisasterMainDetailsActivity;
import com.torrerio.professionalwarningmodule.activity.HiddenDangerPointDetailsActivity;
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData;
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.imobile.entity.MapLoadCompleteEvent;
import com.torrerio.sinfcloud.loginmodule.LoginActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Both tests sign in the same user and attach the fragment to a bare activity; the backend stub is
 * stopped after each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NearbyFragmentTest {

    @After
    public void stopBackend() {
        BackendStub.stop();
    }

    /**
     * Each round runs the main looper's pending tasks, then sleeps 25 ms so background requests
     * can post their results. For example, idle(20) gives at least 500 ms of sleep.
     */
    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void nearbyRowsOfTheSelectedElementsAreDrawnAndTheLayersListOpens() throws Exception {
        // The storage, phone-state and location permissions are granted before the fragment is
        // created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        // The user signs in by phone and the start's user loading is run before the map page is
        // built.
        SignIn.start("13800000003");
        SignIn.loadUser(RuntimeEnvironment.getApplication());
        new LocationGpsOrNetWorkTableDao(RuntimeEnvironment.getApplication()).deleteAll(); // no position stored yet
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NearbyFragment fragment = new NearbyFragment();
        // commitNow attaches the fragment synchronously, so its view exists before the idling
        // starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle(20);

        // the map engine reports the map loaded
        EventBusUtils.post(new MapLoadCompleteEvent(true));
        // The view service is read from the fragment's private field, because the test needs its
        // tracking layer and element list.
        NearbyFragmentViewService service = service(fragment);
        TrackingLayer layer = service.getTrackingLayer();
        // The test polls up to 200 rounds (at least 5 s of sleep) until the first rows are drawn
        // after the map-loaded event.
        for (int i = 0; i < 200 && layer.getCount() == 0; i++) {
            idle(1);
        }
        List<NearbyElement> elements = service.getNearbyElementDataList();
        // Three elements remain after the risk zone is left out, and no element's table is
        // riskzone.
        assertEquals(3, elements.size());
        for (NearbyElement element : elements) {
            assertTrue(!"riskzone".equals(element.getTableName()));
        }
        assertTrue(layer.getCount() > 0);

        // A click on the layers entry opens a popup whose list holds the same three elements.
        fragment.getView().findViewById(R.id.tv_layer).performClick();
        idle(5);
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_element);
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void twoDetailTapsInARowOpenEachFeatureWithItsOwnSchema() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        // ARouter opens the screens on this test's application
        LoginActivityTest.startProcess();
        // Unlike the first test, loadUser is not called here; the detail taps rely on the schemas
        // cached below.
        SignIn.start("13800000003");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NearbyFragment fragment = new NearbyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle(20);
        // the two tables' schemas, as a nearby query caches them (off the main thread)
        Thread cache = new Thread(() -> {
            HiStorage.INSTANCE.saveCache("geohazard_cache_schema", new SchemaInfoData("SC1", "geohazard", "隐患点", new HashMap<>()));
            HiStorage.INSTANCE.saveCache("geodisaster_cache_schema", new SchemaInfoData("SC5", "geodisaster", "灾情", new HashMap<>()));
        });
        cache.start();
        // join makes both cache entries exist before the detail taps read them.
        cache.join();

        // a hazard's details, then a disaster's, tapped before the first has opened
        NearbyFragmentDetailsControlService details = service(fragment).getNearbyFragmentControlService().getNearbyFragmentDetailsControlService();
        // The second tap is sent at once, before the first tap's screen has started.
        details.getH5ToNativeDetails(new NearbyDetailsEvent("geohazard", "{\"_id\":\"H001\",\"name\":\"Qingshui landslide\"}"));
        details.getH5ToNativeDetails(new NearbyDetailsEvent("geodisaster", "{\"_id\":\"D001\",\"placeName\":\"Qingshui village\"}"));
        List<String> opened = new ArrayList<>();
        // Each round idles, then takes the next started intent and records its screen class with
        // the table name of its schemaInfoData extra. The loop stops after two screens or 200
        // rounds.
        for (int i = 0; i < 200 && opened.size() < 2; i++) {
            idle(1);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                opened.add(started.getComponent().getClassName() + " "
                        + ((SchemaInfoData) started.getSerializableExtra("schemaInfoData")).getTableName());
            }
        }
        // The two screens may start in either order, so the list is sorted.
        // DisasterMainDetailsActivity sorts before HiddenDangerPointDetailsActivity, and each must
        // carry its own table's schema.
        Collections.sort(opened);
        assertEquals(List.of(DisasterMainDetailsActivity.class.getName() + " geodisaster",
                HiddenDangerPointDetailsActivity.class.getName() + " geohazard"), opened);
    }

    private static NearbyFragmentViewService service(NearbyFragment fragment) throws Exception {
        // setAccessible is needed because nearbyFragmentViewService is a private field.
        Field field = NearbyFragment.class.getDeclaredField("nearbyFragmentViewService");
        field.setAccessible(true);
        return (NearbyFragmentViewService) field.get(fragment);
    }
}
