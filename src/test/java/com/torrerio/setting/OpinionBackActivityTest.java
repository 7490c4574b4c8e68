/*
 * The opinion screen, opened from the mine page's row: one question type at a time is marked, a
 * typed opinion is sent with the user's phone and then listed among the user's own; an opinion
 * without a type or a description is refused.
 */
package com.torrerio.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.torrerio.backendstub.BackendStub;
import com.torrerio.setting.activity.OpinionBackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric supplies the Android framework, so the activity, its views and its toasts run on the
 * JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class OpinionBackActivityTest {
    /**
     * The controller is kept rather than only the activity, so close() can drive the screen
     * through pause, stop and destroy.
     */
    private ActivityController<OpinionBackActivity> page;

    @Before
    public void open() throws Exception {
        // Runs before the screen is built, so the backend stub is up and the token and the one
        // stored user exist when the activity starts.
        SettingTestSupport.signedIn();
        // The intent is the one the mine page's row really starts, so building the activity from
        // it keeps whatever extras the row adds.
        Intent started = SettingTestSupport.openedFromMine(R.id.rl_opinion);
        assertEquals(OpinionBackActivity.class.getName(), started.getComponent().getClassName());
        page = Robolectric.buildActivity(OpinionBackActivity.class, started).setup();
    }

    @After
    public void close() {
        // The screen is taken down before the backend, so nothing it still has running talks to a
        // stopped stub.
        page.pause().stop().destroy();
        // Each test starts its own stub on a fresh port, so stopping it here keeps one test's
        // feedback rows out of the next.
        BackendStub.stop();
    }

    private void click(int id) {
        page.get().findViewById(id).performClick();
        ShadowLooper.idleMainLooper(); // butterknife takes one click a frame
    }

    @Test
    public void aTypedOpinionIsSentAndListed() throws Exception {
        // Two types are tapped in turn to show that choosing one clears the other: news ends
        // unselected, hidden stays selected.
        click(R.id.tv_news);
        click(R.id.tv_hidden);
        assertFalse(page.get().findViewById(R.id.tv_news).isSelected());
        assertTrue(page.get().findViewById(R.id.tv_hidden).isSelected());
        ((EditText) page.get().findViewById(R.id.et_desc)).setText("隐患点位置偏移");
        click(R.id.tv_submit);
        // Sending happens off the click, so the test polls the stub's stored rows, for up to 8 s,
        // until the description appears.
        SettingTestSupport.await(() -> BackendStub.rows("feedback").contains("隐患点位置偏移"));
        String rows = BackendStub.rows("feedback");
        // The rows string is the failure message, so a miss shows what the stub actually stored;
        // it must hold both the chosen type and the signed-in phone.
        assertTrue(rows, rows.contains("隐患") && rows.contains(SettingTestSupport.PHONE));
        ListView listed = page.get().findViewById(R.id.listView);
        // The list fills only after the send's answer, so it is polled until it holds the one
        // opinion just sent.
        SettingTestSupport.await(() -> listed.getAdapter().getCount() == 1);
        assertEquals(1, listed.getAdapter().getCount());
    }

    @Test
    public void anOpinionWithoutTypeOrDescriptionIsRefused() {
        // With nothing chosen, the type check fires first, even though the description is also
        // empty.
        click(R.id.tv_submit);
        assertEquals("问题类型不能为空", ShadowToast.getTextOfLatestToast());
        // Once a type is chosen, the same submit fails on the still-empty description instead.
        click(R.id.tv_other);
        click(R.id.tv_submit);
        assertEquals("问题描述不能为空", ShadowToast.getTextOfLatestToast());
        // The stub stored no feedback row at all, shown as an empty JSON array.
        assertEquals("[]", BackendStub.rows("feedback"));
    }
}
