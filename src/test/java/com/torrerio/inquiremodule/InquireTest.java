/*
 * The query pages (inquiremodule) against the backend stand-in, as the leader reaches them: the
 * main page's "附近" tab opens the query page with its search box (/InquireModule/inquireMain). A
 * keyword lists the matching points and a result opens its details; the hazard-point entry lists the
 * points of the user's divisions, which the public filter's range narrows, and an entry opened with a
 * keyword keeps to those divisions; the nearby entry lists what lies near the device's position. Then
 * the rules those pages rest on: empty answers, paging, an entry without a table.
 */
package com.torrerio.inquiremodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.databaselibrary.dao.LocationGpsOrNetWorkTableDao;
import com.torrerio.databaselibrary.dao.UserInfoTableDao;
import com.torrerio.databaselibrary.table.LocationGpsOrNetWorkTable;
import com.torrerio.databaselibrary.table.UserInfoTable;
import com.torrerio.inquiremodule.activity.ElementActivity;
import com.torrerio.inquiremodule.activity.HiddenQueryDetailsActivity;
import com.torrerio.inquiremodule.activity.InquireMainActivity;
import com.torrerio.inquiremodule.activity.NearbyActivity;
import com.torrerio.mainmodule.MainPageTest;
import com.torrerio.mainmodule.SignIn;
import com.torrerio.mainmodule.activity.MainActivity;
import com.torrerio.nearbymodule.fragment.NearbyFragment;
import com.torrerio.sinfcloud.loginmodule.LoginActivityTest;

import java.time.Duration;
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
public class InquireTest {

