/* The mine page shows the signed-in user and the cache size, and its "clear cache" row empties the cache. */
package com.torrerio.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torrerio.databaselibrary.dao.UserInfoTableDao;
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
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UserInfoTable user = new UserInfoTable();
        user.setUserNumber("lisi");
        user.setUserName("李四");
        user.setUserRole("巡查员");
        UserInfoTableDao users = new UserInfoTableDao(host);
        users.deleteAll(); // one signed-in user; the local database may outlive an earlier test
        users.add(user);
        File cached = new File(host.getCacheDir(), "tile.bin");
        Files.write(cached.toPath(), new byte[2048]);

        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        ShadowLooper.idleMainLooper();
        TextView cacheSize = mine.getView().findViewById(R.id.tv_cache_size);
        assertEquals("李四", ((TextView) mine.getView().findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("2.00KB", cacheSize.getText().toString());

        mine.getView().findViewById(R.id.rl_cache).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(cached.exists());
        assertEquals("0B", cacheSize.getText().toString());
    }
}
