/*
 * A hidden-danger point's details: from the early-warning list to its details page (the point's
 * header, one row per field named by the schema), on to the edit page with the same rows; the
 * plain details page with its basic-information rows; the statistics page and its home icon.
 */
package com.torrerio.earlywarningmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torrerio.backendstub.BackendStub;
import com.torrerio.earlywarningmodule.activity.EarlyWarningMainActivity;
import com.torrerio.earlywarningmodule.activity.HiddenDangerPointDetailsActivity;
import com.torrerio.earlywarningmodule.activity.ProfessionMonitorDetailsActivity;
import com.torrerio.earlywarningmodule.activity.ProfessionMonitorEditActivity;
import com.torrerio.earlywarningmodule.activity.StatisticsActivity;
import com.torrerio.earlywarningmodule.entity.obj.HiddenDangerPointDetailsData;
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Runs with BaseApplication as the application, as the other early-warning tests do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PointDetailsTest {

    private ActivityController<EarlyWarningMainActivity> main;

    @Before
    public void start() throws Exception {
        // Each test gets its own backend on the default seed and a signed-in county officer. Port
        // 0 lets the backend pick a free port each time.
        EarlyWarningTestSupport.signedIn(EarlyWarningTestSupport.seed());
    }

    @After
    public void stop() {
        // Only the tests that went through the list have a controller to tear down.
        if (main != null) {
            main.pause().stop().destroy();
        }
        // Stops the backend started by this test's setup, so the next test's start begins from the
        // seed again.
        BackendStub.stop();
    }

    /**
     * Casts the view to TextView, so an id that is missing or not a TextView fails here with an
     * exception rather than an assertion.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The intent the early-warning list's first row starts. */
    private Intent firstRowOfTheList() throws InterruptedException {
        // Opens the list through its route, as the app does; openRoute fails if the route starts
        // another activity.
        main = EarlyWarningTestSupport.openRoute("/EarlyWarningModule/earlyWarningMain", EarlyWarningMainActivity.class);
        ListView list = main.get().findViewById(R.id.list_view);
        // Two rows is the list length the seed produces. await returns quietly after ten seconds,
        // so a missing answer shows up as a failure on the next line.
        EarlyWarningTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Clicks row 0 with a view built by the adapter itself, passing position 0 and id 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Reads the intent from the application's shadow. It is null if the row started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aListRowOpensThePointsDetailsAndTheEditPageTakesItsRows() throws InterruptedException {
        Intent details = firstRowOfTheList();
        assertEquals(ProfessionMonitorDetailsActivity.class.getName(), details.getComponent().getClassName());
        ProfessionMonitorDetailsActivity activity = Robolectric.buildActivity(ProfessionMonitorDetailsActivity.class, details).setup().get();
        ListView rows = activity.findViewById(R.id.list_view);
        // The title switching to 隐患点详情 is the sign that the point's details have arrived from the
        // server thread.
        EarlyWarningTestSupport.await(() -> "隐患点详情".equals(text(activity, R.id.tv_title)));

        assertEquals("Qingshui landslide", text(activity, R.id.tv_hidden_danger_name));
        assertEquals("Qingshui village", text(activity, R.id.tv_location));
        assertEquals("滑坡", text(activity, R.id.tv_monitor_type));
        // The adapter may hold items that are not HiddenDangerPointDetailsData; only those are
        // checked. The last row whose enName is "name" wins, and if none matches, name stays null
        // and the next assertion throws.
        ListAdapter adapter = rows.getAdapter();
        HiddenDangerPointDetailsData name = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            Object row = adapter.getItem(i);
            if (row instanceof HiddenDangerPointDetailsData && "name".equals(((HiddenDangerPointDetailsData) row).getEnName())) {
                name = (HiddenDangerPointDetailsData) row;
            }
        }
        assertEquals("名称", name.getCnName());
        assertEquals("Qingshui landslide", name.getValue());

        // Clicks through the support helper, which idles the main looper so butterknife lets the
        // later home-icon click through.
        EarlyWarningTestSupport.click(activity.findViewById(R.id.ll_edit));
        // The edit intent is taken from the details activity's own shadow, not the application's.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        ProfessionMonitorEditActivity editPage = Robolectric.buildActivity(ProfessionMonitorEditActivity.class, edit).setup().get();
        ListView editRows = editPage.findViewById(R.id.lv_details);
        // The edit page has one row per details data row, not one per adapter item.
        assertEquals(countRows(adapter), editRows.getAdapter().getCount());
        EarlyWarningTestSupport.click(editPage.findViewById(R.id.iv_home));
        assertTrue(editPage.isFinishing());
    }

    /**
     * Counts only HiddenDangerPointDetailsData items. For example, an adapter of four items, one
     * of which is something else, gives 3.
     */
    private static int countRows(ListAdapter adapter) {
        int n = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            n += adapter.getItem(i) instanceof HiddenDangerPointDetailsData ? 1 : 0;
        }
        return n;
    }

    @Test
    public void thePlainDetailsPageShowsThePointAndItsBasicInformation() throws InterruptedException {
        Intent details = firstRowOfTheList();
        // Copies the details intent's extras into an intent aimed at the plain page, so both pages
        // read the same point.
        Intent plain = new Intent(RuntimeEnvironment.getApplication(), HiddenDangerPointDetailsActivity.class).putExtras(details);
        HiddenDangerPointDetailsActivity activity = Robolectric.buildActivity(HiddenDangerPointDetailsActivity.class, plain).setup().get();
        ListView basic = activity.findViewById(R.id.lv_basic_information);
        // Waits only for an adapter to appear; the row count is checked afterwards.
        EarlyWarningTestSupport.await(() -> basic.getAdapter() != null);

        assertEquals("Qingshui landslide", text(activity, R.id.tv_hidden_danger_name));
        assertEquals("Qingshui village", text(activity, R.id.tv_hidden_danger_address));
        assertTrue(basic.getAdapter().getCount() > 0);
        // no monitoring point came along
        assertEquals(null, ((ListView) activity.findViewById(R.id.lv_monitor_information)).getAdapter());
    }

    @Test
    public void theStatisticsPageClosesFromItsHomeIcon() {
        // The statistics page is opened by route and closed at once, with no wait for server
        // answers.
        StatisticsActivity activity = EarlyWarningTestSupport.openRoute("/EarlyWarningModule/earlyWarningStatistics", StatisticsActivity.class).get();
        EarlyWarningTestSupport.click(activity.findViewById(R.id.iv_home));
        assertTrue(activity.isFinishing());
    }
}