    /**
     * Holds every controller a test builds, main page first, so that close() can tear them down in
     * reverse order.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private InquireMainActivity queryPage;

    /** Signs the leader in, and from the main page's nearby tab taps the search box. */
    @Before
    public void openQueryPage() throws Exception {
        // The stored fixes are cleared before the single fix at 104.27, 30.56 is added, so the
        // nearby queries measure distances from one known position only.
        ActivityController<MainActivity> main = MainPageTest.openMainPage(app);
        opened.add(main);
        // the position fix the location service stores (at the Qingshui landslide)
        LocationGpsOrNetWorkTable fix = new LocationGpsOrNetWorkTable();
        fix.setLongitude(104.27);
        fix.setLatitude(30.56);
        fix.setDefaultLocation(false);
        LocationGpsOrNetWorkTableDao fixes = new LocationGpsOrNetWorkTableDao(app);
        fixes.deleteAll();
        fixes.add(fix);
        // Item 3 of the bottom bar selects the nearby tab; the wait then loops until a
        // NearbyFragment has a view, because the search box is found inside that view.
        BottomNavigationView bar = main.get().findViewById(R.id.bottom_navigation_view);
        bar.setSelectedItemId(bar.getMenu().getItem(3).getItemId());
        Fragment[] nearby = new Fragment[1];
        SignIn.idleUntil(() -> {
            for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof NearbyFragment && f.getView() != null) nearby[0] = f;
            }
            return nearby[0] != null;
        });
        nearby[0].getView().findViewById(R.id.tv_search).performClick();
        // Tapping the search box records an intent for the query page, and started() builds the
        // page from that intent.
        queryPage = started(InquireMainActivity.class);
    }

    @After
    public void close() {
        // Screens close in reverse order of opening, later ones before those that started them;
        // after that, the remaining screens are closed and the backend is stopped.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        LoginActivityTest.closeScreens();
        BackendStub.stop();
    }

    /** Builds the next started screen of the given class (the app's own intent). */
    private <T extends Activity> T started(Class<T> screen) throws Exception {
        // Skips recorded intents that name other screens; setup() then creates, starts and resumes
        // the wanted screen with the app's own intent, so its extras reach the screen.
        Intent next = LoginActivityTest.nextStarted();
        while (!screen.getName().equals(next.getComponent().getClassName())) {
            next = LoginActivityTest.nextStarted();
        }
        ActivityController<T> controller = Robolectric.buildActivity(screen, next).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Runs the main thread (its clock too, for the refresh layout's animations) until done. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds, each moving the main looper's clock forward 50 ms and sleeping 20 ms,
        // which is at most 15 s of looper time and about 6 s of real time; on timeout it returns
        // quietly, and the assertions that follow report the failure.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Asks the adapter for the row view directly, so rows can be read whether or not the list has
     * laid them out.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Setting the text alone starts the query, with no button pressed; the method then waits until
     * the adapter holds the expected number of rows.
     */
    private ListView search(String keyWord, int rows) throws Exception {
        ((EditText) queryPage.findViewById(R.id.et_query_search)).setText(keyWord);
        ListView list = queryPage.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() == rows);
        return list;
    }

    @Test
    public void keywordListsTheMatchingPointsWithTheirType() throws Exception {
        ListView list = search("Qingshui", 1);
        assertEquals(1, list.getAdapter().getCount());
        View row = row(list, 0);
        assertEquals("隐患点", text(row, R.id.tv_type_name));
        assertEquals("Qingshui landslide", text(row, R.id.tv_hidden_danger_point_name));
        assertEquals("Qingshui village", text(row, R.id.tv_hidden_danger_point_address));
    }

    @Test
    public void aResultOpensItsDetailsFetchedById() throws Exception {
        ListView list = search("Baiyun", 1);
        // Clicking the row starts the details screen, which fetches the point by id; waiting until
        // the name is non-empty means the answer has arrived before the other fields are read.
        list.performItemClick(row(list, 0), 0, 0);
        HiddenQueryDetailsActivity details = started(HiddenQueryDetailsActivity.class);
        TextView name = details.findViewById(R.id.monitoring_points_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("Baiyun debris flow", name.getText().toString());
        assertEquals("Chengdu", ((TextView) details.findViewById(R.id.monitoring_points_number)).getText().toString());
        assertEquals("15", ((TextView) details.findViewById(R.id.monitoring_points_address)).getText().toString());
        assertEquals("泥石流", ((TextView) details.findViewById(R.id.monitoring_type)).getText().toString());
        // three responsible persons, and one row per schema field (14, with the geometry added)
        ListView persons = details.findViewById(R.id.lv_person_charge);
        assertEquals(3, persons.getAdapter().getCount());
        assertEquals("Wang Fang", text(row(persons, 0), R.id.tv_name));
        assertEquals(15, ((ListView) details.findViewById(R.id.lv_details_layout)).getAdapter().getCount());
    }

    @Test
    public void hazardPointEntryListsThePointsOfTheUsersDivisions() throws Exception {
        // The entry opens ElementActivity, whose list has no adapter until the first answer
        // arrives, hence the null check in the wait.
        queryPage.findViewById(R.id.ll_hidden_danger_point).performClick();
        ElementActivity element = started(ElementActivity.class);
        ListView list = element.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("隐患点", ((TextView) element.findViewById(R.id.tv_type_name)).getText().toString());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Qingshui landslide", text(row(list, 0), R.id.tv_name));
        assertEquals("滑坡", text(row(list, 0), R.id.monitoring_type));
    }

    @Test
    public void publicFilterRangeKeepsThePointsNearTheDevice() throws Exception {
        queryPage.findViewById(R.id.ll_hidden_danger_point).performClick();
        ElementActivity element = started(ElementActivity.class);
        ListView list = element.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // Picking the first range in the popup and confirming narrows the three points to one, and
        // the range label shows the choice.
        element.findViewById(R.id.ll_select_range).performClick();
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        GridView ranges = popup.findViewById(R.id.gv_object_type);
        ranges.performItemClick(ranges.getAdapter().getView(0, null, ranges), 0, 0);
        popup.findViewById(R.id.tv_complete).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("1km", ((TextView) element.findViewById(R.id.tv_select_range)).getText().toString());
        assertEquals("Qingshui landslide", text(row(list, 0), R.id.tv_name));
    }

    @Test
    public void keywordOnAnEntryListsOnlyTheRowsOfTheUsersDivision() throws Exception {
        // the user's division narrowed to Chengdu (the seed's county officer's): the Mianyang risk zone lies outside
        UserInfoTableDao users = new UserInfoTableDao(app);
        UserInfoTable user = users.getUserInfo();
        user.setUserInfoJson(user.getUserInfoJson().replace("\"510000\"", "\"510100\""));
        users.update(user);
        ((EditText) queryPage.findViewById(R.id.et_query_search)).setText("risk zone");
        queryPage.findViewById(R.id.risk_zone).performClick();
        ElementActivity element = started(ElementActivity.class);
        ListView list = element.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Longquan risk zone", text(row(list, 0), R.id.tv_name));
        assertEquals("Qingbaijiang risk zone", text(row(list, 1), R.id.tv_name));
    }

    @Test
    public void nearbyListsTheHazardPointsAtTheDevicesPosition() throws Exception {
        // The nearby screen offers 7 types in its grid, and its first list holds the one point
        // near the stored fix.
        queryPage.findViewById(R.id.ll_collection_nearby).performClick();
        NearbyActivity nearby = started(NearbyActivity.class);
        GridView menu = nearby.findViewById(R.id.mg_grid_view);
        assertEquals(7, menu.getAdapter().getCount());
        ListView list = nearby.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Qingshui landslide", text(row(list, 0), R.id.monitoring_points_name));
        // the Longquan slope disaster lies some 1.4 km away, within the page's 3 km
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        // The wait checks the name as well as the count, because the count is 1 both before and
        // after switching type.
        waitFor(() -> list.getAdapter().getCount() == 1 && "Longquan slope".equals(text(row(list, 0), R.id.monitoring_points_name)));
        assertEquals("Longquan slope", text(row(list, 0), R.id.monitoring_points_name));
    }

    @Test
    public void keywordWithoutMatchesEmptiesTheListAndLoadMorePastTheEndKeepsRows() throws Exception {
        // The first search fills a known one-row list, so the next wait sees the count fall to 0.
        ListView list = search("Qingshui", 1);
        ((EditText) queryPage.findViewById(R.id.et_query_search)).setText("nowhere");
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());

        // a second page of a one-row answer is empty: the row stays
        search("Hongyan", 1);
        // autoLoadMore() returns true once the pull-up starts; the wait for the toast comes first,
        // then the row count still at 1, then a wait until the layout is back at None, since
        // idleFor advances the clock its animation needs.
        SmartRefreshLayout refresh = queryPage.findViewById(R.id.smartLayout);
        // a pull-up, through the layout's footer
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
        waitFor(() -> refresh.getState() == RefreshState.None);
        assertEquals(RefreshState.None, refresh.getState());
    }

    @Test
    public void pullDownReloadsTheRowsAndTheLayoutComesBackToRest() throws Exception {
        // "l" matches three rows; the observer counts data-set changes, so exactly one reload per
        // refresh can be checked.
        ListView list = search("l", 3);
        SmartRefreshLayout refresh = queryPage.findViewById(R.id.smartLayout);
        int[] reloads = {0};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                reloads[0]++;
            }
        });
        assertTrue(refresh.autoRefresh());
        waitFor(() -> reloads[0] > 0 && refresh.getState() == RefreshState.None);
        assertEquals(1, reloads[0]);
        assertEquals(RefreshState.None, refresh.getState());
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void failedAnswerIsToldAndEmptiesTheList() throws Exception {
        ListView list = search("Qingshui", 1);
        // Stopping the backend makes the next keyword's request fail: the list empties and a
        // failure toast is shown.
        BackendStub.stop();
        ((EditText) queryPage.findViewById(R.id.et_query_search)).setText("Baiyun");
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(ShadowToast.showedToast("请求失败"));
    }

    @Test
    public void nearbyTypeWithNothingCloseByEmptiesTheList() throws Exception {
        queryPage.findViewById(R.id.ll_collection_nearby).performClick();
        NearbyActivity nearby = started(NearbyActivity.class);
        ListView list = nearby.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() == 1);
        GridView menu = nearby.findViewById(R.id.mg_grid_view);
        menu.performItemClick(menu.getAdapter().getView(4, null, menu), 4, 4);
        // the Longquan risk zone lies some 9 km from the position, beyond the page's 3 km
        String none = "\u6682\u65e0\u98ce\u9669\u533a\u6570\u636e";
        // The wait is on the toast, and only then is the empty list checked.
        waitFor(() -> none.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(none, ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void favouritesEntryHasNoTableAndQueriesNothing() throws Exception {
        // The favourites entry opens ElementActivity with no table: no adapter is set and an error
        // toast is shown instead.
        queryPage.findViewById(R.id.collection_point).performClick();
        ElementActivity element = started(ElementActivity.class);
        ListAdapter adapter = ((ListView) element.findViewById(R.id.list_view)).getAdapter();
        assertNull(adapter);
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
    }
}
