/*
 * The bulletin lists the meteorological routes open: the weather bulletin (/MeteorologicalModule/
 * expressMeteorological) and the monitoring bulletin (/MeteorologicalModule/ProfessionMonitorExpress)
 * read their table's schema, then a page of its rows from the backend stand-in; a page past the end
 * keeps the rows, an empty table shows none. The bulletin details page (no
 * screen of the app opens it) binds its views and closes from its home button.
 */
package com.torrerio.meteorologicalmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.mainmodule.SignIn;
import com.torrerio.meteorologicalmodule.activity.MonitoringBulletinActivity;
import com.torrerio.meteorologicalmodule.activity.WeatherBulletinActivity;
import com.torrerio.meteorologicalmodule.activity.WeatherBulletinDetailsActivity;
import com.torrerio.meteorologicalmodule.entity.response.MeteorologicalData;
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;
import com.torrerio.sinfcloud.loginmodule.LoginActivityTest;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Setting BaseApplication as the application makes the app's own Application class run before each
 * test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BulletinsTest {

    @Before
    public void process() {
        // Runs LoginActivityTest.startProcess before every test, so each screen opens on a freshly
        // prepared process.
        LoginActivityTest.startProcess();
    }

    @After
    public void close() {
        // The screens are closed before the server stops, so no open page is left making requests
        // to a stopped server.
        MeteoTestSupport.closeScreens();
        BackendStub.stop();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void weatherBulletinListsTheMessagesAndKeepsThemPastTheLastPage() throws Exception {
        // signedIn takes the seed as a JSON string; the empty-table test below edits a copy of the
        // same seed.
        MeteoTestSupport.signedIn(MeteoTestSupport.seed());
        WeatherBulletinActivity page = MeteoTestSupport.openRoute("/MeteorologicalModule/expressMeteorological", WeatherBulletinActivity.class);
        ListView list = page.findViewById(R.id.list_view);
        // The list starts empty and fills once the schema and then the first page of rows have
        // come back, so the test waits for a row.
        SignIn.idleUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        // A fresh row view is built from the adapter, and three of its TextViews are read; each
        // holds one field of the seeded message.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Heavy rain expected in western Chengdu", text(row, R.id.tv_file_type));
        assertEquals("2026-12-15 07:00:00", text(row, R.id.tv_time));
        assertEquals("24 h rainfall of 50-80 mm expected. Watch the slopes of Dujiangyan.", text(row, R.id.tv_sending_unit));

        // what the layout calls when the list is pulled up
        SmartRefreshLayout refresh = page.findViewById(R.id.smartLayout);
        // The load-more listener is a private field of SmartRefreshLayout, so it is read by
        // reflection and called directly, which does what pulling the list up would do.
        Field loadMore = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        loadMore.setAccessible(true);
        ((OnLoadMoreListener) loadMore.get(refresh)).onLoadMore(refresh);
        // The toast marks the request for the next page as answered with no rows. The count
        // staying at 1 afterwards shows the earlier rows are kept, not replaced.
        SignIn.idleUntil(() -> ShadowToast.showedToast("没有更多数据"));
        assertTrue(ShadowToast.showedToast("没有更多数据"));
        assertEquals(1, list.getAdapter().getCount());

        // a message the app posts: its parts are shown joined
        EventBus.getDefault().post(new MeteorologicalData("暴雨预警", Arrays.asList("成都西部", "未来24小时")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("暴雨预警", ((TextView) page.findViewById(R.id.tv_msg_title)).getText().toString());
        // The two parts are expected to be joined with no separator between them.
        assertEquals("成都西部未来24小时", ((TextView) page.findViewById(R.id.tv_msg_content)).getText().toString());
    }

    @Test
    public void monitoringBulletinListsItsRows() throws Exception {
        MeteoTestSupport.signedIn(MeteoTestSupport.seed());
        MonitoringBulletinActivity page = MeteoTestSupport.openRoute("/MeteorologicalModule/ProfessionMonitorExpress", MonitoringBulletinActivity.class);
        ListView list = page.findViewById(R.id.list_view);
        SignIn.idleUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Monitoring bulletin: Qingshui landslide", text(row, R.id.tv_file_type));
        assertEquals("Displacement rose 3 mm in 24 h.", text(row, R.id.tv_sending_unit));
    }

    @Test
    public void anEmptyTableShowsNoRows() throws Exception {
        // Only the table named "moinitorMessage" in the seed is replaced with an empty array; the
        // rest of the seed, such as the schema, is left as it was.
        JSONObject seed = JSON.parseObject(MeteoTestSupport.seed());
        seed.getJSONObject("tables").put("moinitorMessage", new JSONArray());
        MeteoTestSupport.signedIn(seed.toJSONString());
        MonitoringBulletinActivity page = MeteoTestSupport.openRoute("/MeteorologicalModule/ProfessionMonitorExpress", MonitoringBulletinActivity.class);
        // With no rows, the wait is for the empty-data toast instead of a row, and the adapter is
        // then expected to report zero.
        SignIn.idleUntil(() -> ShadowToast.showedToast("暂无数据"));
        assertTrue(ShadowToast.showedToast("暂无数据"));
        assertEquals(0, ((ListView) page.findViewById(R.id.list_view)).getAdapter().getCount());
    }

    @Test
    public void bulletinDetailsCloseFromTheHomeButton() {
        // The details page is built directly, with no intent and no signed-in user, because only
        // its views and home button are exercised.
        WeatherBulletinDetailsActivity page = Robolectric.buildActivity(WeatherBulletinDetailsActivity.class).setup().get();
        page.findViewById(R.id.iv_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // isFinishing turns true once the home button's click has called finish().
        assertTrue(page.isFinishing());
    }
}
