/* The version screen lists the app's published versions from the server. */
package com.torrerio.setting;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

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

@RunWith(RobolectricTestRunner.class)
public class VersionInfoActivityTest {

    @After
    public void stopServer() {
        BackendStub.stop();
    }

    @Test
    public void versionsOfTheServerAreListed() throws Exception {
        String seed = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(BackendStub.DEFAULT_SEED)), java.nio.charset.StandardCharsets.UTF_8)
                .replace("\"appversion\": [", "\"appversion\": [{\"AppVersionId\": \"AV002\", \"AppType\": \"2\", \"AppVersionCode\": 2, "
                        + "\"AppVersionPCode\": \"1.1.0\", \"AppVersionName\": \"1.1.0\", \"CreateTime\": \"2026-06-01 09:00:00\"},");
        SettingTestSupport.signedIn(seed); // one version of this app type (2) besides the seed's android row
        FunctionalModuleTable module = new FunctionalModuleTable();
        module.setId("M44");
        module.setName("版本信息");
        new FunctionalModuleTableDao(RuntimeEnvironment.getApplication()).add(module);

        VersionInfoActivity versions = Robolectric.buildActivity(VersionInfoActivity.class).setup().get();
        ListView list = versions.findViewById(R.id.list_view);
        SettingTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("1.1.0", ((VersionInfo) list.getAdapter().getItem(0)).getAppVersionPCode());
    }
}
