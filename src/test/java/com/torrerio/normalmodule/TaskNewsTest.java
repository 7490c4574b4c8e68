/*
 * Task news (TaskNewsActivity) of a signed-in county officer: its two pages list the warning messages still to
 * handle and those handled, each tab titled with its count, and a message tapped opens the public task module's
 * task details with the message. The unfinished page's status row picks a task status, which narrows the list
 * the server sends. No menu or route of the app opens this screen; it is started directly.
 */
package com.torrerio.normalmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrerio.mainmodule.SignIn;
import com.torrerio.normalmodule.activity.TaskNewsActivity;
import com.torrerio.publictaskmodule.activity.TaskDetailsActivity;
import com.torrerio.sinfcloud.basecomponent.entity.obj.TaskNewsInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TaskNewsTest {

    private ActivityController<TaskNewsActivity> screen;

    @After
    public void close() {
        NormalPageSupport.close(screen);
    }

    @Test
    public void unfinishedAndFinishedPagesListTheirMessagesAndATapOpensTheTask() throws Exception {
        NormalPageSupport.signIn("demo_user", "YOUR_LOGIN_PASSWORD", null);
        screen = Robolectric.buildActivity(TaskNewsActivity.class).setup();
        TaskNewsActivity news = screen.get();
        SignIn.idleUntil(() -> news.tvFinished.getText().toString().endsWith(")") && news.tvUnFinished.getText().toString().endsWith(")"));
        assertEquals("未处理(1)", news.tvUnFinished.getText().toString());
        assertEquals("已处理(1)", news.tvFinished.getText().toString());

        ListView unfinished = news.findViewById(R.id.lv_unfinished);
        assertEquals(1, unfinished.getAdapter().getCount());
        assertEquals("Displacement above threshold at D100", ((TextView) unfinished.getAdapter().getView(0, null, unfinished).findViewById(R.id.tv_name)).getText().toString());
        unfinished.performItemClick(null, 0, 0);
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TaskDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("WM001", ((TaskNewsInfo) details.getSerializableExtra("YHDBH")).get_id());
    }

    @Test
    public void theStatusRowPicksATaskStatusThatNarrowsTheUnfinishedList() throws Exception {
        NormalPageSupport.signIn("demo_user", "YOUR_LOGIN_PASSWORD", null);
        screen = Robolectric.buildActivity(TaskNewsActivity.class).setup();
        TaskNewsActivity news = screen.get();
        ListView unfinished = news.findViewById(R.id.lv_unfinished);
        SignIn.idleUntil(() -> unfinished.getAdapter() != null && unfinished.getAdapter().getCount() == 1);
        news.findViewById(R.id.ll_select_type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((GridView) picker.findViewById(R.id.gv_process_type)).performItemClick(null, 0, 0);
        picker.findViewById(R.id.tv_complete).performClick();
        assertEquals("已处理", ((TextView) news.findViewById(R.id.tv_select_type)).getText().toString());
        SignIn.idleUntil(() -> news.tvUnFinished.getText().toString().equals("未处理(0)"));
        assertEquals("未处理(0)", news.tvUnFinished.getText().toString());
    }
}
