/*
 * The division filter of the early-warning page (AdministrativeAreaService) over the divisions
 * file on the SD card: a city officer's picker opens with his province and city fixed and the
 * city's districts to choose from; a district chosen and completed narrows the page to the points
 * whose adcode starts with the district's code, and its name takes the filter's place.
 */
package com.torrerio.earlywarningmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.table.TableUtils;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.configlibrary.utils.GetFolderPathUtils;
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable;
import com.torrerio.earlywarningmodule.activity.EarlyWarningMainActivity;
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData;
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Each test writes the divisions file, seeds the server, signs in, and opens the page by its route
 * before using the picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AdministrativeAreaTest {

    private ActivityController<EarlyWarningMainActivity> controller;
    private EarlyWarningMainActivity activity;

    /** The divisions file the app reads from the SD card: Sichuan, two of its cities, two districts of Chengdu. */
    private static void divisionsFile() throws Exception {
        // The file goes in the folder getDbPath names, and mkdirs creates that folder first when
        // it is missing.
        File dir = new File(GetFolderPathUtils.getDbPath());
        dir.mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dir, "divisions_20210512.db").getPath(), null);
        // ORMLite wraps the opened database, then creates the entity's table and a DAO for writing
        // rows.
        AndroidConnectionSource source = new AndroidConnectionSource(db);
        TableUtils.createTable(source, AdministrativeDivisionsTable.class);
        Dao<AdministrativeDivisionsTable, Integer> dao = DaoManager.createDao(source, AdministrativeDivisionsTable.class);
        // Each row holds an adcode, a name, the parent's adcode and a level. The parent links form
        // the tree: Sichuan holds Chengdu and Deyang, and Chengdu holds Longquanyi and Pidu.
        String[][] rows = {
                {"510000", "Sichuan", "100000", "province"},
                {"510100", "Chengdu", "510000", "city"},
                {"510600", "Deyang", "510000", "city"},
                {"510112", "Longquanyi", "510100", "district"},
                {"510124", "Pidu", "510100", "district"}};
        for (String[] r : rows) {
            AdministrativeDivisionsTable row = new AdministrativeDivisionsTable();
            row.setAdcode(r[0]);
            row.setName(r[1]);
            row.setParent(r[2]);
            row.setLevel(r[3]);
            dao.create(row);
        }
        // Closing the source closes the database before the page opens the file itself.
        source.close();
    }

    @Before
    public void open() throws Exception {
        // The file must exist before the page opens, so it is written before the route is opened.
        divisionsFile();
        EarlyWarningTestSupport.signedIn(EarlyWarningTestSupport.seed());
        controller = EarlyWarningTestSupport.openRoute("/EarlyWarningModule/earlyWarningMain", EarlyWarningMainActivity.class);
        activity = controller.get();
        // Waiting for the two unfiltered points means the test acts on a page that has finished
        // loading.
        EarlyWarningTestSupport.await(() -> list().getAdapter() != null && list().getAdapter().getCount() == 2);
    }

    @After
    public void stop() {
        // The page is destroyed before BackendStub stops.
        controller.pause().stop().destroy();
        BackendStub.stop();
    }

    private ListView list() {
        return activity.findViewById(R.id.list_view);
    }

    private View picker() {
        // Tapping the divisions bar shows a PopupWindow. Robolectric's latest popup gives its
        // content view, which holds the province, city and district lists.
        activity.findViewById(R.id.ll_administrative_divisions).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        return popup.getContentView();
    }

    @Test
    public void aDistrictChosenNarrowsThePageToItsPoints() throws InterruptedException {
        View picker = picker();
        ListView provinces = picker.findViewById(R.id.lv_province);
        ListView cities = picker.findViewById(R.id.lv_city);
        ListView districts = picker.findViewById(R.id.lv_district);
        // The province list holds one entry and the city list starts with Chengdu. Only Chengdu's
        // two districts are offered, not all the divisions in the file.
        assertEquals(1, provinces.getAdapter().getCount());
        assertEquals("Chengdu", ((AdministrativeDivisionsTable) cities.getAdapter().getItem(0)).getName());
        assertEquals(2, districts.getAdapter().getCount());

        // Position 0 is the district whose name, Longquanyi, the bar shows afterwards. Complete
        // then applies the choice.
        districts.performItemClick(null, 0, 0);
        picker.findViewById(R.id.tv_complete).performClick();

        // The narrowed list arrives after another server answer, so the test waits for a count of
        // 1.
        EarlyWarningTestSupport.await(() -> list().getAdapter().getCount() == 1);
        assertEquals("Qingshui landslide", ((HiddenDangerPointData) list().getAdapter().getItem(0)).getName());
        // The count in the title follows the narrowed list.
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_hidden_danger_point_number)).getText().toString());
        assertEquals("Longquanyi", ((TextView) activity.findViewById(R.id.tv_administrative_divisions)).getText().toString());
    }
}
