/*
 * The 24-hour warning service (HourWarningControlService, used by the normal page's warning map):
 * it asks the backend stand-in for the newest meteorological message of the user's province, draws
 * its warning areas in their colours on the tracking layer, fits the map to the province (the
 * workspace's province outline) and reports done; later calls draw from the kept copy. No rows,
 * like no server, clear the layer and report done; no rows also drop the kept copy.
 */
package com.torrerio.meteorologicalmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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
import com.torrerio.data.GeoPoint;
import com.torrerio.data.GeoRegion;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.Recordset;
import com.torrerio.data.Workspace;
import com.torrerio.mainmodule.SignIn;
import com.torrerio.mapping.MapView;
import com.torrerio.mapping.TrackingLayer;
import com.torrerio.meteorologicalmodule.service.HourWarningControlService;
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoUtils;
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

import java.io.File;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HourWarningServiceTest {

    /**
     * A one-element array lets the finish callback, a lambda, write the flag, since a lambda can
     * only capture effectively final locals; query resets it before each call so an earlier true
     * cannot end the next wait at once.
     */
    private final boolean[] done = new boolean[1];
    /**
     * mapView, layer and service are set only by open, so every test calls open before query.
     */
    private MapView mapView;
    private TrackingLayer layer;
    private HourWarningControlService service;

    /**
     * Runs after every test, including those that already stopped the stub midway to act as a
     * missing server.
     */
    @After
    public void stopBackend() {
        BackendStub.stop();
    }

    /** The workspace the start opens (from behind the licence check): datasource "yhd聚合" with Sichuan's outline. */
    private void open(String seed) throws Exception {
        // The backend starts and the user signs in before the workspace and service exist, so the
        // service's first request already reaches this seed's stub.
        MeteoTestSupport.signedIn(seed);
        BaseApplication application = BaseApplication.getInstance();
        Workspace workspace = new Workspace();
        // The workspace goes into the application's field before the service is built, because the
        // province outline is read from this datasource.
        application.mWorkspace = workspace;
        Datasource datasource = workspace.getDatasources().create(new DatasourceConnectionInfo(
                new File(application.getCacheDir(), "yhd.udb").getPath(), EngineType.UDB, "yhd聚合"));
        DatasetVector provinces = datasource.getDatasets().create(new DatasetVectorInfo("省", DatasetType.REGION));
        provinces.getFieldInfos().add(new FieldInfo("adcode", FieldType.TEXT));
        Recordset recordset = provinces.getRecordset(true, CursorType.DYNAMIC);
        // One square region with corners (102, 28) and (106, 32), tagged adcode 510000, matching
        // the divisions outline; its centre ((102+106)/2, (28+32)/2) = (104, 30) is the centre the
        // first test checks.
        recordset.addNew(new GeoRegion(new Point2Ds(new Point2D[]{new Point2D(102, 28), new Point2D(106, 28), new Point2D(106, 32), new Point2D(102, 32)})),
                Collections.<String, Object>singletonMap("adcode", "510000"));
        // update commits the record added by addNew; without it the dataset would hold no province
        // to fit the map to.
        recordset.update();

        // A Robolectric activity taken through setup gives the map view and the service a live
        // context.
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        mapView = new MapView(page);
        layer = mapView.getMapControl().getMap().getTrackingLayer();
        service = new HourWarningControlService(page, mapView, layer, GetShowMapInfoUtils.Companion.getInstance().getShowMapInfoService(page, mapView));
    }

    private void query(boolean first) throws InterruptedException {
        done[0] = false;
        // The second argument selects a query of the server (true) or a redraw from the kept copy
        // (false); the callback's value becomes the flag that idleUntil waits on.
        service.getQueryInfo(null, first, isFinish -> done[0] = isFinish);
        SignIn.idleUntil(() -> done[0]);
    }

    @Test
    public void warningAreasAreDrawnOverTheProvinceAndKept() throws Exception {
        open(MeteoTestSupport.seed());
        query(true);
        assertTrue(done[0]);
        // Exactly one warning area is drawn, identified by its tag MM001 and its fill colour.
        assertEquals(1, layer.getCount());
        assertEquals("MM001", layer.getTag(0));
        assertEquals(0xFB8C00, layer.get(0).getStyle().getFillForeColor().getRGB());
        // the map is centred on the province
        Point2D center = mapView.getMapControl().getMap().getCenter();
        // A tolerance of 1e-9 allows for floating-point rounding when the map fits the province
        // square.
        assertEquals(104, center.getX(), 1e-9);
        assertEquals(30, center.getY(), 1e-9);

        // With the server gone and the layer emptied, anything drawn by the false query can only
        // come from the kept copy.
        BackendStub.stop();
        layer.clear();
        query(false);
        assertTrue(done[0]);
        assertEquals("MM001", layer.getTag(0));
    }

    @Test
    public void noRowsAndNoServerClearTheLayer() throws Exception {
        JSONObject seed = JSON.parseObject(MeteoTestSupport.seed());
        seed.getJSONObject("tables").put("meteoMessage", new JSONArray());
        open(seed.toJSONString());
        // A point added first makes the count of zero below prove the layer was cleared, not
        // merely left undrawn.
        layer.add(new GeoPoint(104, 30), "earlier");
        query(true);
        assertTrue(ShadowToast.showedToast("暂无24h预警数据"));
        assertTrue(done[0]);
        assertEquals(0, layer.getCount());

        // The same true query with no server must still report done, so a caller waiting on the
        // callback is not left hanging.
        BackendStub.stop();
        query(true);
        assertTrue(done[0]);
        assertEquals(0, layer.getCount());
    }

    @Test
    public void noRowsAfterWarningsLeaveNoKeptCopyToRedraw() throws Exception {
        open(MeteoTestSupport.seed());
        query(true);
        assertEquals("MM001", layer.getTag(0));

        // signedIn starts a fresh stub on the emptied seed and points the server setting at its
        // port, so the next query gets no rows.
        JSONObject seed = JSON.parseObject(MeteoTestSupport.seed());
        seed.getJSONObject("tables").put("meteoMessage", new JSONArray());
        MeteoTestSupport.signedIn(seed.toJSONString());
        query(true);
        assertTrue(done[0]);
        assertEquals(0, layer.getCount());

        // The redraw call is not awaited through done; the wait below can only be met by something
        // drawn, so the zero count after it shows that no kept copy was left to redraw.
        service.getQueryInfo(null, false, isFinish -> done[0] = isFinish);
        SignIn.idleUntil(() -> layer.getCount() > 0);
        assertEquals(0, layer.getCount());
    }
}
