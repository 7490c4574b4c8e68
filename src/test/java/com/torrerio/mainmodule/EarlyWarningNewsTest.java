/*
 * The warning news page's map (EarlyWarningNewsFragmentViewService): switched to its rainfall tab
 * with no earlier pick, it asks the backend stand-in for the coming hour's rainfall of the user's
 * division, draws the rainfall areas on the map's tracking layer and shows their legend card; the
 * other map controls stay hidden.
 */
package com.torrerio.mainmodule;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.torrerio.backendstub.BackendStub;
import com.torrerio.mainmodule.entity.event.EarlyWarningSwitchEvent;
import com.torrerio.mainmodule.service.EarlyWarningNewsFragmentViewService;
import com.torrerio.mapping.MapView;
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
public class EarlyWarningNewsTest {

    @After
    public void stopBackend() {
        BackendStub.stop();
    }

    @Test
    public void rainfallTabDrawsTheComingHourWithItsLegend() throws Exception {
        SignIn.start("13800000002");
        SignIn.loadUser(RuntimeEnvironment.getApplication());
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        page.setContentView(R.layout.bootomsheet_early_warning_news_fragment);
        View root = page.findViewById(android.R.id.content);
        MapView mapView = new MapView(page);
        CardView card = root.findViewById(R.id.card_view);
        ListView legend = root.findViewById(R.id.lv_view);
        ImageView noWarning = root.findViewById(R.id.iv_professional_warning);
        EarlyWarningNewsFragmentViewService news = new EarlyWarningNewsFragmentViewService(page, mapView, page,
                (LayoutMapLocation) root.findViewById(R.id.map_location), (LinearLayout) root.findViewById(R.id.ll_map_view),
                card, legend, noWarning, (ImageView) root.findViewById(R.id.iv_legend_view),
                (ImageView) root.findViewById(R.id.iv_none_early_warning_dlyj));
        news.initWebViewPage(page, (FrameLayout) root.findViewById(R.id.fl_web_view));

        news.setSwitchPage(new EarlyWarningSwitchEvent(3));
        SignIn.idleUntil(() -> news.getTrackingLayer().getCount() > 0);
        assertEquals(3, news.getSwitchPage());
        assertEquals(2, news.getTrackingLayer().getCount());
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(2, legend.getAdapter().getCount());
        assertEquals(View.GONE, noWarning.getVisibility());
        news.cancel();
    }
}
