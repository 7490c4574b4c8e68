/*
 * The three rainfall maps the meteorological routes open: real-time (/MeteorologicalModule/
 * meteorologicalMain), forecast and accumulated rainfall. Each asks the backend stand-in for the
 * rainfall of the country's first province, draws the areas in their colours with the province's
 * outline on the tracking layer and lists the legend; the filter sheet takes a date (an empty
 * filter is refused) and draws that day's areas; an empty answer or no server leaves only the outline.
 */
package com.torrerio.meteorologicalmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.mainmodule.SignIn;
import com.torrerio.mapping.MapView;
import com.torrerio.mapping.TrackingLayer;
import com.torrerio.meteorologicalmodule.activity.AccumulatedRainfallActivity;
import com.torrerio.meteorologicalmodule.activity.ForecastRainfallActivity;
import com.torrerio.meteorologicalmodule.activity.MeteorologicalMainActivity;
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;
import com.torrerio.sinfcloud.loginmodule.LoginActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Every test signs in on its own seed before opening a route, and close shuts the screens before
 * stopping the stub.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RainfallMapsTest {

    @Before
    public void process() {
        // Prepares the process before each test so the routes opened by openRoute can start their
        // screens.
        LoginActivityTest.startProcess();
    }

    @After
    public void close() {
        // Pauses, stops and destroys every screen opened through openRoute, then empties that list
        // so the next test starts with none.
        MeteoTestSupport.closeScreens();
        BackendStub.stop();
    }

    /**
     * Every rainfall screen keeps its map in the view map_view_info, and all drawing checks read
     * that map's tracking layer.
     */
    private static TrackingLayer layerOf(Activity page) {
        return ((MapView) page.findViewById(R.id.map_view_info)).getMapControl().getMap().getTrackingLayer();
    }

    /**
     * A null adapter on this list means no legend was set, which is what the empty and no-server
     * cases check.
     */
    private static ListView legendOf(Activity page) {
        return page.findViewById(R.id.lv_view);
    }

    /** The rainfall area (feature 1, green) under the province outline, and the four legend rows. */
    private static void assertDrawn(Activity page) throws InterruptedException {
        TrackingLayer layer = layerOf(page);
        // The areas and the legend come in separately, so the wait needs both the two layer items
        // and a legend adapter before the assertions run.
        SignIn.idleUntil(() -> layer.getCount() == 2 && legendOf(page).getAdapter() != null);
        assertEquals(2, layer.getCount());
        // The order is fixed: the rainfall area tagged "1" sits at index 0 and the outline tagged
        // 行政区划 at index 1.
        assertEquals("1", layer.getTag(0));
        assertEquals(0x3DBA3D, layer.get(0).getStyle().getFillForeColor().getRGB());
        assertEquals("行政区划", layer.getTag(1));
        // The four legend rows come from the seed's legend table.
        assertEquals(4, legendOf(page).getAdapter().getCount());
    }

    @Test
    public void realTimeRainfallIsDrawnWithTheProvinceAndTheLegend() throws Exception {
        MeteoTestSupport.signedIn(MeteoTestSupport.seed());
        assertDrawn(MeteoTestSupport.openRoute("/MeteorologicalModule/meteorologicalMain", MeteorologicalMainActivity.class));
    }

    @Test
    public void forecastRainfallIsDrawnWithTheProvinceAndTheLegend() throws Exception {
        MeteoTestSupport.signedIn(MeteoTestSupport.seed());
        assertDrawn(MeteoTestSupport.openRoute("/MeteorologicalModule/forecastMeteorological", ForecastRainfallActivity.class));
    }

    @Test
    public void accumulatedRainfallIsDrawnWithTheProvinceAndTheLegend() throws Exception {
        MeteoTestSupport.signedIn(MeteoTestSupport.seed());
        AccumulatedRainfallActivity page = MeteoTestSupport.openRoute("/MeteorologicalModule/accumulationMeteorological", AccumulatedRainfallActivity.class);
        assertDrawn(page);
        // Idling the main looper after the home click runs the posted work, so isFinishing
        // reflects the click.
        page.findViewById(R.id.iv_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theFilterNeedsACriterionAndADateQueriesAgain() throws Exception {
        MeteoTestSupport.signedIn(MeteoTestSupport.seed());
        ForecastRainfallActivity page = MeteoTestSupport.openRoute("/MeteorologicalModule/forecastMeteorological", ForecastRainfallActivity.class);
        assertDrawn(page);
        // The search icon opens the filter sheet; with no area chosen yet, the area label shows
        // its placeholder.
        page.findViewById(R.id.iv_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("请选择", ((TextView) sheet.findViewById(R.id.tv_area_select)).getText().toString());

        // Confirming with no criterion set shows the empty-filter toast and leaves the sheet open.
        sheet.findViewById(R.id.card_complete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("筛选条件不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());

        TextView time = sheet.findViewById(R.id.tv_time_select);
        time.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) shadowOf(picker).getView()).updateDate(2026, 6, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2026-07-09", time.getText().toString());

        TrackingLayer layer = layerOf(page);
        // The layer is cleared so that the count of three afterwards comes from the dated query
        // alone.
        layer.clear();
        sheet.findViewById(R.id.card_complete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A filter with a date closes the sheet and starts the new query.
        assertFalse(sheet.isShowing());
        // that day's forecast: two other areas (Chengdu's in dark blue, Deyang's) under the outline
        SignIn.idleUntil(() -> layer.getCount() == 3);
        assertEquals("2", layer.getTag(0));
        // The first of that day's areas is tagged "2" with the dark blue fill 0x0000FE; area "3"
        // follows and the outline comes last.
        assertEquals(0x0000FE, layer.get(0).getStyle().getFillForeColor().getRGB());
        assertEquals("3", layer.getTag(1));
        assertEquals("行政区划", layer.getTag(2));
    }

    @Test
    public void emptyAnswersLeaveTheOutlineAndNoLegend() throws Exception {
        JSONObject seed = JSON.parseObject(MeteoTestSupport.seed());
        // Emptying the realday features and the legends table makes the server answer with no
        // areas and no legend rows.
        seed.getJSONObject("documents").getJSONObject("meteo/realday").put("features", new com.alibaba.fastjson.JSONArray());
        seed.getJSONObject("tables").put("meteo/legends", new com.alibaba.fastjson.JSONArray());
        MeteoTestSupport.signedIn(seed.toJSONString());
        MeteorologicalMainActivity page = MeteoTestSupport.openRoute("/MeteorologicalModule/meteorologicalMain", MeteorologicalMainActivity.class);
        TrackingLayer layer = layerOf(page);
        // The wait needs both the outline and the no-layer-data toast, since each arrives on its
        // own.
        SignIn.idleUntil(() -> layer.getCount() > 0 && ShadowToast.showedToast("暂无图层数据"));
        assertEquals(1, layer.getCount());
        assertEquals("行政区划", layer.getTag(0));
        // The empty rainfall answer also shows its own toast, and no legend adapter is set.
        assertTrue(ShadowToast.showedToast("暂无雨量数据"));
        assertNull(legendOf(page).getAdapter());
    }

    @Test
    public void withoutTheServerOnlyTheOutlineIsDrawn() throws Exception {
        MeteoTestSupport.signedIn(MeteoTestSupport.seed());
        // Stopping the stub before the route opens makes every request of the screen fail, yet the
        // outline is still drawn.
        BackendStub.stop();
        AccumulatedRainfallActivity page = MeteoTestSupport.openRoute("/MeteorologicalModule/accumulationMeteorological", AccumulatedRainfallActivity.class);
        TrackingLayer layer = layerOf(page);
        // The wait includes the legend-failure toast, so the assertions run only after the legend
        // request has failed.
        SignIn.idleUntil(() -> layer.getCount() > 0 && ShadowToast.showedToast("图例获取失败"));
        assertEquals(1, layer.getCount());
        assertEquals("行政区划", layer.getTag(0));
        assertNull(legendOf(page).getAdapter());
    }
}
