/*
 * The disasters page (/ProfessionalWarningModule/DisasterMain with the disaster table, opened from
 * the professional warning web page) against the backend stand-in: the list of recorded disasters
 * with their grade, a disaster of the list opening its detail page, and the officer's city chosen in
 * the region filter keeping the year's disasters of the first load. A reused row of the disaster or
 * danger list shows no grade colour for an entry without a known grade.
 */
package com.torrerio.professionalwarningmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torrerio.backendstub.BackendStub;
import com.torrerio.professionalwarningmodule.activity.DisasterMainActivity;
import com.torrerio.professionalwarningmodule.activity.DisasterMainDetailsActivity;
import com.torrerio.professionalwarningmodule.adapter.DangerAdapter;
import com.torrerio.professionalwarningmodule.api.DangerItemClick;
import com.torrerio.sinfcloud.basecomponent.entity.response.DangerData;
import com.torrerio.sinfcloud.basecomponent.entity.response.DisasterData;
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils;
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DisasterTest {

    /**
     * The disasters page and its list, opened afresh by open before each test.
     */
    private DisasterMainActivity activity;
    private ListView list;

    @Before
    public void open() throws Exception {
        ProfTestSupport.signedIn(ProfTestSupport.seed("{}")); // the seed's disasters: D001 Longquan slope, D002 Pidu gully
        // The tableName extra names the table the page loads its disasters from.
        activity = ProfTestSupport.openRoute(ProfTestSupport.route("/ProfessionalWarningModule/DisasterMain").withString("tableName", "geodisaster"),
                DisasterMainActivity.class).get();
        list = activity.findViewById(R.id.list_view);
        // Waits until the first load has filled the list, so the tests can read rows and items at
        // once.
        ProfTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    @After
    public void stop() {
        BackendStub.stop();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Row 1 bound into the recycled row of row 0 has the badge and grade colour of row 1 bound into a new row. */
    private static void reusedRowShowsNoColourOfTheRowBefore(Adapter adapter) {
        // fresh is row 1 bound into a new view. reused is row 1 bound into the view just made for
        // row 0, as a ListView does when recycling, so any badge background or grade colour set
        // for row 0 must be cleared when row 1 has no known grade.
        View fresh = adapter.getView(1, null, null);
        View reused = adapter.getView(1, adapter.getView(0, null, null), null);
        // The badge of the reused view must have no background left from row 0.
        assertNull(reused.findViewById(R.id.rl_warning_level).getBackground());
        // The reused view's grade text colour must equal the colour a newly made row gets for the
        // same item.
        assertEquals(((TextView) fresh.findViewById(R.id.monitoring_points_number)).getCurrentTextColor(),
                ((TextView) reused.findViewById(R.id.monitoring_points_number)).getCurrentTextColor());
    }

    @Test
    public void aReusedRowOfADisasterWithoutAGradeKeepsNoColourOfTheRowBefore() {
        ((DisasterData) list.getAdapter().getItem(1)).setZQDJ("");
        // Row 0 keeps its seeded grade, so the view reused for row 1 starts out in a coloured
        // state.
        reusedRowShowsNoColourOfTheRowBefore(list.getAdapter());
    }

    @Test
    public void aReusedRowOfADangerWithAnUnknownGradeKeepsNoColourOfTheRowBefore() {
        // Two dangers built directly: the first has the grade 中型, and the second has a grade the
        // test treats as unknown, so the reused view must drop what row 0 set.
        List<DangerData> dangers = List.of(
                GsonUtils.stringToBean("{\"placeName\": \"Longquan slope\", \"XQDJ\": \"中型\"}", DangerData.class),
                GsonUtils.stringToBean("{\"placeName\": \"Pidu gully\", \"XQDJ\": \"未定\"}", DangerData.class));
        // The click callbacks do nothing, since only row binding is checked.
        reusedRowShowsNoColourOfTheRowBefore(new DangerAdapter(activity, dangers, new DangerItemClick() {
            @Override
            public void setDangerItemViewClick(int position, DangerData itemData) {
            }

            @Override
            public void setDangerItemOnAttentionClick(int position, boolean currentStatus, DangerData itemData) {
            }
        }));
    }

    @Test
    public void thePageListsTheDisastersWithTheirGrade() {
        // The seed holds two disasters, and both are listed.
        assertEquals(2, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("Longquan slope", ((TextView) row.findViewById(R.id.monitoring_points_name)).getText().toString());
        // The number field of a disaster row carries its grade (小型 for the first seeded disaster),
        // not a number.
        assertEquals("小型", ((TextView) row.findViewById(R.id.monitoring_points_number)).getText().toString());
    }

    @Test
    public void aDisasterOfTheListOpensItsDetailPage() throws Exception {
        // Clicking the name view of row 1 opens that disaster; started takes the intent the list
        // page recorded and builds that activity.
        list.getAdapter().getView(1, null, list).findViewById(R.id.monitoring_points_name).performClick();
        DisasterMainDetailsActivity details = ProfTestSupport.started(activity, DisasterMainDetailsActivity.class);
        ListView rows = details.findViewById(R.id.lv_details);
        // The detail rows arrive after a server answer, so the title fields are read only once the
        // adapter is set.
        ProfTestSupport.await(() -> rows.getAdapter() != null);
        assertEquals("Pidu gully", text(details, R.id.tv_professional_warning_name));
        // The responsible-person field shows the name stored with the second seeded disaster.
        assertEquals("Wang Fang", text(details, R.id.tv_zrr_name));
    }

    @Test
    public void theCityChosenInTheRegionFilterKeepsTheYearsDisasters() throws Exception {
        // A one-element array, so the anonymous observer can set the flag when the adapter reports
        // new data after the filter's reload.
        boolean[] answered = {false};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                answered[0] = true;
            }
        });
        // Opens the region filter; Robolectric records its popup as the application's latest popup
        // window.
        activity.findViewById(R.id.ll_administrative_divisions).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Confirms the filter without changing its selection, which leaves the signed-in officer's
        // city (division 510100).
        popup.getContentView().findViewById(R.id.tv_complete).performClick();
        ProfTestSupport.await(() -> answered[0]);
        assertEquals("Chengdu", text(activity, R.id.tv_administrative_divisions));
        // Both disasters of the first load remain after filtering by the city.
        assertEquals(2, list.getAdapter().getCount());
    }
}
