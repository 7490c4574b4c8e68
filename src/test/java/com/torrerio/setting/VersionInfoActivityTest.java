/* The version screen lists the app's published versions from the server. */
package com.torrerio.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.torrerio.backendstub.BackendStub;
import com.torrerio.databaselibrary.dao.FunctionalModuleTableDao;
import com.torrerio.databaselibrary.table.FunctionalModuleTable;
import com.torrerio.setting.activity.VersionInfoActivity;
import com.torrerio.sinfcloud.basecomponent.entity.response.VersionInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class VersionInfoActivityTest {

    @After
    public void stopServer() {
        // Each test starts its own stub through signedIn, so it is stopped after each one.
        BackendStub.stop();
    }

    @Test
    public void versionsOfTheServerAreListed() throws Exception {
        SettingTestSupport.signedIn(); // the seed's one version of this app type (2)
        // Both tests store the same functional module row, id M44, before the screen is built.
        FunctionalModuleTable module = new FunctionalModuleTable();
        module.setId("M44");
        module.setName("版本信息");
        new FunctionalModuleTableDao(RuntimeEnvironment.getApplication()).add(module);

        VersionInfoActivity versions = Robolectric.buildActivity(VersionInfoActivity.class).setup().get();
        ListView list = versions.findViewById(R.id.list_view);
        // The adapter may still be null until the server answers, so it is checked before its
        // count.
        SettingTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        // The row is the server's VersionInfo, and its code is the seed's one version.
        assertEquals("1.0.0", ((VersionInfo) list.getAdapter().getItem(0)).getAppVersionPCode());
    }

    @Test
    public void aRefreshOnceOnlineListsTheVersionsOfAScreenOpenedOffline() throws Exception {
        SettingTestSupport.signedIn();
        FunctionalModuleTable module = new FunctionalModuleTable();
        module.setId("M44");
        module.setName("版本信息");
        new FunctionalModuleTableDao(RuntimeEnvironment.getApplication()).add(module);
        // The active network is kept so it can be given back; setting it to null makes the screen
        // open as if offline.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);

        VersionInfoActivity versions = Robolectric.buildActivity(VersionInfoActivity.class).setup().get();
        // The network returns only after the screen is built, so only the refresh can bring the
        // versions.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(online);
        SmartRefreshLayout refresh = versions.findViewById(R.id.smartLayout);
        // autoRefresh returns true when it starts a refresh; that refresh must then fill the list
        // that the offline opening left empty.
        assertTrue(refresh.autoRefresh());
        ListView list = versions.findViewById(R.id.list_view);
        SettingTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
    }
}
