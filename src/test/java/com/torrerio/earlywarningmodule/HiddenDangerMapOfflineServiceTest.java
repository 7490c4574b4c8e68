/*
 * The offline hazard map service (HiddenDangerMapOfflineService) over the application's workspace in
 * the GIS SDK stand-in: a division's SmID, bounds and outline looked up by adcode and level, and a
 * tap at point scale answered with the fields of the hazard point under it.
 */
package com.torrerio.earlywarningmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
import com.torrerio.data.Geometry;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.Recordset;
import com.torrerio.data.Rectangle2D;
import com.torrerio.data.Workspace;
import com.torrerio.earlywarningmodule.service.HiddenDangerMapOfflineService;
import com.torrerio.mapping.MapView;
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ArrayList;

import kotlin.Triple;
import kotlinx.coroutines.GlobalScope;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Runs under Robolectric with BaseApplication as the application, so BaseApplication.getInstance()
 * returns the instance whose mWorkspace field the setup fills before the service is built.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HiddenDangerMapOfflineServiceTest {

    /**
     * The same view the service is built on; the tap tests set the scale on this view's map before
     * searching.
     */
    private MapView mapView;
    private HiddenDangerMapOfflineService service;

    /**
     * Writes one record: opens a dynamic recordset on the dataset, adds the geometry with its
     * field values and calls update(). Each call adds exactly one record, so the single city added
     * in setup is the record whose id the division test expects to be 1.
     */
    private static void add(DatasetVector dataset, Geometry geometry, Map<String, Object> values) {
        Recordset recordset = dataset.getRecordset(true, CursorType.DYNAMIC);
        recordset.addNew(geometry, values);
        recordset.update();
    }

    /** The workspace the start-up opens: datasource "yhd聚合" with the city level and the hazard points. */
    @Before
    public void workspace() {
        // The workspace must be set on the application before the service is constructed, since
        // the service is given only the application, the map view and a scope.
        BaseApplication application = BaseApplication.getInstance();
        Workspace workspace = new Workspace();
        application.mWorkspace = workspace;
        String file = new File(application.getCacheDir(), "yhd.udb").getPath();
        // The udb file goes in the app's cache directory. The datasource alias "yhd聚合" is the name
        // under which the city and hazard-point datasets are created.
        Datasource datasource = workspace.getDatasources().create(new DatasourceConnectionInfo(file, EngineType.UDB, "yhd聚合"));

        // Region dataset "市" with a text adcode field. The level-2 lookups below find 510100 here,
        // while level 1 finds no dataset at all.
        DatasetVector cities = datasource.getDatasets().create(new DatasetVectorInfo("市", DatasetType.REGION));
        cities.getFieldInfos().add(new FieldInfo("adcode", FieldType.TEXT));
        // A rectangle spanning 103.9 to 104.3 east and 30.5 to 30.8 north, so the bounds the
        // division test reads back have left 103.9 and top 30.8.
        Point2Ds outline = new Point2Ds(new Point2D[]{new Point2D(103.9, 30.5), new Point2D(104.3, 30.5), new Point2D(104.3, 30.8), new Point2D(103.9, 30.8)});
        Map<String, Object> chengdu = new HashMap<>();
        chengdu.put("adcode", "510100");
        add(cities, new GeoRegion(outline), chengdu);

        // Point dataset "geohazrd_P" with the two text fields, TYBH and name, that the tap test
        // expects to get back as strings.
        DatasetVector points = datasource.getDatasets().create(new DatasetVectorInfo("geohazrd_P", DatasetType.POINT));
        points.getFieldInfos().add(new FieldInfo("TYBH", FieldType.TEXT));
        points.getFieldInfos().add(new FieldInfo("name", FieldType.TEXT));
        Map<String, Object> qingshui = new HashMap<>();
        qingshui.put("TYBH", "510112010001");
        qingshui.put("name", "Qingshui landslide");
        // Inside the city outline. The tap at (104.2702, 30.5601) lies 0.0002 east and 0.0001
        // north of this point.
        add(points, new GeoPoint(104.27, 30.56), qingshui);

        // Built last, once the workspace and its datasets exist, with GlobalScope as the coroutine
        // scope.
        mapView = new MapView(application);
        service = new HiddenDangerMapOfflineService(application, mapView, GlobalScope.INSTANCE);
    }

    @Test
    public void aDivisionIsFoundByItsCodeAtItsLevel() {
        // Code 510100 at level 2 returns the record id 1 as first and the outline's bounds as
        // second.
        Triple<Integer, Rectangle2D, Geometry> chengdu = service.queryDivisionId("510100", 2);
        assertEquals(1, (int) chengdu.getFirst());
        assertEquals(103.9, chengdu.getSecond().getLeft(), 1e-9);
        assertEquals(30.8, chengdu.getSecond().getTop(), 1e-9);

        // no such code: a negative id and no bounds
        Triple<Integer, Rectangle2D, Geometry> none = service.queryDivisionId("510600", 2);
        // An unknown code at a level that has a dataset still returns a Triple, with a negative id
        // and null bounds. A level with no dataset (1) or outside the known levels (5) returns
        // null instead, so callers must handle both forms.
        assertTrue(none.getFirst() < 0);
        assertNull(none.getSecond());
        // the province level is not in the workspace, and level 5 is none
        assertNull(service.queryDivisionId("510000", 1));
        assertNull(service.queryDivisionId("510100", 5));
    }

    @Test
    public void aTapAtPointScaleAnswersWithTheFieldsOfThePointUnderIt() {
        // Sets the map scale to 1:2000; the tap queries below depend on this scale.
        mapView.getMapControl().getMap().setScale(1.0 / 2000);
        List<Map<String, String>> answers = new ArrayList<>();
        // The callback gets each matched record as field name to string value, plus an isLast flag
        // that these tests ignore.
        service.searchPoint(new Point2D(104.2702, 30.5601), true, "Chengdu", "Longquanyi", (map, isLast) -> answers.add(map));
        assertEquals(1, answers.size());
        assertEquals("510112010001", answers.get(0).get("TYBH"));
        assertEquals("Qingshui landslide", answers.get(0).get("name"));

        // Inside the city outline but far from the hazard point, so nothing is added.
        service.searchPoint(new Point2D(104.0, 30.7), true, "Chengdu", "Longquanyi", (map, isLast) -> answers.add(map));
        // online (river-check points) without their datasource: nothing
        service.searchPoint(new Point2D(104.2702, 30.5601), false, "Chengdu", "Longquanyi", (map, isLast) -> answers.add(map));
        // Still one answer: neither the far tap nor the online tap (made before any HCD datasource
        // exists) added anything.
        assertEquals(1, answers.size());
    }

    @Test
    public void aRiverCheckPointWithAnEmptyFieldAnswersWithItsOtherFields() {
        // A second datasource with alias "HCD" in the same workspace. The online search (false)
        // answers from its "hechapoint" dataset.
        Datasource hcd = BaseApplication.getInstance().mWorkspace.getDatasources().create(
                new DatasourceConnectionInfo(new File(BaseApplication.getInstance().getCacheDir(), "hcd.udb").getPath(), EngineType.UDB, "HCD"));
        DatasetVector hechapoint = hcd.getDatasets().create(new DatasetVectorInfo("hechapoint", DatasetType.POINT));
        hechapoint.getFieldInfos().add(new FieldInfo("name", FieldType.TEXT));
        hechapoint.getFieldInfos().add(new FieldInfo("remark", FieldType.TEXT));
        Map<String, Object> values = new HashMap<>();
        values.put("name", "Baihe check point");
        // Only name is given a value; remark is left without one.
        add(hechapoint, new GeoPoint(104.27, 30.56), values);

        mapView.getMapControl().getMap().setScale(1.0 / 2000);
        List<Map<String, String>> answers = new ArrayList<>();
        service.searchPoint(new Point2D(104.2702, 30.5601), false, "Chengdu", "Longquanyi", (map, isLast) -> answers.add(map));
        assertEquals(1, answers.size());
        assertEquals("Baihe check point", answers.get(0).get("name"));
        // The field without a value comes back as an empty string rather than null or a missing
        // key.
        assertEquals("", answers.get(0).get("remark"));
    }
}
