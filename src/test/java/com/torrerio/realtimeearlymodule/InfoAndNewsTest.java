/*
 * The information-feedback pages (scene, people on duty, people evacuated) and the real-time news
 * list, each answered by the backend stand-in with the records of the real-time warning module. The
 * app names no route or menu entry for these two screens, so they are started directly.
 */
package com.torrerio.realtimeearlymodule;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.realtimeearlymodule.activity.InfoFeedBackActivity;
import com.torrerio.realtimeearlymodule.activity.RealTimeNewsActivity;
import com.torrerio.realtimeearlymodule.entity.obj.LeavePersonInfo;
import com.torrerio.realtimeearlymodule.entity.obj.NewsInfo;
import com.torrerio.realtimeearlymodule.entity.obj.OnDutyPersonInfo;
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Robolectric runs each test with BaseApplication as the application, so both activities find the
 * signed-in state that signIn stores there before they are built.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class InfoAndNewsTest {

    /**
     * Kept in a field so that stop() can tear down whichever activity the test built. The wildcard
     * type lets the two tests build different activity classes.
     */
    private ActivityController<?> controller;

    @Before
    public void signIn() throws Exception {
        RealTimeTestSupport.signedIn();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        BackendStub.stop();
    }

    /**
     * A null adapter means no answer has arrived yet. A list with more or fewer than count rows
     * keeps the wait going, up to await's 10-second limit.
     */
    private static boolean filled(ListView list, int count) {
        return list.getAdapter() != null && list.getAdapter().getCount() == count;
    }

    @Test
    public void theFeedbackPagesListTheAnsweredRecords() throws InterruptedException {
        // setup() creates, starts and resumes the activity, and that is when its requests go out.
        // The answers come on the server's thread, so the lists are filled only later, inside
        // await.
        controller = Robolectric.buildActivity(InfoFeedBackActivity.class).setup();
        InfoFeedBackActivity activity = (InfoFeedBackActivity) controller.get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout_title);
        // The tabs need no wait, because they are in place as soon as setup() returns.
        assertEquals(3, tabs.getTabCount());
        assertEquals("现场检测", tabs.getTabAt(0).getText().toString());
        assertEquals("值班人员", tabs.getTabAt(1).getText().toString());
        assertEquals("人员撤离", tabs.getTabAt(2).getText().toString());

        ListView onDuty = activity.findViewById(R.id.lv_person);
        ListView evacuated = activity.findViewById(R.id.lv_leave);
        // Both lists are awaited in one condition because their requests are answered
        // independently, in either order.
        RealTimeTestSupport.await(() -> filled(onDuty, 2) && filled(evacuated, 2));
        // The counts are asserted again because await returns without failing when its time runs
        // out.
        assertEquals(2, onDuty.getAdapter().getCount());
        assertEquals(2, evacuated.getAdapter().getCount());
        // the rows carry what the pages show: the newest day's person on duty and people evacuated
        OnDutyPersonInfo duty = (OnDutyPersonInfo) onDuty.getAdapter().getItem(0);
        assertEquals("2026-12-15", duty.getOnDutyDate());
        assertEquals("Li Ming", duty.getPersonList().get(0).getOnDutyPerson());
        assertEquals(42, ((LeavePersonInfo) evacuated.getAdapter().getItem(0)).getLeaveCount());
    }

    @Test
    public void theNewsListShowsTheAnsweredRecords() throws InterruptedException {
        // Built directly, since no route leads to this screen.
        controller = Robolectric.buildActivity(RealTimeNewsActivity.class).setup();
        ListView news = ((RealTimeNewsActivity) controller.get()).findViewById(R.id.lv_news);
        RealTimeTestSupport.await(() -> filled(news, 2));
        assertEquals(2, news.getAdapter().getCount());
        assertEquals("Qingshui landslide checked", ((NewsInfo) news.getAdapter().getItem(0)).getNewsTitle());
    }
}
