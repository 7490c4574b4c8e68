/*
 * The track pages: the list opened by its route shows the officer's recorded tracks (an uploaded one with its
 * name, times and state), and tapping one opens ShowTrackActivity with the track's line.
 */
package com.torrerio.trackmodule;

import static com.torrerio.patrolmodule.PatrolTestSupport.await;
import static com.torrerio.patrolmodule.PatrolTestSupport.openRoute;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.torrerio.backendstub.BackendStub;
import com.torrerio.databaselibrary.dao.TrajectoryTableDao;
import com.torrerio.databaselibrary.table.TrajectoryTable;
import com.torrerio.patrolmodule.PatrolTestSupport;
import com.torrerio.trackmodule.activity.ShowTrackActivity;
import com.torrerio.trackmodule.activity.TrackMainActivity;

import dev.utils.app.share.SharedUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TrackMainTest {
    private static final String LINE = "{\"type\":\"LineString\",\"coordinates\":[[104.27,30.56],[104.28,30.57]]}";
    private ActivityController<TrackMainActivity> page;

    @Before
    public void start() throws Exception {
        PatrolTestSupport.startProcess();
        PatrolTestSupport.signedIn(PatrolTestSupport.seed());
        SharedUtils.put("userName", "demo_user");
        // a track the recorder stored for the officer
        TrajectoryTable track = new TrajectoryTable();
        track.setTrajectoryDescribe("Morning round");
        track.setCreatePerson("demo_user");
        track.setCreateTime("2026-12-16 08:00:00");
        track.setSpaceInfo(LINE);
        track.setTrajectoryStatus(0);
        track.setTimeConsuming("00:30:00");
        TrajectoryTableDao tracks = new TrajectoryTableDao(RuntimeEnvironment.getApplication());
        tracks.deleteAll();
        tracks.add(track);
        // and one uploaded the day before
        TrajectoryTable uploaded = new TrajectoryTable();
        uploaded.setTrajectoryDescribe("Evening round");
        uploaded.setCreatePerson("demo_user");
        uploaded.setCreateTime("2026-12-15 18:00:00");
        uploaded.setEndTime("2026-12-15 18:40:00");
        uploaded.setTrajectoryStatus(1);
        tracks.add(uploaded);
    }

    @After
    public void stop() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        BackendStub.stop();
    }

    @Test
    public void listsTheRecordedTrackAndShowsItsLine() throws Exception {
        page = openRoute("/TrackModule/TrackMain", TrackMainActivity.class);
        ListView list = page.get().findViewById(R.id.lv_list_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals("Morning round", ((TrajectoryTable) list.getAdapter().getItem(0)).getTrajectoryDescribe());
        // the uploaded track's row shows its name, start and end time and state
        await(() -> list.getChildCount() > 1);
        android.view.View row1 = list.getChildAt(1);
        for (int id : new int[]{R.id.et_name, R.id.tv_duration, R.id.tv_photo, R.id.tv_total_file_size}) {
            assertTrue(row1.findViewById(id).isShown());
        }
        assertEquals("已上传", ((TextView) row1.findViewById(R.id.tv_total_file_size)).getText().toString());

        android.view.View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.rl_info_content).performClick();
        Intent shown = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(ShowTrackActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(LINE, shown.getStringExtra("geoLine"));
        Robolectric.buildActivity(ShowTrackActivity.class, shown).setup().pause().stop().destroy();
    }
}
