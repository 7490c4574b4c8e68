/*
 * The notification-message list (no screen of the app opens it; started directly): it lists the
 * server's public projects of type 3 a page of ten at a time, says so when the first page or a
 * further page is empty, and a row opens the important-file screen.
 */
package com.torrerio.ondutymodule;

import static com.torrerio.patrolmodule.PatrolTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.ondutymodule.activity.ImportantFileActivity;
import com.torrerio.ondutymodule.activity.NotificationMessageActivity;
import com.torrerio.patrolmodule.PatrolTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test signs in against a backend started on its own seed and then builds the list screen
 * itself through open(), so tests can use different seeds.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationMessageTest {
    /**
     * Stays null when a test fails before open() runs, which is why stop() checks it before
     * tearing the screen down.
     */
    private ActivityController<NotificationMessageActivity> page;

    @Before
    public void start() {
        PatrolTestSupport.startProcess();
    }

    @After
    public void stop() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        // Stopped after every test because signedIn() starts a fresh backend on each call and
        // points the app's server properties at it.
        BackendStub.stop();
    }

    /** The seed with two public projects (type 3) beside its treatment project (type 1). */
    private static String seedWithPublicProjects() throws Exception {
        // The nested tables.project array is changed in place, so the added rows appear when the
        // whole seed is serialized again below.
        JSONObject seed = JSON.parseObject(PatrolTestSupport.seed());
        for (String id : new String[]{"P101", "P102"}) {
            // id.charAt(3) is the last digit of the id, '1' for P101 and '2' for P102, so each
            // added row gets its own create day.
            seed.getJSONObject("tables").getJSONArray("project").add(JSON.parseObject(
                    "{\"ProjectId\":\"" + id + "\",\"ProjectName\":\"Relocation " + id + "\",\"ProjectType\":\"3\","
                            + "\"ProjectState\":\"1\",\"CreateDate\":\"2026-03-0" + id.charAt(3) + "09:00:00\"}"));
        }
        // Returned as text because signedIn() takes the seed as a string.
        return seed.toJSONString();
    }

    /**
     * setup() takes the activity through create, start and resume, and the list is read only after
     * that, once the screen has asked for its first page.
     */
    private ListView open() throws InterruptedException {
        page = Robolectric.buildActivity(NotificationMessageActivity.class).setup();
        ListView list = page.get().findViewById(R.id.mListView);
        // The adapter is set only when the answer comes back from the server's thread; await()
        // gives up quietly after ten seconds, so a page that never answers fails later on a null
        // adapter.
        await(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void listsThePublicProjectsAndARowOpensTheImportantFiles() throws Exception {
        // Signing in comes before open(), so the screen's first request already finds the two
        // added projects.
        PatrolTestSupport.signedIn(seedWithPublicProjects());
        ListView list = open();
        // Two rows are the two added type-3 projects; the seed's own type-1 project is not
        // counted.
        assertEquals(2, list.getAdapter().getCount());

        // A freshly built view for row 0 is enough to fire the list's item-click listener at
        // position 0 with id 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // getNextStartedActivity() removes the intent the click recorded, so it is read only once.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImportantFileActivity.class.getName(), started.getComponent().getClassName());
        // The row's intent carries an empty projectid extra.
        assertEquals("", started.getStringExtra("projectid"));
        // The important-file screen is built from that intent to check that it sets up with it,
        // then torn down at once.
        Robolectric.buildActivity(ImportantFileActivity.class, started).setup().pause().stop().destroy();
    }

    @Test
    public void emptyFirstAndFurtherPagesAreSaid() throws Exception {
        // The plain seed holds no type-3 project, so the first page comes back empty.
        PatrolTestSupport.signedIn(PatrolTestSupport.seed());
        ListView list = open();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("暂无公示项目数据", ShadowToast.getTextOfLatestToast());

        SmartRefreshLayout refresh = page.get().findViewById(R.id.smartLayout);
        // pulling up past the list's end: the layout hands on to the app's load-more listener
        java.lang.reflect.Field pulled = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        pulled.setAccessible(true);
        ((OnLoadMoreListener) pulled.get(refresh)).onLoadMore(refresh);
        // The count is taken after onLoadMore returns and the wait is for any toast past it; on
        // timeout await() returns quietly and the next assertion decides.
        int toasts = ShadowToast.shownToastCount();
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        // The empty further page adds nothing to the list.
        assertTrue(list.getAdapter().isEmpty());
    }
}
