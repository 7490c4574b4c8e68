/*
 * The follow screen holds the five follow lists; a tab label turns to its page and only that label is marked.
 * The follow service asked for a list without a callback keeps working: a later list with one gets its rows.
 */
package com.torrerio.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.tamsiree.rxui.view.dialog.RxDialogLoading;
import com.torrerio.databaselibrary.dao.UserInfoTableDao;
import com.torrerio.databaselibrary.table.UserInfoTable;
import com.torrerio.setting.activity.FollowActivity;
import com.torrerio.setting.api.GetFollowDataBack;
import com.torrerio.setting.service.FollowControlService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class FollowActivityTest {

    @After
    public void stopServer() {
        com.torrerio.backendstub.BackendStub.stop();
    }

    @Test
    public void tabLabelTurnsToItsPage() throws Exception {
        SettingTestSupport.signedIn();
        FollowActivity follow = Robolectric.buildActivity(FollowActivity.class).setup().get();
        ViewPager pages = follow.findViewById(R.id.follow_view_pager);
        // The pager holds one page for each of the five follow lists.
        assertEquals(5, pages.getAdapter().getCount());

        // The risk label turns the pager to index 3, the fourth page; only the marked label has a
        // background, so the hidden-point label has none.
        follow.findViewById(R.id.tv_risk).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, pages.getCurrentItem());
        assertNotNull(((TextView) follow.findViewById(R.id.tv_risk)).getBackground());
        assertNull(((TextView) follow.findViewById(R.id.tv_hidden_point)).getBackground());
    }

    @Test
    public void aListAskedWithoutACallbackLeavesTheServiceWorking() throws Exception {
        SettingTestSupport.signedIn();
        // the signed-in officer by the staff id the server holds, whose follows list hidden point H001
        UserInfoTableDao users = new UserInfoTableDao(RuntimeEnvironment.getApplication());
        // Rewrites the stored user with userId 1001, deleting every row first so this user is the
        // only one.
        UserInfoTable user = users.getUserInfo();
        user.setUserId("1001");
        users.deleteAll();
        users.add(user);
        FollowActivity follow = Robolectric.buildActivity(FollowActivity.class).setup().get();
        FollowControlService follows = new FollowControlService(follow);

        // The first request carries no callback; the wait ends only when 1.5 seconds of wall-clock
        // time have passed, giving that request time to finish.
        follows.initData("1", 1, 10);
        long end = System.currentTimeMillis() + 1500;
        SettingTestSupport.await(() -> System.currentTimeMillis() > end);
        AtomicReference<JSONArray> rows = new AtomicReference<>();
        // The callback keeps only the rows array; the list type and follow list are ignored.
        GetFollowDataBack back = (rowsArray, type, followList) -> rows.set(rowsArray);
        // A later request for the same list, this time with a callback, must still get its single
        // row, the hidden point H001.
        follows.initDataFollowData("1", 1, 10, back, new RxDialogLoading(follow));
        SettingTestSupport.await(() -> rows.get() != null);
        assertEquals(1, rows.get().size());
        assertEquals("H001", rows.get().getJSONObject(0).getString("_id"));
    }
}
