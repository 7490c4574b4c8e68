/*
 * The project management jobs against the backend stand-in: the main screen's promulgated projects
 * (a tap opens the project's detail), the detail's basic info and staff pages, and the acceptance
 * tab with its list.
 */
package com.torrerio.projectmanagementmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torrerio.projectmanagementmodule.activity.ProjectDetailActivity;
import com.torrerio.projectmanagementmodule.activity.ProjectManagementMainActivity;
import com.torrerio.sinfcloud.baselibrary.uiwidget.NoScrollViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * No application override here, unlike the other tests; each test signs in first, and afterwards
 * every screen it opened is closed and the backend server stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectManagementTest {

    @Before
    public void signIn() throws Exception {
        // Signs in the phone number 13800000002 on the default seed, so every test here sees the
        // same two projects, P001 and P002.
        ProjectTestSupport.signedIn();
    }

    @After
    public void close() {
        // closeAll pauses, stops and destroys each screen opened through ProjectTestSupport, then
        // stops the backend; a screen built with Robolectric directly is not in its list and stays
        // open.
        ProjectTestSupport.closeAll();
    }

    private static ProjectManagementMainActivity openMain() {
        // Navigates through ARouter as the app's menus do; openRoute throws AssertionError when
        // the route starts no activity or starts a class other than ProjectManagementMainActivity.
        return ProjectTestSupport.openRoute(ARouter.getInstance().build("/ProjectManagementModule/projectManagementMain"), ProjectManagementMainActivity.class);
    }

    @Test
    public void promulgatedProjectsOpenTheirDetail() throws Exception {
        ProjectManagementMainActivity main = openMain();
        ListView list = main.findViewById(R.id.lv_promulgate);
        // rows counts 0 while the adapter is still null, so this waits for both projects; await
        // returns quietly after 10 s, which is why the count is asserted again below.
        ProjectTestSupport.await(() -> ProjectTestSupport.rows(list) == 2);
        assertEquals(2, ProjectTestSupport.rows(list));
        // newest first (CreateDate desc)
        assertEquals("Qingshui landslide treatment", ProjectTestSupport.rowText(list, 0, R.id.tv_name));
        assertEquals("已公示", ProjectTestSupport.rowText(list, 0, R.id.tv_state));
        assertEquals("Baiyun gully", ProjectTestSupport.rowText(list, 1, R.id.tv_address));

        // Taps the second row, position 1; with rows newest first, that row's project id, P002,
        // goes into the started intent's "projectid" extra.
        list.performItemClick(null, 1, 1);
        // getNextStartedActivity removes the intent from the application's queue of started
        // activities, so each started screen can be read only once.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("P002", started.getStringExtra("projectid"));
    }

    @Test
    public void projectDetailShowsBasicInfoAndStaff() throws Exception {
        // the detail as a tap on the first promulgated project opens it
        ListView list = openMain().findViewById(R.id.lv_promulgate);
        ProjectTestSupport.await(() -> ProjectTestSupport.rows(list) == 2);
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The tap only queued the detail's intent; open builds and sets up ProjectDetailActivity
        // from it, so the detail reads the same "projectid" extra the tap put there.
        ProjectDetailActivity detail = ProjectTestSupport.open(ProjectDetailActivity.class, intent);
        TextView name = detail.findViewById(R.id.tv_name);
        ProjectTestSupport.await(() -> name.getText().length() > 0);
        assertEquals("Qingshui landslide treatment", name.getText().toString());
        assertEquals("Longquanyi", ((TextView) detail.findViewById(R.id.tv_area)).getText().toString());
        assertEquals("Sichuan Geo Engineering Co.", ((TextView) detail.findViewById(R.id.tv_company)).getText().toString());
        assertEquals("3200000", ((TextView) detail.findViewById(R.id.tv_money)).getText().toString());

        // Switches the detail to its staff page; settle then lets the main looper run for about 2
        // s, so the page switch and the staff request can finish.
        detail.findViewById(R.id.rl_person_info).performClick();
        ProjectTestSupport.settle();
        // The staff page is pager index 1; indicator1 turns INVISIBLE, not GONE, so the tab bar's
        // layout keeps its room.
        assertEquals(1, ((NoScrollViewPager) detail.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.indicator2).getVisibility());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.indicator1).getVisibility());
        ListView staff = detail.findViewById(R.id.lv_person_info);
        ProjectTestSupport.await(() -> ProjectTestSupport.rows(staff) == 1);
        // The row is drawn by the adapter with no view to reuse, so the clicks below toggle this
        // detached row only, not a row shown inside the list.
        View row = staff.getAdapter().getView(0, null, staff);
        assertEquals("Chen Gang", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The time text joins the staff member's start and end dates with 至.
        assertEquals("2026-03-01至2027-03-01", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        // the title bar opens the row's details and closes them again
        row.findViewById(R.id.rl_title).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_detail).getVisibility());
        row.findViewById(R.id.rl_title).performClick();
        assertEquals(View.GONE, row.findViewById(R.id.ll_detail).getVisibility());
    }

    @Test
    public void acceptanceTabListsTheProjects() throws Exception {
        ProjectManagementMainActivity main = openMain();
        // The tab is tapped before the promulgated list has loaded; the wait below is only for the
        // acceptance list.
        main.findViewById(R.id.rl_acceptance_info).performClick();
        ListView list = main.findViewById(R.id.lv_acceptance);
        ProjectTestSupport.await(() -> ProjectTestSupport.rows(list) == 2);
        assertEquals(1, ((NoScrollViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        // Colours are compared as ARGB ints: the selected tab's text is 0xFF0E69D9 and the
        // unselected tab's text is 0xFF999999.
        assertEquals(0xFF0E69D9, ((TextView) main.findViewById(R.id.tv_acceptance_info)).getCurrentTextColor());
        assertEquals(0xFF999999, ((TextView) main.findViewById(R.id.tv_promulgate_info)).getCurrentTextColor());
        assertEquals("已验收", ProjectTestSupport.rowText(list, 0, R.id.tv_state));
        assertEquals("Chengdu Resettlement Co.", ProjectTestSupport.rowText(list, 1, R.id.tv_dept));

        // Acceptance rows open the detail with the same "projectid" extra as promulgated rows;
        // here the first row carries P001.
        list.performItemClick(null, 0, 0);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("P001", started.getStringExtra("projectid"));
    }
}
