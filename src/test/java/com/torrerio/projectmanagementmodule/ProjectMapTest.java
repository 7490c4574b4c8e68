/*
 * The project's hidden-danger map (/ProjectManagementModule/projectMap, opened with the points'
 * unified numbers as the web page's project bridge opens it) against the backend stand-in and the
 * GIS SDK stand-in: the open points of the id are marked on the map, which centres on them; an
 * empty id, an unknown one or one whose point is closed (ZRQTHY 是) only toast. The map's workspace
 * is the one the start opens once the map licence is checked (the licence stand-in refuses), so it
 * is taken from behind the check.
 */
package com.torrerio.projectmanagementmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.data.Point2D;
import com.torrerio.data.Workspace;
import com.torrerio.databaselibrary.dao.SpecialTopicTableDao;
import com.torrerio.databaselibrary.table.SpecialTopicTable;
import com.torrerio.mapping.MapView;
import com.torrerio.projectmanagementmodule.activity.ProjectMapActivity;
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ProjectMapTest {

    @Before
    public void signIn() throws Exception {
        // the default seed with the points' unified numbers and the schema listing them and their coordinates
        JSONObject seed = JSON.parseObject(Files.readString(Path.of(BackendStub.DEFAULT_SEED), StandardCharsets.UTF_8));
        JSONObject tables = seed.getJSONObject("tables");
        tables.getJSONArray("geohazard").forEach(row -> ((JSONObject) row).put("TYBH", ((JSONObject) row).getString("YHDBH")));
        JSONObject fields = tables.getJSONObject("schema").getJSONObject("geohazard").getJSONObject("fields");
        fields.put("TYBH", "统一编号");
        fields.put("lon", "经度");
        fields.put("lat", "纬度");
        ProjectTestSupport.signedIn(seed.toJSONString());
        BaseApplication.getInstance().mWorkspace = new Workspace();
        SpecialTopicTable topic = new SpecialTopicTable();
        topic.setSpecialTopicId(1L);
        topic.setSpecialTopicName("基础地图");
        topic.setIsOnline(0);
        new SpecialTopicTableDao(RuntimeEnvironment.getApplication()).add(topic);
    }

    @After
    public void close() {
        ProjectTestSupport.closeAll();
    }

    private static ProjectMapActivity openMap(String id) {
        return ProjectTestSupport.openRoute(ARouter.getInstance().build("/ProjectManagementModule/projectMap").withString("id", id), ProjectMapActivity.class);
    }

    @Test
    public void thePointsOfTheIdAreMarkedAndCentred() throws Exception {
        MapView mapView = openMap("510112010001").findViewById(R.id.mapView);
        ProjectTestSupport.await(() -> mapView.getCallOut("H001") != null);
        assertNotNull(mapView.getCallOut("H001"));
        Point2D center = mapView.getMapControl().getMap().getCenter();
        assertEquals(104.27, center.getX(), 1e-9);
        assertEquals(30.56, center.getY(), 1e-9);
    }

    @Test
    public void idsWithoutAnOpenPointOnlyToast() throws Exception {
        openMap("");
        assertEquals("项目隐患点数据异常", ShadowToast.getTextOfLatestToast());
        // unknown, and a point whose danger is closed (ZRQTHY 是: the query leaves it out)
        for (String id : new String[] {"999", "510181030003"}) {
            ShadowToast.reset();
            MapView mapView = openMap(id).findViewById(R.id.mapView);
            ProjectTestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("暂无隐患点数据", ShadowToast.getTextOfLatestToast());
            assertEquals(null, mapView.getCallOut("H003"));
        }
    }
}
