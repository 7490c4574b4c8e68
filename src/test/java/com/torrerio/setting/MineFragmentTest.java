/* The mine page shows the signed-in user, the function modules for the user's roles and the cache size, and its "clear cache" row empties the cache. */
package com.torrerio.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torrerio.databaselibrary.dao.FunctionalModuleTableDao;
import com.torrerio.databaselibrary.dao.UserInfoTableDao;
import com.torrerio.databaselibrary.table.FunctionalModuleTable;
import com.torrerio.databaselibrary.table.UserInfoTable;
import com.torrerio.setting.fragment.MineFragment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void minePageShowsUserAndClearsTheCache() throws Exception {
        // A plain AppCompatActivity hosts the fragment, so only the fragment's own views and data
        // are under test.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UserInfoTable user = new UserInfoTable();
        user.setUserNumber("lisi");
        user.setUserName("李四");
        user.setUserRole("巡查员");
        UserInfoTableDao users = new UserInfoTableDao(host);
        users.deleteAll(); // one signed-in user; the local database may outlive an earlier test
        users.add(user);
        // Writes a file of 2048 zero bytes into the cache directory; the expected size text
        // "2.00KB" is 2048 / 1024 shown with two decimals.
        File cached = new File(host.getCacheDir(), "tile.bin");
        Files.write(cached.toPath(), new byte[2048]);

        MineFragment mine = new MineFragment();
        // commitNow attaches the fragment at once, and idling the main looper runs the work it
        // posted before the labels are read.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        ShadowLooper.idleMainLooper();
        TextView cacheSize = mine.getView().findViewById(R.id.tv_cache_size);
        assertEquals("李四", ((TextView) mine.getView().findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("2.00KB", cacheSize.getText().toString());

        // Clicking the clear-cache row must delete the file and set the size label to "0B".
        mine.getView().findViewById(R.id.rl_cache).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(cached.exists());
        assertEquals("0B", cacheSize.getText().toString());
    }

    @Test
    public void aUserHoldingTheThreeGrassrootsRolesGetsTheAttentionModule() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UserInfoTable user = new UserInfoTable();
        user.setUserNumber("wangwu");
        user.setUserName("王五");
        // Stores the roles as a JSON array of three codes rather than as a single role name.
        user.setUserRole("[\"1030\",\"1020\",\"1070\"]");
        UserInfoTableDao users = new UserInfoTableDao(host);
        users.deleteAll();
        users.add(user);
        // Leaves only three modules: M1 at the top under parent "0", with M2 (patrol) and M3
        // (attention) under M1.
        FunctionalModuleTableDao modules = new FunctionalModuleTableDao(host);
        modules.deleteAll();
        modules.add(module("M1", "个人中心", "0", "/Mine/Main"));
        modules.add(module("M2", "巡查", "M1", "/PatrolModule/PatrolMain"));
        modules.add(module("M3", "关注", "M1", "/Mine/Attention"));

        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        GridView grid = mine.getView().findViewById(R.id.gv_function_list);
        // The grid's adapter is set after the fragment attaches, so the test polls for it; only M3
        // with the attention route may be listed.
        SettingTestSupport.await(() -> grid.getAdapter() != null);
        assertNotNull(grid.getAdapter());
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("/Mine/Attention", ((FunctionalModuleTable) grid.getAdapter().getItem(0)).getUrl());
    }

    /**
     * Builds a module row from its id, name, parent id and route, the four fields the role test
     * sets.
     */
    private static FunctionalModuleTable module(String id, String name, String parentId, String url) {
        FunctionalModuleTable module = new FunctionalModuleTable();
        module.setId(id);
        module.setName(name);
        module.setParentId(parentId);
        module.setUrl(url);
        return module;
    }
}
