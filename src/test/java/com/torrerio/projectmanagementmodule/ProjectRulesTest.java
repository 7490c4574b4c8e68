/*
 * The rules the project screens rest on, against the backend stand-in: the filter conditions of the
 * project query (keyword on name, address or company, level codes, date bounds, all joined by and),
 * the filter drawer posting its conditions and the published list reloading for them from its first
 * page, the lists' paging (an empty next page keeps the rows with a toast, a refresh starts again at
 * the first page; on the list of ProjectManagementViewService a pull-down brings the projects
 * published since and a pull-up past the last page keeps the rows, and both come back to rest) and a
 * project without staff.
 */
package com.torrerio.projectmanagementmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tamsiree.rxui.view.dialog.RxDialogLoading;
import com.torrerio.projectmanagementmodule.activity.ProjectDetailActivity;
import com.torrerio.projectmanagementmodule.activity.ProjectManagementMainActivity;
import com.torrerio.projectmanagementmodule.entity.obj.AcceptanceEntity;
import com.torrerio.projectmanagementmodule.entity.obj.PromulgateEntity;
import com.torrerio.projectmanagementmodule.entity.request.ConditionRequest;
import com.torrerio.projectmanagementmodule.service.AcceptanceCheckProjectControlService;
import com.torrerio.projectmanagementmodule.service.ProjectManagementViewService;
import com.torrerio.projectmanagementmodule.service.PromulgateProjectControlService;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProjectRulesTest {

    @Before
    public void signIn() throws Exception {
        ProjectTestSupport.signedIn();
    }

    @After
    public void close() {
        ProjectTestSupport.closeAll();
    }

    private static ProjectManagementMainActivity openMain() {
        return ProjectTestSupport.openRoute(ARouter.getInstance().build("/ProjectManagementModule/projectManagementMain"), ProjectManagementMainActivity.class);
    }

    /** Waits for the list's two published projects, then loads past the last page. */
    private static ListView loadedPastTheLastPage(ProjectManagementMainActivity main) throws Exception {
        ListView list = main.findViewById(R.id.lv_promulgate);
        ProjectTestSupport.await(() -> ProjectTestSupport.rows(list) == 2);
        ProjectTestSupport.loadMore(main.findViewById(R.id.promulgate_smartLayout));
        ProjectTestSupport.await(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        return list;
    }

    /** The ids of the projects the query answers for these conditions (name, level, start, end). */
    private static String query(String name, String level, String start, String end) throws InterruptedException {
        List<String> ids = new ArrayList<>();
        boolean[] done = new boolean[1];
        new PromulgateProjectControlService(RuntimeEnvironment.getApplication(), new RxDialogLoading(RuntimeEnvironment.getApplication())).getPromulgateDataList(
                new ConditionRequest(name, level, start, end), 1, 10, rows -> {
                    for (PromulgateEntity row : rows) {
                        ids.add(row.getProjectId());
                    }
                    done[0] = true;
                });
        ProjectTestSupport.await(() -> done[0]);
        assertTrue(done[0]);
        return String.join(",", ids);
    }

    @Test
    public void conditionsSelectTheProjects() throws Exception {
        assertEquals("P001,P002", query("", "全部", "", ""));
        assertEquals("P002", query("Baiyun", "", "", ""));
        assertEquals("P001", query("Geo Engineering", "", "", ""));
        // the conditions are joined by and: a level with a keyword no project has brings none (省级 is type 1)
        assertEquals("", query("no such project", "省级", "", ""));
        assertEquals("P002", query("", "市州级", "", ""));
        assertEquals("", query("", "县级", "", ""));
        assertEquals("P001", query("", "", "2026-01-01", ""));
        assertEquals("P002", query("", "", "", "2025-12-31"));
    }

    @Test
    public void aDateRangeAndAKeywordWithALevelNarrowTogether() throws Exception {
        assertEquals("P002", query("", "", "2025-01-01", "2025-12-31"));
        assertEquals("P002", query("Baiyun", "市州级", "", ""));
        assertEquals("", query("Baiyun", "省级", "", ""));
        // the acceptance list builds its query alike
        List<String> ids = new ArrayList<>();
        boolean[] done = new boolean[1];
        new AcceptanceCheckProjectControlService(RuntimeEnvironment.getApplication()).getAcceptanceDataList(
                new ConditionRequest("", "", "2025-01-01", "2025-12-31"), 1, 10, rows -> {
                    for (AcceptanceEntity row : rows) {
                        ids.add(row.getProjectId());
                    }
                    done[0] = true;
                });
        ProjectTestSupport.await(() -> done[0]);
        assertEquals(List.of("P002"), ids);
    }

    public static class Conditions {
        final List<ConditionRequest> posted = new ArrayList<>();

        @Subscribe
        public void on(ConditionRequest request) {
            posted.add(request);
        }
    }

    @Test
    public void theFilterDrawerPostsItsConditions() throws Exception {
        ProjectManagementMainActivity main = openMain();
        Conditions conditions = new Conditions();
        EventBusUtils.register(conditions);
        try {
            main.findViewById(R.id.tv_select).performClick();
            Dialog drawer = ShadowDialog.getLatestDialog();
            assertTrue(drawer.isShowing());
            ((EditText) drawer.findViewById(R.id.et_name)).setText("Qingshui");
            ((Spinner) drawer.findViewById(R.id.tv_level)).setSelection(1);
            drawer.findViewById(R.id.btn_sure).performClick();
            ProjectTestSupport.await(() -> !conditions.posted.isEmpty());
            assertEquals(new ConditionRequest("Qingshui", "省级", "", ""), conditions.posted.get(0));
            assertFalse(drawer.isShowing());
        } finally {
            EventBusUtils.unregister(conditions);
        }
    }

    @Test
    public void aSearchFromTheDrawerReloadsTheListFromItsFirstPage() throws Exception {
        ProjectManagementMainActivity main = openMain();
        ListView list = loadedPastTheLastPage(main);

        main.findViewById(R.id.tv_select).performClick();
        Dialog drawer = ShadowDialog.getLatestDialog();
        ((EditText) drawer.findViewById(R.id.et_name)).setText("Baiyun");
        drawer.findViewById(R.id.btn_sure).performClick();
        ProjectTestSupport.await(() -> ProjectTestSupport.rows(list) == 1);
        assertEquals(1, ProjectTestSupport.rows(list));
        assertEquals("Baiyun gully relocation", ProjectTestSupport.rowText(list, 0, R.id.tv_name));
    }

    @Test
    public void anEmptyNextPageKeepsTheRowsAndARefreshStartsAgain() throws Exception {
        ProjectManagementMainActivity main = openMain();
        SmartRefreshLayout layout = main.findViewById(R.id.promulgate_smartLayout);
        ListView list = loadedPastTheLastPage(main);
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ProjectTestSupport.rows(list));

        // the refresh asks for the first page again: its rows come back, with no toast
        int toasts = ShadowToast.shownToastCount();
        ProjectTestSupport.refresh(layout);
        ProjectTestSupport.settle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(2, ProjectTestSupport.rows(list));
    }

    /** The project list of ProjectManagementViewService, on the published list's layout, with its first page loaded. */
    private static Activity managedList() throws Exception {
        Activity host = ProjectTestSupport.open(Activity.class, new Intent(RuntimeEnvironment.getApplication(), Activity.class));
        host.setContentView(R.layout.fragment_promulgate);
        ListView list = host.findViewById(R.id.lv_promulgate);
        new ProjectManagementViewService(host).initPageData(new ConditionRequest("", "", "", ""), list, host.findViewById(R.id.promulgate_smartLayout));
        ProjectTestSupport.await(() -> ProjectTestSupport.rows(list) == 2);
        return host;
    }

    @Test
    public void aPullDownBringsTheProjectsPublishedSinceAndComesBackToRest() throws Exception {
        Activity host = managedList();
        ListView list = host.findViewById(R.id.lv_promulgate);
        SmartRefreshLayout layout = host.findViewById(R.id.promulgate_smartLayout);
        ProjectTestSupport.addProject("{\"ProjectId\": \"P003\", \"ProjectName\": \"Hongyan cliff protection\"}");
        // a pull-down, through the layout's header
        assertTrue(layout.autoRefresh());
        ProjectTestSupport.await(() -> ProjectTestSupport.rows(list) == 3 && layout.getState() == RefreshState.None);
        assertEquals(3, ProjectTestSupport.rows(list));
        assertEquals("Hongyan cliff protection", ProjectTestSupport.rowText(list, 0, R.id.tv_name));
        assertEquals(RefreshState.None, layout.getState());
    }

    @Test
    public void aPullUpPastTheLastPageKeepsTheRowsAndComesBackToRest() throws Exception {
        Activity host = managedList();
        ListView list = host.findViewById(R.id.lv_promulgate);
        SmartRefreshLayout layout = host.findViewById(R.id.promulgate_smartLayout);
        // a pull-up, through the layout's footer: the second page is empty
        assertTrue(layout.autoLoadMore());
        ProjectTestSupport.await(() -> layout.getState() == RefreshState.None);
        assertEquals(RefreshState.None, layout.getState());
        assertEquals(2, ProjectTestSupport.rows(list));
    }

    @Test
    public void aProjectWithoutStaffKeepsItsStaffPageEmpty() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailActivity.class).putExtra("projectid", "P002");
        ProjectDetailActivity detail = ProjectTestSupport.open(ProjectDetailActivity.class, intent);
        TextView name = detail.findViewById(R.id.tv_name);
        ProjectTestSupport.await(() -> name.getText().length() > 0);
        assertEquals("Baiyun gully relocation", name.getText().toString());
        ProjectTestSupport.settle();
        assertNull(((ListView) detail.findViewById(R.id.lv_person_info)).getAdapter());
    }
}
