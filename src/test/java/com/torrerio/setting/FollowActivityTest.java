/* The follow screen holds the five follow lists; a tab label turns to its page and only that label is marked. */
package com.torrerio.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torrerio.setting.activity.FollowActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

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
        assertEquals(5, pages.getAdapter().getCount());

        follow.findViewById(R.id.tv_risk).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, pages.getCurrentItem());
        assertNotNull(((TextView) follow.findViewById(R.id.tv_risk)).getBackground());
        assertNull(((TextView) follow.findViewById(R.id.tv_hidden_point)).getBackground());
    }
}
