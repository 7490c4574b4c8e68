/* The map identify screen: a keyword search lists the identified hazards the server finds. */
package com.torrerio.technicalsupportmodule;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.DatasetVectorInfo;
import com.torrerio.data.DatasourceConnectionInfo;
import com.torrerio.data.EngineType;
import com.torrerio.data.FieldInfo;
import com.torrerio.data.FieldType;
import com.torrerio.data.GeoPoint;
import com.torrerio.data.Recordset;
import com.torrerio.technicalsupportmodule.service.map.HiddenIdentifyItemClick;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrerio.data.Workspace;
import com.torrerio.databaselibrary.dao.SpecialTopicTableDao;
import com.torrerio.databaselibrary.table.SpecialTopicTable;
import com.torrerio.mapping.MapView;
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;
import com.torrerio.technicalsupportmodule.activity.HiddenIdentifyMapActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test here inherits SignedInTest's set-up: a backend on a fresh port with a signed-in user,
 * and waitFor, which idles the main looper every 20 ms until its check holds or 15 seconds pass,
 * then asserts the check.
 */
public class HiddenIdentifyMapTest extends SignedInTest {

    /**
     * One activity and one result list serve three searches in a row, so each later wait has to
     * tell the new result apart from what the previous search left on screen.
     */
    @Test
    public void aKeywordSearchListsTheHazardsFound() throws Exception {
        // the application's shared workspace and map view, as the start-up's map work leaves them
        BaseApplication.getInstance().mWorkspace = new Workspace();
        // Both are assigned before setup() runs the activity's creation and resume, so they are
        // already in place while the screen starts.
        BaseApplication.getInstance().mapView = new MapView(RuntimeEnvironment.getApplication());
        // and the map topic it stores (an offline one without layers)
        SpecialTopicTable topic = new SpecialTopicTable();
        topic.setSpecialTopicId(1L);
        topic.setSpecialTopicName("基础地图");
        topic.setIsOnline(0);
        // The topic goes into the device database before the activity is built, so it is there
        // when the screen starts.
        new SpecialTopicTableDao(RuntimeEnvironment.getApplication()).add(topic);
        HiddenIdentifyMapActivity activity = Robolectric.buildActivity(HiddenIdentifyMapActivity.class).setup().get();

        EditText search = activity.findViewById(R.id.et_search);
        search.setText("石门");
        // Sending IME_ACTION_SEARCH to the field acts like the keyboard's search key, which starts
        // the search without any button click.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        RecyclerView results = activity.findViewById(R.id.rl_view);
        // A non-null adapter with one item is not enough: the child count must also be 1, which
        // means the row has been laid out and getChildAt(0) below returns a view.
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1 && results.getChildCount() == 1);
        TextView address = results.getChildAt(0).findViewById(R.id.tv_hidden_address);
        // The keyword 石门 is part of this address, which is how the single row matched.
        assertEquals("石门村一组", address.getText().toString());

        // another keyword, another hazard
        search.setText("青水");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The child count is already 1 from the first search, so this wait also checks the address
        // text to be sure the row now holds the second hazard.
        waitFor(() -> results.getChildCount() == 1
                && "青水村二组".equals(((TextView) results.getChildAt(0).findViewById(R.id.tv_hidden_address)).getText().toString()));

        // a keyword that no hazard holds: the app's own message
        search.setText("无此村");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With nothing found, the test only waits for the toast and does not inspect the list.
        waitFor(() -> "搜索结果为空".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * No activity is involved here; HiddenIdentifyItemClick is driven directly against a workspace
     * this test builds itself.
     */
    @Test
    public void aHazardNumberLookupGivesEachMatchingRecordOnce() throws Exception {
        // the hazard points of datasource HCD: one record numbered 7
        Workspace workspace = new Workspace();
        // A UDB file in the app's cache directory is opened under the alias HCD, and a point
        // dataset named hechapoint is created in it.
        DatasetVector points = workspace.getDatasources().create(new DatasourceConnectionInfo(
                new File(RuntimeEnvironment.getApplication().getCacheDir(), "hcd.udb").getPath(), EngineType.UDB, "HCD"))
                .getDatasets().create(new DatasetVectorInfo("hechapoint", DatasetType.POINT));
        // Both fields are added before any record, so the value map below can fill them.
        points.getFieldInfos().add(new FieldInfo("hazardnum", FieldType.TEXT));
        points.getFieldInfos().add(new FieldInfo("name", FieldType.TEXT));
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("hazardnum", "7");
        values.put("name", "石门村一组");
        Recordset recordset = points.getRecordset(false, CursorType.DYNAMIC);
        // The new record holds the point (104, 30) plus the two field values from the map.
        recordset.addNew(new GeoPoint(104, 30), values);
        // update() writes the pending new record to the dataset before the lookup runs.
        recordset.update();

        MapView mapView = new MapView(RuntimeEnvironment.getApplication());
        // The click handler receives this test's workspace and the new map view's tracking layer,
        // not the application's shared ones.
        HiddenIdentifyItemClick itemClick = new HiddenIdentifyItemClick(RuntimeEnvironment.getApplication(), mapView,
                mapView.getMapControl().getMap().getTrackingLayer(), workspace);
        // runBlocking lets Java call the suspend function: the lambda hands runBlocking's
        // continuation on as the suspend call's last argument, and the calling thread blocks until
        // a result comes back.
        JSONArray found = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> itemClick.provincialMunicipalItemClick("7", continuation));
        // Exactly one element: the single record numbered 7 must appear once and not be repeated.
        assertEquals(1, found.size());
        assertEquals("石门村一组", found.getJSONObject(0).getString("name"));
    }
}
