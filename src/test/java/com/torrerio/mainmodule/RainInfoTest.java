/*
 * The rain info page's map (RainInfoFragmentViewService): its default view asks the backend
 * stand-in for the last 12 hours' rainfall of the user's division, draws the rainfall areas on the
 * map's tracking layer and lists the legend under the map.
 */
package com.torrerio.mainmodule;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.torrerio.backendstub.BackendStub;
import com.torrerio.data.Workspace;
import com.torrerio.mainmodule.service.RainInfoFragmentViewService;
import com.torrerio.mapping.MapView;
import com.torrerio.mapping.TrackingLayer;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation;
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RainInfoTest {

    @After
    public void stopBackend() {
        BackendStub.stop();
    }

    @Test
    public void defaultRainfallIsDrawnWithItsLegend() throws Exception {
        SignIn.start("13800000002");
        SignIn.loadUser(RuntimeEnvironment.getApplication());
        // the workspace the start opens once the map licence is checked (the licence stand-in refuses): taken from behind the check
        BaseApplication.getInstance().mWorkspace = new Workspace();
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        page.setContentView(R.layout.bootomsheet_hidden_danger_fragment);
        View root = page.findViewById(android.R.id.content);
        MapView mapView = new MapView(page);
        TrackingLayer layer = mapView.getMapControl().getMap().getTrackingLayer();
        ListView legend = root.findViewById(R.id.lv_view);
        RainInfoFragmentViewService rain = new RainInfoFragmentViewService(page, mapView,
                (LayoutMapLocation) root.findViewById(R.id.map_location), legend,
                (LinearLayout) root.findViewById(R.id.ll_details_content), (LinearLayout) root.findViewById(R.id.ll_hidden_map_view),
                (ImageView) root.findViewById(R.id.iv_professional_warning));

        rain.getRainInfoDefault();
        SignIn.idleUntil(() -> layer.getCount() > 0 && legend.getAdapter() != null && legend.getAdapter().getCount() > 0);
        assertEquals(1, layer.getCount());
        assertEquals(2, legend.getAdapter().getCount());
    }
}
