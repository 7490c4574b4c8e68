/*
 * The attendance sign-in page, opened by its route: the officer's sign-ins come from the server
 * and are listed with their place, time and topic, and the count is shown; the week filter lists
 * the cycles the start writes, and a choice queries the sign-ins of that cycle, today's day, week
 * and month even when the cycles were written on an earlier day.
 */
package com.torrerio.signinmodule;

import static com.torrerio.patrolmodule.PatrolTestSupport.await;
import static com.torrerio.patrolmodule.PatrolTestSupport.openRoute;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DataSetObserver;
import android.widget.ListView;
import android.widget.TextView;

import com.torrerio.backendstub.BackendStub;
import com.torrerio.databaselibrary.dao.PatrolHistoryCycleTableDao;
import com.torrerio.databaselibrary.table.PatrolHistoryCycleTable;
import com.torrerio.patrolmodule.PatrolTestSupport;
import com.torrerio.signinmodule.activity.SignInMainActivity;
import com.torrerio.signinmodule.entity.response.SignInData;
import com.torrerio.sinfcloud.basecomponent.service.GetCycleService;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SignInMainTest {
    private ActivityController<SignInMainActivity> page;

    @Before
    public void start() throws Exception {
        PatrolTestSupport.startProcess();
        PatrolTestSupport.signedIn(PatrolTestSupport.seed());
        PatrolTestSupport.storedMapTopic();
    }

    @After
    public void stop() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        BackendStub.stop();
    }

    @Test
    public void listsTheOfficersSignIns() throws Exception {
        page = openRoute("/SignInModule/signInMain", SignInMainActivity.class);
        ListView list = page.get().findViewById(R.id.clv_ContentListView);
        await(() -> list.getAdapter() != null && rows(list).getCount() > 0);
        SignInData first = (SignInData) rows(list).getItem(0);
        assertEquals("Qingshui village", first.getSignInLoctionInfo());
        assertEquals("US001", first.getUserSignInId());
        TextView count = page.get().findViewById(R.id.tv_data_num);
        assertTrue(count.getText().toString(), count.getText().toString().contains("1"));
    }

    @Test
    public void aCycleChosenInTheWeekFilterFiltersTheSignIns() throws Exception {
        new GetCycleService(RuntimeEnvironment.getApplication()).initCycle(); // as the splash does
        page = openRoute("/SignInModule/signInMain", SignInMainActivity.class);
        ListView list = page.get().findViewById(R.id.clv_ContentListView);
        await(() -> list.getAdapter() != null && rows(list).getCount() > 0);
        AtomicInteger answers = new AtomicInteger();
        rows(list).registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                answers.incrementAndGet();
            }
        });
        assertEquals(4, choose(3).getAdapter().getCount()); // day, week, month, all
        await(() -> answers.get() > 0);
        assertEquals(1, rows(list).getCount()); // all: the one sign-in, listed once again
        choose(0); // today: the seed's one sign-in is of 2026-12-14
        await(() -> rows(list).getCount() == 0);
        assertEquals(0, rows(list).getCount());
    }

    @Test
    public void theDayCycleWrittenOnAnEarlierDayStillMeansToday() throws Exception {
        new GetCycleService(RuntimeEnvironment.getApplication()).initCycle(); // as the splash did, on 2026-12-14
        PatrolHistoryCycleTableDao stored = new PatrolHistoryCycleTableDao(RuntimeEnvironment.getApplication());
        PatrolHistoryCycleTable day = stored.selectAll().get(0);
        day.setStartTime("2026-12-14 00:00:00");
        day.setEndTime("2026-12-14 23:59:59");
        stored.updatePatrolHistoryCycleTable(day);
        try {
            page = openRoute("/SignInModule/signInMain", SignInMainActivity.class);
            ListView list = page.get().findViewById(R.id.clv_ContentListView);
            await(() -> list.getAdapter() != null && rows(list).getCount() > 0);
            assertEquals(1, rows(list).getCount()); // the seed's one sign-in, before a cycle is chosen
            choose(0); // today, not the day the cycles were written: the sign-in of 2026-12-14 is not listed
            await(() -> rows(list).getCount() == 0);
            assertEquals(0, rows(list).getCount());
        } finally {
            stored.deleteAll(); // the stored cycles outlive the test
        }
    }

    /** Opens the week filter and taps its choice at the position; the filter's list is returned. */
    private ListView choose(int position) {
        page.get().findViewById(R.id.ll_week_select).performClick();
        ListView cycles = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_list_view);
        cycles.performItemClick(null, position, position);
        return cycles;
    }

    /** The list's own rows (the list view wraps them with its footer). */
    private static android.widget.ListAdapter rows(ListView list) {
        return ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }
}
