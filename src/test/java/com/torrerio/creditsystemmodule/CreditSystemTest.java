/*
 * The credit system, opened by its route: the credit tab lists the rated enterprises and a row opens
 * the enterprise's details in four tabs; the lost-credit tab lists the enterprises with their action
 * type and a row opens the details, whose bad records unfold. Then the query's filters, the credit system
 * query's rows reaching its caller, and the empty answer.
 */
package com.torrerio.creditsystemmodule;

import static com.torrerio.patrolmodule.PatrolTestSupport.await;
import static com.torrerio.patrolmodule.PatrolTestSupport.click;
import static com.torrerio.patrolmodule.PatrolTestSupport.openRoute;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tamsiree.rxui.view.dialog.RxDialogLoading;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.creditsystemmodule.activity.CreditDetailActivity;
import com.torrerio.creditsystemmodule.activity.CreditSystemMainActivity;
import com.torrerio.creditsystemmodule.entity.obj.CreditCondition;
import com.torrerio.creditsystemmodule.entity.obj.CreditEntity;
import com.torrerio.creditsystemmodule.fragment.BasicInfoFragment;
import com.torrerio.creditsystemmodule.service.CreditControlService;
import com.torrerio.creditsystemmodule.service.CreditSystemControlService;
import com.torrerio.patrolmodule.PatrolTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreditSystemTest {
    private static final String ROUTE = "/CreditSystemModule/creditSystemMain";
    /**
     * Every activity opened through open() is collected here and torn down after the test, so
     * screens do not carry over into the next test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void start() {
        PatrolTestSupport.startProcess();
    }

    @After
    public void stop() {
        for (ActivityController<?> page : opened) {
            // Runs each screen through pause, stop and destroy in lifecycle order before the
            // backend stub is shut down.
            page.pause().stop().destroy();
        }
        BackendStub.stop();
    }

    @Test
    public void creditRowOpensTheEnterprisesDetails() throws Exception {
        // Signs in with the shared seed data; the names, counts and ids asserted below must match
        // that seed.
        PatrolTestSupport.signedIn(PatrolTestSupport.seed());
        CreditSystemMainActivity main = open(openRoute(ROUTE, CreditSystemMainActivity.class));
        ListView list = main.findViewById(R.id.lv_credit);
        // The list fills asynchronously, so the test polls until its adapter exists and holds both
        // seeded enterprises.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("Sichuan Geo Engineering Co.", text(list, 0, R.id.tv_name));
        assertEquals("A", text(list, 0, R.id.tv_state));

        // The credit tab must ask for details with the "Credit" kind.
        CreditDetailActivity detail = openRow(list, 0, "Credit");
        // The title is looked up inside the BasicInfoFragment page rather than the whole activity,
        // so the name must come from that page.
        TextView name = page(detail, BasicInfoFragment.class).findViewById(R.id.tv_title);
        ListView aptitudes = detail.findViewById(R.id.lv_qualification_info);
        ListView staff = detail.findViewById(R.id.lv_person_info);
        // Polls until the name is filled and both lists have adapters before reading any row.
        await(() -> name.length() > 0 && aptitudes.getAdapter() != null && staff.getAdapter() != null);
        assertEquals("Sichuan Geo Engineering Co.", name.getText().toString());
        assertEquals("甲级", text(aptitudes, 0, R.id.tv_state));
        assertEquals("技术负责人", text(staff, 0, R.id.tv_type));
        // no bad record: that list gets no rows
        assertNull(((ListView) detail.findViewById(R.id.lv_bad_info)).getAdapter());

        // Clicking the bad-info header moves the pager to index 3, the fourth tab; its underline
        // shows and the first tab's line hides.
        click(detail.findViewById(R.id.rl_bad_info));
        assertEquals(3, ((ViewPager) detail.findViewById(R.id.scroll_viewpager)).getCurrentItem());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.view_line4).getVisibility());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.view_line1).getVisibility());
    }

    @Test
    public void lostCreditRowOpensItsBadRecords() throws Exception {
        PatrolTestSupport.signedIn(PatrolTestSupport.seed());
        CreditSystemMainActivity main = open(openRoute(ROUTE, CreditSystemMainActivity.class));
        // The lost-credit header switches the main pager to page 1 and hides the first tab's
        // underline.
        click(main.findViewById(R.id.rl_lost_credit));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.view_line1).getVisibility());
        ListView list = main.findViewById(R.id.lv_lost_credit);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Row 1 is the second seeded enterprise; its state and date are shown as the backend
        // returns them.
        assertEquals("Hill Survey Institute", text(list, 1, R.id.tv_name));
        assertEquals("失信", text(list, 1, R.id.tv_state));
        assertEquals("2024-08-01", text(list, 1, R.id.tv_time));

        // Rows from the lost-credit tab must ask for details with the "LostCredit" kind.
        CreditDetailActivity detail = openRow(list, 1, "LostCredit");
        ListView bad = detail.findViewById(R.id.lv_bad_info);
        await(() -> bad.getAdapter() != null);
        // A row built with a null convertView is a fresh, independent view, so its own click
        // toggles can be checked directly.
        View row = bad.getAdapter().getView(0, null, bad);
        assertEquals("Late survey report", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // the title row unfolds the details and folds them again
        row.findViewById(R.id.rl_title).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_detail).getVisibility());
        row.findViewById(R.id.rl_title).performClick();
        assertEquals(View.GONE, row.findViewById(R.id.ll_detail).getVisibility());
    }

    @Test
    public void creditQueryFiltersByNameAndYearJoinedByAnd() throws Exception {
        PatrolTestSupport.signedIn(PatrolTestSupport.seed());
        // The first condition field filters by name and the third by year; each narrows to one
        // enterprise, both together match none, so the filters combine with AND, and empty fields
        // return both enterprises in id order.
        assertEquals(List.of("EN002"), query(new CreditCondition("Hill", "", "")));
        assertEquals(List.of("EN001"), query(new CreditCondition("", "", "2025")));
        assertEquals(List.of(), query(new CreditCondition("Hill", "", "2025")));
        assertEquals(List.of("EN001", "EN002"), query(new CreditCondition("", "", "")));
    }

    @Test
    public void creditSystemQueryHandsTheRowsToTheCaller() throws Exception {
        PatrolTestSupport.signedIn(PatrolTestSupport.seed());
        Context context = RuntimeEnvironment.getApplication();
        List<String> ids = new ArrayList<>();
        // Goes through CreditSystemControlService instead of CreditControlService and collects
        // each row's enterprise id from the callback.
        new CreditSystemControlService(context, new RxDialogLoading(context)).getCreditData(new CreditCondition("", "", ""), 1, 10, rows -> {
            for (CreditEntity row : rows) {
                ids.add(row.getEnterpriseId());
            }
        });
        // Waits for the ids to arrive; this relies on the seed yielding rows, since an empty
        // answer would never satisfy the wait.
        await(() -> !ids.isEmpty());
        assertEquals(List.of("EN001", "EN002"), ids);
    }

    @Test
    public void noEnterprisesToastsAndListsNothing() throws Exception {
        // Removes the enterprise table from a copy of the seed before signing in, so both lists
        // load empty.
        JsonObject seed = JsonParser.parseString(PatrolTestSupport.seed()).getAsJsonObject();
        seed.getAsJsonObject("tables").remove("enterprise");
        PatrolTestSupport.signedIn(seed.toString());
        CreditSystemMainActivity main = open(openRoute(ROUTE, CreditSystemMainActivity.class));
        ListView credit = main.findViewById(R.id.lv_credit);
        ListView lost = main.findViewById(R.id.lv_lost_credit);
        // Both lists still get adapters with zero rows, and a toast reports that there is no data.
        await(() -> credit.getAdapter() != null && lost.getAdapter() != null);
        assertEquals(0, credit.getAdapter().getCount());
        assertEquals(0, lost.getAdapter().getCount());
        assertEquals("暂无公示项目数据", ShadowToast.getTextOfLatestToast());
    }

    private <T extends Activity> T open(ActivityController<T> page) {
        // Registered before it is returned, so stop() tears it down even if a later assertion
        // fails.
        opened.add(page);
        return page.get();
    }

    /** Clicks the row as a user does and opens the details it asked for. */
    private CreditDetailActivity openRow(ListView list, int position, String kind) {
        // Passes the row view, its position and the position as id, as the ListView does for a
        // real tap.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Takes the next intent the application recorded as started, which is the one the row
        // click produced.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CreditDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(kind, started.getStringExtra("Credit"));
        // Builds the details screen from that very intent, so it receives the same extras the
        // click set.
        return open(Robolectric.buildActivity(CreditDetailActivity.class, started).setup());
    }

    private static View page(CreditDetailActivity detail, Class<?> type) {
        // Returns the view of the first fragment of the given type, failing the test when the
        // activity holds none.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static String text(ListView list, int position, int id) {
        // Builds a fresh row for the position and reads the text of the given view inside it.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static List<String> query(CreditCondition condition) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<String> ids = new ArrayList<>();
        // A one-element array because the lambda can only capture effectively final locals; the
        // flag tells an answered empty result apart from no answer yet, which the empty query
        // needs.
        boolean[] answered = {false};
        new CreditControlService(context, new RxDialogLoading(context)).getCreditData(condition, 1, 10, rows -> {
            for (CreditEntity row : rows) {
                ids.add(row.getEnterpriseId());
            }
            answered[0] = true;
        });
        await(() -> answered[0]);
        return ids;
    }
}
