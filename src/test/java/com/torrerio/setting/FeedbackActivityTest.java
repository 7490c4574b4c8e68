/* The feedback screen sends a complete feedback to the server, and refuses one whose contact is not a phone number. */
package com.torrerio.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.torrerio.backendstub.BackendStub;
import com.torrerio.setting.activity.FeedbackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Before
    public void startServer() throws Exception {
        // Signs in before each test; BackendStub, which receives the feedback, is stopped after
        // each one.
        SettingTestSupport.signedIn();
    }

    @After
    public void stopServer() {
        BackendStub.stop();
    }

    /**
     * Opens a new feedback screen on every call, picks the rl_carton category, fills the
     * description and contact, submits, then waits until the backend's feedback rows are no longer
     * the empty JSON array.
     */
    private void submit(String phone) throws Exception {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.findViewById(R.id.rl_carton).performClick();
        ShadowLooper.idleMainLooper(); // butterknife takes one click a frame
        ((EditText) feedback.findViewById(R.id.et_description)).setText("地图加载很慢，经常卡顿");
        ((EditText) feedback.findViewById(R.id.et_phone)).setText(phone);
        feedback.findViewById(R.id.btn_submit).performClick();
        SettingTestSupport.await(() -> !BackendStub.rows("feedback").equals("[]"));
    }

    @Test
    public void completeFeedbackIsSent() throws Exception {
        // A valid mobile number lets the feedback through, and the stored row holds both the
        // description and the number.
        submit("13800138000");
        String rows = BackendStub.rows("feedback");
        assertTrue(rows, rows.contains("地图加载很慢，经常卡顿") && rows.contains("13800138000"));
    }

    @Test
    public void contactThatIsNoPhoneNumberIsRefused() throws Exception {
        // With a contact that is not a phone number, no feedback row may be stored.
        submit("not-a-phone");
        assertEquals("[]", BackendStub.rows("feedback"));
    }
}
