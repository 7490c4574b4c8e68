/*
 * The account-safety screen, opened from the mine page's row: a valid change of password is sent
 * and the stored sign-in is dropped; a mismatch, a password of the wrong form or a wrong old
 * password is refused.
 */
package com.torrerio.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.torrerio.backendstub.BackendStub;
import com.torrerio.databaselibrary.dao.UserInfoTableDao;
import com.torrerio.setting.activity.AccountSafetyActivity;

import dev.utils.app.share.SharedUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountSafetyActivityTest {
    private ActivityController<AccountSafetyActivity> page;

    /**
     * Signs in, then checks that the mine page's safety row started AccountSafetyActivity, and
     * builds the screen from that same intent so it gets the extras the row gave it.
     */
    @Before
    public void open() throws Exception {
        SettingTestSupport.signedIn();
        Intent started = SettingTestSupport.openedFromMine(R.id.rl_safety);
        assertEquals(AccountSafetyActivity.class.getName(), started.getComponent().getClassName());
        page = Robolectric.buildActivity(AccountSafetyActivity.class, started).setup();
    }

    @After
    public void close() {
        page.pause().stop().destroy();
        BackendStub.stop();
    }

    /**
     * Fills the old, new and confirm fields and submits; the idle after the click lets several
     * submit calls follow one another in one test.
     */
    private void submit(String old, String next, String confirm) {
        AccountSafetyActivity safety = page.get();
        ((EditText) safety.findViewById(R.id.et_old_pwd)).setText(old);
        ((EditText) safety.findViewById(R.id.et_new_pwd)).setText(next);
        ((EditText) safety.findViewById(R.id.et_confirm_pwd)).setText(confirm);
        safety.findViewById(R.id.card_view_submit).performClick();
        ShadowLooper.idleMainLooper(); // butterknife takes one click a frame
    }

    @Test
    public void aValidChangeIsSentAndTheSignInDropped() throws Exception {
        // On success the screen finishes, the local user table is empty and the stored token is
        // gone; String.valueOf turns a missing token into "null", which replace removes, so both a
        // missing and an empty token pass.
        submit("YOUR_LOGIN_PASSWORD", "newpass_1", "newpass_1");
        SettingTestSupport.await(() -> page.get().isFinishing());
        assertTrue(page.get().isFinishing());
        assertFalse(new UserInfoTableDao(RuntimeEnvironment.getApplication()).getCountUserInfo());
        assertEquals("", String.valueOf(SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")).replace("null", ""));
    }

    @Test
    public void wrongChangesAreRefused() throws Exception {
        // Three refusals in order: differing new passwords, then a matching pair of the wrong
        // form, both refused on the spot; then a wrong old password, which needs the backend's
        // answer, so the test waits for its toast.
        submit("YOUR_LOGIN_PASSWORD", "newpass_1", "newpass_2");
        assertEquals("新密码不一致", ShadowToast.getTextOfLatestToast());
        submit("YOUR_LOGIN_PASSWORD", "NewPass1", "NewPass1");
        assertEquals("新密码必须由数字和字母组成,位数6~18位", ShadowToast.getTextOfLatestToast());
        submit("not-my-password", "newpass_1", "newpass_1");
        SettingTestSupport.await(() -> "账号不存在或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("账号不存在或密码错误", ShadowToast.getTextOfLatestToast());
        // None of the three attempts may close the screen.
        assertFalse(page.get().isFinishing());
    }
}
