/*
 * The home function menu (HomeFragment): its grid shows the stored function entries by name; the
 * early-warning entry opens the secondary menu of its two kinds and the meteorological entry the
 * menu of its four, and picking a kind closes the menu.
 */
package com.torrerio.mainmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torrerio.databaselibrary.dao.PersonalFunctionTableDao;
import com.torrerio.databaselibrary.table.PersonalFunctionTable;
import com.torrerio.mainmodule.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeFunctionMenuTest {

    /**
     * Builds one stored function row; the route in url is what the grid's click handling keys on
     * to choose which secondary menu to open.
     */
    private static PersonalFunctionTable entry(String name, String url, int index) {
        PersonalFunctionTable table = new PersonalFunctionTable();
        table.setName(name);
        table.setUrl(url);
        table.setIndex(index);
        return table;
    }

    private static GridView menuOf(Dialog dialog) {
        return dialog.findViewById(R.id.gv_secondary_menu);
    }

    private static String nameAt(GridView grid, int position) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.tv_fun_name)).getText().toString();
    }

    @Test
    public void entriesOpenTheirSecondaryMenus() {
        // No backend is started: the menus come from the local table and from the fragment itself.
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PersonalFunctionTableDao dao = new PersonalFunctionTableDao(page);
        // Clearing the table first ensures the grid holds exactly the three rows added here, which
        // the count of 3 below relies on.
        dao.deleteAll();
        dao.add(entry("预警预报", "/EarlyWarningModule/earlyWarningMain", 1));
        dao.add(entry("气象信息", "/MeteorologicalModule/meteorologicalMain", 2));
        dao.add(entry("附近查询", "/InquireModule/nearby", 3));

        HomeFragment home = new HomeFragment();
        // commitNow attaches the fragment synchronously, so getView() is non-null on the next
        // line.
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        GridView grid = home.getView().findViewById(R.id.gv_home_function);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("气象信息", nameAt(grid, 1));

        // The click passes a null view with position 0, which is enough for the grid's item
        // listener. Idling the looper then lets the dialog that the click posts appear.
        grid.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog returns the most recently shown dialog, here the one opened by the first
        // entry.
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals(2, menuOf(warning).getAdapter().getCount());
        assertEquals("专业监测", nameAt(menuOf(warning), 0));
        assertEquals("实时预警", nameAt(menuOf(warning), 1));
        // Choosing the second kind closes the dialog, so isShowing is false after the looper runs.
        menuOf(warning).performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(warning.isShowing());

        // The second entry opens a new dialog, which getLatestDialog now returns in place of the
        // closed one.
        grid.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        GridView weather = menuOf(ShadowDialog.getLatestDialog());
        assertEquals(4, weather.getAdapter().getCount());
        // Four columns place all four kinds on a single row.
        assertEquals(4, weather.getNumColumns());
        assertEquals("气象快报", nameAt(weather, 3));
    }
}
