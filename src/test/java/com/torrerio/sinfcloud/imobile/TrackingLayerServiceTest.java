/*
 * A tap on the map picks the tracking-layer mark under it: it is restyled as selected and its tag comes back. The
 * current-position mark moves to each new position. A tap on loaded shapefiles reads each dataset's own feature, and
 * a geometry export runs even where a failed one left its dataset.
 */
package com.torrerio.sinfcloud.imobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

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
import com.torrerio.data.Point2D;
import com.torrerio.data.Recordset;
import com.torrerio.data.Workspace;
import com.torrerio.databaselibrary.dao.DataLoadAttributeTableDao;
import com.torrerio.databaselibrary.table.DataLoadAttributeTable;
import com.torrerio.databaselibrary.table.ServiceSonListTable;
import com.torrerio.mapping.Map;
import com.torrerio.mapping.MapView;
import com.torrerio.mapping.TrackingLayer;
import com.torrerio.sinfcloud.imobile.local.ExportShpService;
import com.torrerio.sinfcloud.imobile.service.OfflineAttributeQueryService;
import com.torrerio.sinfcloud.imobile.service.TrackingLayerService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric supplies the application context that the map views and services are built with.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingLayerServiceTest {
    @Test
    public void aTapSelectsTheMarkUnderIt() {
        MapView mapView = new MapView(RuntimeEnvironment.getApplication());
        Map map = mapView.getMapControl().getMap();
        TrackingLayerService service = new TrackingLayerService(RuntimeEnvironment.getApplication());
        Point2D station = new Point2D(104.06, 30.67);
        // Two marks are tagged by device; the second lies about 0.44 degrees east and 0.33 degrees
        // north of the first.
        service.addTrackingLayerByPoint(mapView, "device-1", station);
        service.addTrackingLayerByPoint(mapView, "device-2", new Point2D(104.5, 31.0));
        // Centring on the station at 1:50000 puts the station at a known pixel and the other mark
        // far from it.
        map.setCenter(station);
        map.setScale(1.0 / 50000);

        // The empty last argument means no earlier selection; the tag of the mark under the pixel
        // is returned.
        assertEquals("device-1", service.getTrackingLayerByQuery(map.mapToPixel(station), mapView, ""));
        int picked = map.getTrackingLayer().indexOf("device-1");
        // The picked mark is restyled with marker symbol 3.
        assertEquals(3, map.getTrackingLayer().get(picked).getStyle().getMarkerSymbolID());

        // This point lies 0.14 degrees east of the station, far from both marks at this scale.
        Point2D nothingThere = new Point2D(104.2, 30.67);
        // Passing "device-1" as the earlier selection makes a tap on empty map return "" and set
        // that mark's symbol back to 2.
        assertEquals("", service.getTrackingLayerByQuery(map.mapToPixel(nothingThere), mapView, "device-1"));
        assertEquals(2, map.getTrackingLayer().get(picked).getStyle().getMarkerSymbolID());
    }

    @Test
    public void theCurrentPositionMarkMovesToTheNewPosition() {
        MapView mapView = new MapView(RuntimeEnvironment.getApplication());
        TrackingLayerService service = new TrackingLayerService(RuntimeEnvironment.getApplication());
        // The second call with a new position must move the mark.
        service.getTrackingLayer(mapView, new Point2D(104.06, 30.67));
        service.getTrackingLayer(mapView, new Point2D(104.5, 31.0));

        TrackingLayer layer = mapView.getMapControl().getMap().getTrackingLayer();
        // The single element shows the mark was moved, not added again.
        assertEquals(1, layer.getCount());
        GeoPoint mark = (GeoPoint) layer.get(layer.indexOf("当前位置"));
        assertEquals(104.5, mark.getX(), 1e-9);
        assertEquals(31.0, mark.getY(), 1e-9);
    }

    /**
     * Creates a UDB datasource aliased dataRes in a file under the app's cache directory.
     */
    private static Datasource dataRes(Workspace workspace) {
        return workspace.getDatasources().create(new DatasourceConnectionInfo(new File(
                RuntimeEnvironment.getApplication().getCacheDir(), "dataRes.udb").getPath(), EngineType.UDB, "dataRes"));
    }

    @Test
    public void aTapOnTwoShapefilesReadsEachOnesFeatureThoughTheirIdsMatch() {
        Context app = RuntimeEnvironment.getApplication();
        Workspace workspace = new Workspace();
        Datasource dataRes = dataRes(workspace);
        List<ServiceSonListTable> shapefiles = new ArrayList<>();
        // Each dataset gets one point record at the same spot. Its NAME holds the dataset's own
        // name, so the rows returned can be told apart.
        for (String name : new String[] {"slopes", "cracks"}) {
            DatasetVector dataset = dataRes.getDatasets().create(new DatasetVectorInfo(name, DatasetType.POINT));
            dataset.getFieldInfos().add(new FieldInfo("NAME", FieldType.TEXT));
            Recordset recordset = dataset.getRecordset(false, CursorType.DYNAMIC);
            recordset.addNew(new GeoPoint(104.06, 30.67), Collections.<String, Object>singletonMap("NAME", name));
            // update commits the record added above.
            recordset.update();
            // Each shapefile row points at its dataset by file name and alias; both share topic 7.
            ServiceSonListTable shapefile = new ServiceSonListTable();
            shapefile.setServiceUrl(name + ".shp");
            shapefile.setServiceAliasName(name);
            shapefile.setSpecialTopicId(7L);
            shapefiles.add(shapefile);
        }

        List<DataLoadAttributeTable> rows = new ArrayList<>();
        // The query runs at the point both records share, and the callback collects every row it
        // returns.
        new OfflineAttributeQueryService(app, workspace, new MapView(app), new DataLoadAttributeTableDao(app))
                .doQueryByPoint(new Point2D(104.06, 30.67), shapefiles, rows::addAll);
        // Each dataset yields its own row, in the order the shapefiles were listed.
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).getAttributesMapJson().contains("slopes"));
        assertTrue(rows.get(1).getAttributesMapJson().contains("cracks"));
    }

    @Test
    public void anExportUnderTheNameAFailedExportLeftRunsAndReports() {
        Context app = RuntimeEnvironment.getApplication();
        Workspace workspace = new Workspace();
        // A "route" dataset already exists, as a failed export would leave it.
        dataRes(workspace).getDatasets().create(new DatasetVectorInfo("route", DatasetType.POINT));

        // The export under the same name must still run and report its result.
        new ExportShpService(app, new MapView(app), workspace).createDataSets("route", new GeoPoint(104.06, 30.67));
        // The toast is posted to the main looper, so the looper is idled before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        // the stand-in SDK writes no shapefile, so the export reports its failure
        assertEquals("\u2716 导出失败", ShadowToast.getTextOfLatestToast());
    }
}
