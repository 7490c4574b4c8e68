/*
 * The warning news page's map (EarlyWarningNewsFragmentViewService): switched to its rainfall tab
 * with no earlier pick, it asks the backend stand-in for the coming hour's rainfall of the user's
 * division, draws the rainfall areas on the map's tracking layer and shows their legend card; the
 * other map controls stay hidden. Its weather tab draws the day's graded warning once the graded-warning
 * service has a briefing for it.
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
        AppCompatActivity page = open();
        CardView card = page.findViewById(R.id.card_view);
        ListView legend = page.findViewById(R.id.lv_view);
        ImageView noWarning = page.findViewById(R.id.iv_professional_warning);
        EarlyWarningNewsFragmentViewService news = newsOn(page);

        news.setSwitchPage(new EarlyWarningSwitchEvent(3));
        SignIn.idleUntil(() -> news.getTrackingLayer().getCount() > 0);
        assertEquals(3, news.getSwitchPage());
        assertEquals(2, news.getTrackingLayer().getCount());
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(2, legend.getAdapter().getCount());
        assertEquals(View.GONE, noWarning.getVisibility());
        news.cancel();
    }

    /** The weather tab, asked first: the day's graded warning of the user's division (its briefing found) is drawn. */
    @Test
    public void weatherTabDrawsTheGradedWarningWithABriefing() throws Exception {
        EarlyWarningNewsFragmentViewService news = newsOn(open());
        news.setSwitchPage(new EarlyWarningSwitchEvent(1));
        SignIn.idleUntil(() -> news.getTrackingLayer().getCount() > 0);
        assertEquals(1, news.getTrackingLayer().getCount());
        news.cancel();
    }

    private static AppCompatActivity open() throws Exception {
        SignIn.start("13800000002");
        SignIn.loadUser(RuntimeEnvironment.getApplication());
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        page.setContentView(R.layout.bootomsheet_early_warning_news_fragment);
        return page;
    }

    private static EarlyWarningNewsFragmentViewService newsOn(AppCompatActivity page) {
        View root = page.findViewById(android.R.id.content);
        EarlyWarningNewsFragmentViewService news = new EarlyWarningNewsFragmentViewService(page, new MapView(page), page,
                (LayoutMapLocation) root.findViewById(R.id.map_location), (LinearLayout) root.findViewById(R.id.ll_map_view),
                root.findViewById(R.id.card_view), root.findViewById(R.id.lv_view), root.findViewById(R.id.iv_professional_warning),
                (ImageView) root.findViewById(R.id.iv_legend_view), (ImageView) root.findViewById(R.id.iv_none_early_warning_dlyj));
        news.initWebViewPage(page, (FrameLayout) root.findViewById(R.id.fl_web_view));
        return news;
    }
}
