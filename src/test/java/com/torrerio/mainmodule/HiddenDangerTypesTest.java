/*
 * The hidden-danger page's type grid (HiddenDangerFragmentViewService): the backend stand-in
 * counts the hazard points by disaster type and the grid shows one cell per type with its count.
 */
package com.torrerio.mainmodule;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torrerio.backendstub.BackendStub;
import com.torrerio.mainmodule.service.HiddenDangerFragmentViewService;
import com.torrerio.mapping.MapView;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HiddenDangerTypesTest {

    @After
    public void stopBackend() {
        BackendStub.stop();
    }

    /**
     * Asks the adapter for a fresh row at that position (no recycled view) and reads one TextView
     * from it. This works whether or not the grid has laid out its children.
     */
    private static String cell(MyGridView grid, int position, int id) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(id)).getText().toString();
    }

    @Test
    public void typeGridCountsThePointsOfEachDisasterType() throws Exception {
        SignIn.start("13800000002");
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The grid is built in code rather than inflated, because the service only needs the
        // instance to set its adapter on.
        MyGridView grid = new MyGridView(page);
        HiddenDangerFragmentViewService service = new HiddenDangerFragmentViewService(page, new MapView(page),
                new LayoutMapLocation(page), grid);
        // The adapter is only set once the type counts come back, so the wait polls for a non-null
        // adapter instead of for a row count.
        service.getHiddenDangerDataType();
        SignIn.idleUntil(() -> grid.getAdapter() != null);

        // Three cells means one per disaster type in the answer. The first cell's name and count
        // are checked, and the third cell's name only.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("滑坡", cell(grid, 0, R.id.tv_type_name));
        assertEquals("1", cell(grid, 0, R.id.tv_type_num));
        assertEquals("崩塌", cell(grid, 2, R.id.tv_type_name));
    }
}
