/*
 * The patrol record list, opened by its route: a daily patrol the officer saved but has not
 * uploaded is listed first, as not uploaded; when such patrols fill a page, pulling up brings the
 * server's first page of sent records after them.
 */
package com.torrerio.patrolmodule;

import static com.torrerio.patrolmodule.PatrolTestSupport.await;
import static com.torrerio.patrolmodule.PatrolTestSupport.openRoute;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.databaselibrary.dao.DailyPatrolTableDao;
import com.torrerio.databaselibrary.table.DailyPatrolTable;
import com.torrerio.patrolmodule.activity.PatrolMainActivity;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PatrolMainTest {
    private ActivityController<PatrolMainActivity> page;

    @Before
    public void start() throws Exception {
        // The process setup and sign-in come before the database writes, so the stored patrol
        // belongs to user 1001, the signed-in user.
        PatrolTestSupport.startProcess();
        PatrolTestSupport.signedIn(PatrolTestSupport.seed());
        DailyPatrolTable patrol = new DailyPatrolTable();
        patrol.setUserId("1001");
        // Upload "0" marks it unsent, which the list shows before any server record.
        patrol.setUpload("0");
        patrol.setUpdateType("1");
        patrol.setFormId("F001");
        patrol.setSceneSituation("Crack on the slope widened");
        patrol.setReportTime("2026-12-16 08:30:00");
        DailyPatrolTableDao patrols = new DailyPatrolTableDao(RuntimeEnvironment.getApplication());
        // The local database can outlive an earlier test, so the table is cleared before the one
        // patrol is added.
        patrols.deleteAll();
        patrols.add(patrol);
    }

    @After
    public void stop() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        // Each test's backend is stopped here, whether or not the list reached it.
        BackendStub.stop();
    }

    @Test
    public void listsTheUnsentDailyPatrol() throws Exception {
        page = openRoute("/PatrolModule/PatrolMain", PatrolMainActivity.class);
        ListView list = page.get().findViewById(R.id.patrol_main_list_view);
        // Local patrols are read without the server but still arrive after setup, so the test
        // waits for the first row.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // A fresh view for row 0 is built to read the texts the adapter binds.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Crack on the slope widened", ((TextView) row.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("2026-12-16 08:30:00", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void aFullPageOfUnsentPatrolsLoadsTheServerRecordsNext() throws Exception {
        DailyPatrolTableDao patrols = new DailyPatrolTableDao(RuntimeEnvironment.getApplication());
        // i from 2 to 10 adds nine patrols, with form ids F002 to F0010, making ten with the one
        // from @Before, a full page.
        for (int i = 2; i <= 10; i++) {
            DailyPatrolTable patrol = new DailyPatrolTable();
            patrol.setUserId("1001");
            patrol.setUpload("0");
            patrol.setUpdateType("1");
            patrol.setFormId("F00" + i);
            patrol.setSceneSituation("Unsent patrol " + i);
            patrol.setReportTime("2026-12-16 09:00:00");
            patrols.add(patrol);
        }
        page = openRoute("/PatrolModule/PatrolMain", PatrolMainActivity.class);
        ListView list = page.get().findViewById(R.id.patrol_main_list_view);
        // Ten local rows fill the page; only then does pulling up go on to the server's records.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        assertEquals(10, list.getAdapter().getCount());

        // pulling up asks the server for its first page of sent records (the seed has two)
        SmartRefreshLayout layout = page.get().findViewById(R.id.smartLayout);
        // The load-more listener is private to the library's layout and is reached by reflection;
        // if the library renames the field, this throws NoSuchFieldException.
        Field field = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        field.setAccessible(true);
        ((OnLoadMoreListener) field.get(layout)).onLoadMore(layout);
        // Twelve is the ten unsent patrols plus the server's records appended after them.
        await(() -> list.getAdapter().getCount() == 12);
        assertEquals(12, list.getAdapter().getCount());
    }
}
