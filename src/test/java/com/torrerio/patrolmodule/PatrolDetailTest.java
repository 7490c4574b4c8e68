/*
 * A patrol record's detail screen (nothing in the app opens it yet; its fragments are written for it as
 * host): it opens on the page of the record's kind, the daily patrol page shows the record's findings,
 * and the tab labels turn the pages. A voice list handed a reloaded list of recordings shows those.
 * A track whose recording starts at a default location is stored with its start time.
 */
package com.torrerio.patrolmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.torrerio.backendstub.BackendStub;
import com.torrerio.data.Point2Ds;
import com.torrerio.databaselibrary.dao.LocationGpsOrNetWorkTableDao;
import com.torrerio.databaselibrary.table.DailyPatrolTable;
import com.torrerio.databaselibrary.table.LocationGpsOrNetWorkTable;
import com.torrerio.databaselibrary.table.MultiMediaTable;
import com.torrerio.patrolmodule.activity.PatrolDetailActivity;
import com.torrerio.patrolmodule.adapter.PatrolVoiceAdapter;
import com.torrerio.sinfcloud.basecomponent.entity.event.LocationGpsEvent;
import com.torrerio.sinfcloud.basecomponent.service.SaveTrackInfoService;
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;
import com.torrerio.sinfcloud.baselibrary.uiwidget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PatrolDetailTest {
    /**
     * Only the first test assigns page, so stop() checks it for null.
     */
    private ActivityController<PatrolDetailActivity> page;

    @Before
    public void start() throws Exception {
        PatrolTestSupport.startProcess();
        // Signing in first points the app at this test's backend and stores the signed-in user
        // 1001, the same id the records below carry.
        PatrolTestSupport.signedIn(PatrolTestSupport.seed());
        PatrolTestSupport.storedMapTopic(); // and the device's last position
    }

    @After
    public void stop() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        // The backend started by signedIn() is stopped after every test, whether or not it was
        // used.
        BackendStub.stop();
    }

    @Test
    public void aSentDailyPatrolOpensOnItsPage() {
        DailyPatrolTable patrol = new DailyPatrolTable();
        patrol.setUserId("1001");
        // Upload "1" marks the record as sent, which the test name refers to.
        patrol.setUpload("1");
        // With these fields the screen opens at page 0, the daily patrol page.
        patrol.setUpdateType("1");
        patrol.setFormId("F001");
        // The page turns this text into its findings checkboxes; this entry is the one that checks
        // cb_enlargement below.
        patrol.setSceneSituation("裂缝增大,");
        // putExtra accepts the record only because DailyPatrolTable is Serializable or Parcelable;
        // the screen reads it back under the key "PatrolTable".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatrolDetailActivity.class).putExtra("PatrolTable", patrol);
        page = Robolectric.buildActivity(PatrolDetailActivity.class, intent).setup();
        PatrolDetailActivity detail = page.get();
        NoScrollViewPager pager = detail.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(detail.findViewById(R.id.tv_daily_patrol).isSelected());
        assertTrue(((CheckBox) detail.findViewById(R.id.cb_enlargement)).isChecked());

        // The pager does not scroll by swipe, so the tab labels are the way to turn it; disaster
        // reporting is page 1.
        PatrolTestSupport.click(detail.findViewById(R.id.tv_disaster_reporting));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(detail.findViewById(R.id.tv_disaster_reporting).isSelected());
    }

    @Test
    public void aVoiceListShowsTheRecordingsItIsHanded() {
        // The adapter starts on an empty list, so any count below comes from setData alone.
        PatrolVoiceAdapter voices = new PatrolVoiceAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(), true, "F001", "1");
        List<MultiMediaTable> reloaded = new ArrayList<>();
        MultiMediaTable recording = new MultiMediaTable();
        recording.setFilePath("/sdcard/voice/V001.amr");
        reloaded.add(recording);
        // setData replaces the list the adapter was built with, so one recording gives a count of
        // one.
        voices.setData(reloaded);
        assertEquals(1, voices.getCount());
        assertEquals("/sdcard/voice/V001.amr", voices.getItem(0).getFilePath());
    }

    @Test
    public void aTrackStartedAtADefaultLocationIsStoredWithItsStartTime() {
        LocationGpsOrNetWorkTableDao places = new LocationGpsOrNetWorkTableDao(RuntimeEnvironment.getApplication());
        // This also removes the non-default position that storedMapTopic() stored in @Before, so
        // only the fallback flagged as default remains.
        places.deleteAll();
        LocationGpsOrNetWorkTable fallback = new LocationGpsOrNetWorkTable();
        fallback.setLongitude(104.06);
        fallback.setLatitude(30.67);
        fallback.setDefaultLocation(true);
        places.add(fallback);
        // Resets the application's shared point list before the service starts appending to it.
        BaseApplication.getInstance().point2Ds = new Point2Ds(); // as the start's initialization leaves it
        SaveTrackInfoService track = new SaveTrackInfoService(RuntimeEnvironment.getApplication());
        // Old trajectories are deleted so that selectAll().get(0) below is the track saved here.
        track.trajectoryTableDao.deleteAll();
        // The first track record is written before any point arrives; the two points then extend
        // it.
        track.saveFirstTrackInfo();
        track.savePoint2Ds(new LocationGpsEvent(104.27, 30.56, 0.0, 1f, "", false));
        track.savePoint2Ds(new LocationGpsEvent(104.28, 30.57, 0.0, 1f, "", false));
        AtomicBoolean saved = new AtomicBoolean();
        // saved is read right after the call, so the test relies on the callback running before
        // saveTrackInfo returns.
        track.saveTrackInfo((isOrNot, trackInfo, desc) -> saved.set(isOrNot));
        assertTrue(saved.get());
        // The stored row must carry a create time even though the track began from a default
        // location.
        assertNotNull(track.trajectoryTableDao.selectAll().get(0).getCreateTime());
    }
}
