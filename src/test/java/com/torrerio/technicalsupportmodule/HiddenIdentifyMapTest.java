/* The map identify screen: a keyword search lists the identified hazards the server finds. */
package com.torrerio.technicalsupportmodule;

import static org.junit.Assert.assertEquals;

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

public class HiddenIdentifyMapTest extends SignedInTest {

    @Test
    public void aKeywordSearchListsTheHazardsFound() throws Exception {
        // the application's shared workspace and map view, as the start-up's map work leaves them
        BaseApplication.getInstance().mWorkspace = new Workspace();
        BaseApplication.getInstance().mapView = new MapView(RuntimeEnvironment.getApplication());
        // and the map topic it stores (an offline one without layers)
        SpecialTopicTable topic = new SpecialTopicTable();
        topic.setSpecialTopicId(1L);
        topic.setSpecialTopicName("基础地图");
        topic.setIsOnline(0);
        new SpecialTopicTableDao(RuntimeEnvironment.getApplication()).add(topic);
        HiddenIdentifyMapActivity activity = Robolectric.buildActivity(HiddenIdentifyMapActivity.class).setup().get();

        EditText search = activity.findViewById(R.id.et_search);
        search.setText("石门");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        RecyclerView results = activity.findViewById(R.id.rl_view);
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1 && results.getChildCount() == 1);
        TextView address = results.getChildAt(0).findViewById(R.id.tv_hidden_address);
        assertEquals("石门村一组", address.getText().toString());

        // another keyword, another hazard
        search.setText("青水");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> results.getChildCount() == 1
                && "青水村二组".equals(((TextView) results.getChildAt(0).findViewById(R.id.tv_hidden_address)).getText().toString()));

        // a keyword that no hazard holds: the app's own message
        search.setText("无此村");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> "搜索结果为空".equals(ShadowToast.getTextOfLatestToast()));
    }
}
