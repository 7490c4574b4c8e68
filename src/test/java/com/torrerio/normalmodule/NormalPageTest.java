/*
 * The normal page as a county officer (role 1030) reaches it from the login page: the bottom bar holds the
 * tabs of the officer's menu in menu order, the first (news) is shown, and a tab tapped shows its page.
 */
package com.torrerio.normalmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Menu;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torrerio.normalmodule.activity.NormalMainActivity;
import com.torrerio.normalmodule.fragment.HiddenDangerNormalFragment;
import com.torrerio.normalmodule.fragment.NewsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NormalPageTest {

    private ActivityController<NormalMainActivity> page;

    @After
    public void closePage() {
        NormalPageSupport.close(page);
    }

    @Test
    public void countyOfficerSeesTheMenuTabsAndSwitchesPages() throws Exception {
        page = NormalPageSupport.open("demo_user", "YOUR_LOGIN_PASSWORD");
        NormalMainActivity activity = page.get();
        Menu menu = ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation_view)).getMenu();
        String[] names = {"资讯", "预警", "隐患点", "项目", "我的"};
        assertEquals(names.length, menu.size());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], menu.getItem(i).getTitle().toString());
        }
        Fragment news = NormalPageSupport.shown(activity);
        assertTrue(news instanceof NewsFragment);

        Fragment hidden = NormalPageSupport.tab(activity, 2, HiddenDangerNormalFragment.class);
        assertTrue(hidden.isVisible());
        assertFalse(news.isVisible());
    }
}
