/* The settings page, reached by its route, shows the signed-in user and opens "about", which shows the installed version. */
package com.torrerio.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.routes.ARouter$$Root$$SettingModule;
import com.torrerio.databaselibrary.dao.UserInfoTableDao;
import com.torrerio.databaselibrary.table.UserInfoTable;
import com.torrerio.setting.activity.AboutActivity;
import com.torrerio.setting.activity.SettingActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void settingsShowTheUserAndOpenAbout() throws Exception {
        // The route is resolved the way the generated ARouter tables do it: the module's root
        // class fills the group map, and the group's class is built by its no-argument constructor
        // and fills the route map.
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        new ARouter$$Root$$SettingModule().loadInto(groups);
        Map<String, RouteMeta> routes = new HashMap<>();
        groups.get("SettingModule").getDeclaredConstructor().newInstance().loadInto(routes);
        Class<?> settingMain = routes.get("/SettingModule/SettingMain").getDestination();
        // The path must lead to SettingActivity, so a renamed or moved route fails here before
        // anything is shown.
        assertEquals(SettingActivity.class, settingMain);

        // Only number and name are set; the assertion below checks that the name is what the page
        // shows.
        UserInfoTable user = new UserInfoTable();
        user.setUserNumber("zhangsan");
        user.setUserName("张三");
        UserInfoTableDao users = new UserInfoTableDao(RuntimeEnvironment.getApplication());
        users.deleteAll(); // one signed-in user; the local database may outlive an earlier test
        users.add(user);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("张三", ((TextView) settings.findViewById(R.id.tvUserName)).getText().toString());

        // Under Robolectric the click only records the intent it would start, and
        // getNextStartedActivity takes it back for inspection.
        settings.findViewById(R.id.rl_about).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        // The about screen is built from the recorded intent, so it opens as the click would have
        // opened it.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        assertEquals("1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString()); // the manifest's versionName
    }
}
