/*
 * The nearby page (NearbyFragment, the main page's "附近" tab) against the backend stand-in: once
 * the map has loaded it reads the element list (the risk zone left out, as is_show_risk_zone.json
 * says), asks the server for the selected tables' schemas and nearby rows, and draws the rows on
 * the map's tracking layer; the layers entry opens the element list.
 */
package com.torrerio.nearbymodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.torrerio.backendstub.BackendStub;
import com.torrerio.databaselibrary.dao.LocationGpsOrNetWorkTableDao;
import com.torrerio.mainmodule.SignIn;
import com.torrerio.mapping.TrackingLayer;
import com.torrerio.nearbymodule.entity.NearbyElement;
import com.torrerio.nearbymodule.fragment.NearbyFragment;
import com.torrerio.nearbymodule.service.NearbyFragmentViewService;
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.imobile.entity.MapLoadCompleteEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NearbyFragmentTest {

    @After
    public void stopBackend() {
        BackendStub.stop();
    }

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void nearbyRowsOfTheSelectedElementsAreDrawnAndTheLayersListOpens() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        SignIn.start("13800000003");
        SignIn.loadUser(RuntimeEnvironment.getApplication());
        new LocationGpsOrNetWorkTableDao(RuntimeEnvironment.getApplication()).deleteAll(); // no position stored yet
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NearbyFragment fragment = new NearbyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle(20);

        // the map engine reports the map loaded
        EventBusUtils.post(new MapLoadCompleteEvent(true));
        NearbyFragmentViewService service = service(fragment);
        TrackingLayer layer = service.getTrackingLayer();
        for (int i = 0; i < 200 && layer.getCount() == 0; i++) {
            idle(1);
        }
        List<NearbyElement> elements = service.getNearbyElementDataList();
        assertEquals(3, elements.size());
        for (NearbyElement element : elements) {
            assertTrue(!"riskzone".equals(element.getTableName()));
        }
        assertTrue(layer.getCount() > 0);

        fragment.getView().findViewById(R.id.tv_layer).performClick();
        idle(5);
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_element);
        assertEquals(3, list.getAdapter().getCount());
    }

    private static NearbyFragmentViewService service(NearbyFragment fragment) throws Exception {
        Field field = NearbyFragment.class.getDeclaredField("nearbyFragmentViewService");
        field.setAccessible(true);
        return (NearbyFragmentViewService) field.get(fragment);
    }
}
