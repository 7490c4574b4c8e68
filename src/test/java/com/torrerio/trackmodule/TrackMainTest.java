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
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.databaselibrary.dao.FunctionalModuleTableDao;
import com.torrerio.databaselibrary.dao.TrajectoryTableDao;
import com.torrerio.databaselibrary.table.FunctionalModuleTable;
import com.torrerio.databaselibrary.table.TrajectoryTable;
import com.torrerio.patrolmodule.PatrolTestSupport;
import com.torrerio.trackmodule.activity.ShowTrackActivity;
import com.torrerio.trackmodule.activity.TrackMainActivity;

import dev.utils.app.share.SharedUtils;
import dev.utils.common.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Not a SignedInTest: set-up and sign-in go through PatrolTestSupport, and each test starts from
 * two local tracks of demo_user.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackMainTest {
    /**
     * This geometry is stored as the first track's space info and must come back unchanged as the
     * geoLine extra.
     */
    private static final String LINE = "{\"type\":\"LineString\",\"coordinates\":[[104.27,30.56],[104.28,30.57]]}";
    private ActivityController<TrackMainActivity> page;

    @Before
    public void start() throws Exception {
        PatrolTestSupport.startProcess();
        PatrolTestSupport.signedIn(PatrolTestSupport.seed());
        // Both tracks below and the DAO lookups in the tests use the same user name, demo_user.
        SharedUtils.put("userName", "demo_user");
        // a track the recorder stored for the officer
        TrajectoryTable track = new TrajectoryTable();
        track.setTrajectoryDescribe("Morning round");
        track.setCreatePerson("demo_user");
        track.setCreateTime("2026-12-16 08:00:00");
        track.setSpaceInfo(LINE);
        // Status 0 is a track that is only recorded; the second track's status 1 is shown as
        // uploaded.
        track.setTrajectoryStatus(0);
        track.setTimeConsuming("00:30:00");
        TrajectoryTableDao tracks = new TrajectoryTableDao(RuntimeEnvironment.getApplication());
        // deleteAll first, so the list holds only the two tracks added here.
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
        // page stays null when a test fails before opening the screen.
        if (page != null) {
            page.pause().stop().destroy();
        }
        BackendStub.stop();
    }

    @Test
    public void listsTheRecordedTrackAndShowsItsLine() throws Exception {
        // The screen is opened through its route, the way the app reaches it, and not by its class
        // directly.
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

        // getView with a null convertView builds a new row for position 0, independent of what the
        // list has laid out.
        android.view.View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.rl_info_content).performClick();
        Intent shown = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(ShowTrackActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(LINE, shown.getStringExtra("geoLine"));
        // ShowTrackActivity is also started with the captured intent and torn down, so it must get
        // through its whole lifecycle with this line.
        Robolectric.buildActivity(ShowTrackActivity.class, shown).setup().pause().stop().destroy();
    }

    /** The seed with n tracks of the officer (StaffId 1001) on the server. */
    private static String serverTracks(int n) throws Exception {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < n; i++) {
            // For n = 2 the rows are T0 and T1, named Server round 0 and Server round 1 and dated
            // 2026-12-01 and 2026-12-02; i % 9 + 1 keeps the day a single digit, so i = 9 wraps
            // back to day 01.
            rows.append(i == 0 ? "" : ",").append("{\"TrajectoryId\": \"T").append(i).append("\", \"StaffId\": \"1001\", ")
                    .append("\"TrajectoryDescribe\": \"Server round ").append(i).append("\", \"CreateTime\": \"2026-12-0")
                    .append(i % 9 + 1).append(" 09:00:00\", \"CreatePerson\": \"demo_user\", \"TrajectoryStatus\": 1}");
        }
        // the track list asks the server under the module id the sign-in stored
        FunctionalModuleTableDao modules = new FunctionalModuleTableDao(RuntimeEnvironment.getApplication());
        // The module is added only when no module of that name exists, so repeated calls don't add
        // it twice.
        if (modules.getFunctionalModuleTableByName("我的轨迹") == null) {
            FunctionalModuleTable module = new FunctionalModuleTable();
            module.setId("M43");
            module.setName("我的轨迹");
            modules.add(module);
        }
        // This works only while the seed contains exactly "trajectory": []; otherwise the seed
        // comes back without the server tracks.
        return PatrolTestSupport.seed().replace("\"trajectory\": []", "\"trajectory\": [" + rows + "]");
    }

    /** Runs the main looper's clock too, so the refresh layout's animations end. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Unlike await, each round moves the looper clock forward 50 ms so delayed animation
        // frames run; after at most 300 rounds it gives up without failing, and the callers assert
        // afterwards.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    @Test
    public void dateHeadersShowEachGroupsSaveDate() throws Exception {
        TrajectoryTableDao tracks = new TrajectoryTableDao(RuntimeEnvironment.getApplication());
        // The two stored tracks get different save dates: today's date and a fixed earlier day.
        java.util.List<TrajectoryTable> stored = tracks.getInfoCollectTableList("demo_user");
        stored.get(0).setSaveTime(DateUtils.getDateNow("yyyy-MM-dd"));
        stored.get(1).setSaveTime("2026-12-15");
        tracks.update(stored.get(0));
        tracks.update(stored.get(1));
        page = openRoute("/TrackModule/TrackMain", TrackMainActivity.class);
        ListView list = page.get().findViewById(R.id.lv_list_view);
        await(() -> list.getAdapter().getCount() == 2);
        android.view.View first = list.getAdapter().getView(0, null, list);
        android.view.View second = list.getAdapter().getView(1, null, list);
        // The first row shows its date header.
        assertEquals(android.view.View.VISIBLE, first.findViewById(R.id.rl_time).getVisibility());
        // Today's date is shown as the word 今天, and any other date as written.
        assertEquals("今天", ((TextView) first.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("2026-12-15", ((TextView) second.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void loadMoreAfterAFullPageOfLocalTracksShowsTheServersFirstPageAfterAFailure() throws Exception {
        String seed = serverTracks(1);
        TrajectoryTableDao tracks = new TrajectoryTableDao(RuntimeEnvironment.getApplication());
        // These 8 plus the 2 from set-up make 10 local tracks, which fill the first page.
        for (int i = 0; i < 8; i++) {
            TrajectoryTable track = new TrajectoryTable();
            track.setCreatePerson("demo_user");
            track.setTrajectoryStatus(0);
            tracks.add(track);
        }
        page = openRoute("/TrackModule/TrackMain", TrackMainActivity.class);
        ListView list = page.get().findViewById(R.id.lv_list_view);
        SmartRefreshLayout refresh = page.get().findViewById(R.id.smartLayout);
        await(() -> list.getAdapter().getCount() == 10);
        // the first pull-up fails (no server): the layout comes back to rest
        BackendStub.stop();
        // autoLoadMore returns true when it starts a load.
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> refresh.getState() == RefreshState.None);
        assertEquals(RefreshState.None, refresh.getState());
        // the next one brings the server's first page
        PatrolTestSupport.signedIn(seed);
        assertTrue(refresh.autoLoadMore());
        // 10 local tracks plus the server's single track make 11, with the server's track last.
        waitFor(() -> list.getAdapter().getCount() == 11);
        assertEquals(11, list.getAdapter().getCount());
        assertEquals("Server round 0", ((TrajectoryTable) list.getAdapter().getItem(10)).getTrajectoryDescribe());
    }

    @Test
    public void pullDownEmptiesTheListWhenTheServerNoLongerHoldsTheTrack() throws Exception {
        // With no local tracks left, every row comes from the server.
        new TrajectoryTableDao(RuntimeEnvironment.getApplication()).deleteAll();
        PatrolTestSupport.signedIn(serverTracks(1));
        page = openRoute("/TrackModule/TrackMain", TrackMainActivity.class);
        ListView list = page.get().findViewById(R.id.lv_list_view);
        SmartRefreshLayout refresh = page.get().findViewById(R.id.smartLayout);
        await(() -> list.getAdapter().getCount() == 1);
        // Signing in again with the plain seed leaves the server with no tracks, so the refresh
        // finds none.
        PatrolTestSupport.signedIn(PatrolTestSupport.seed());
        assertTrue(refresh.autoRefresh());
        waitFor(() -> list.getAdapter().getCount() == 0 && refresh.getState() == RefreshState.None);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void uploadAfterLoadMoreShowsTheLocalTracksAndTheServersFirstPage() throws Exception {
        // With 11 tracks on the server the first page has 10, so the list opens with 2 local rows
        // plus those 10, which makes 12.
        PatrolTestSupport.signedIn(serverTracks(11));
        page = openRoute("/TrackModule/TrackMain", TrackMainActivity.class);
        ListView list = page.get().findViewById(R.id.lv_list_view);
        SmartRefreshLayout refresh = page.get().findViewById(R.id.smartLayout);
        await(() -> list.getAdapter().getCount() == 12);
        // Loading more fetches the second page, the server's 11th track, which gives 13.
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> list.getAdapter().getCount() == 13 && refresh.getState() == RefreshState.None);
        assertEquals(13, list.getAdapter().getCount());
        // the recorded track is uploaded: the server now holds 12, its first page is 10
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_upload).performClick();
        // The first item's status turning to 1 shows that the upload went through.
        waitFor(() -> ((TrajectoryTable) list.getAdapter().getItem(0)).getTrajectoryStatus() == 1);
        // The list reloads from the server's first page: the 2 local rows plus 10 make 12, so the
        // row from the second page is gone.
        await(() -> list.getAdapter().getCount() == 12);
        assertEquals(12, list.getAdapter().getCount());
    }
}
