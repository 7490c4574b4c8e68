/* The version screen's check: the signed-in app asks the server's version table for the row of its own version code. */
package com.torrerio.sinfcloud.basecomponent.service.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.torrerio.backendstub.BackendStub;
import com.torrerio.databaselibrary.dao.FunctionalModuleTableDao;
import com.torrerio.databaselibrary.table.FunctionalModuleTable;
import com.torrerio.sinfcloud.basecomponent.entity.response.VersionInfo;
import com.torrerio.sinfcloud.basecomponent.service.DefaultLoginService;
import com.torrerio.sinfcloud.baselibrary.commonutils.AppUtil;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric runs the activity, the main looper and the local database DAOs on the JVM, so the
 * real services can be called without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class GetAppVersionUpdateServiceTest {

    @After
    public void stopServer() {
        // Each test starts its own backend with its own seed, so the backend is stopped after
        // every test.
        BackendStub.stop();
    }

    /**
     * Polls the condition and idles the main looper between tries so that callbacks posted from
     * network threads get to run. It sleeps 20 ms per round and gives up after 10 seconds without
     * failing, leaving the assertions that follow to report the timeout.
     */
    private static void await(Supplier<Boolean> done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.get() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theRowOfTheInstalledVersionComesBack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The installed version code is taken from the app itself, so the seeded row matches
        // whatever code the build reports.
        String installed = String.valueOf(AppUtil.getVersionCode(activity));
        // The replacement inserts an AV002 row carrying the installed code ahead of the existing
        // AV001 row of app type 2. It repeats the AV001 opening text so that row stays intact. If
        // the default seed lacks that exact text, replace changes nothing and no row matches the
        // installed code.
        String seed = Files.readString(Path.of(BackendStub.DEFAULT_SEED), StandardCharsets.UTF_8).replace(
                "{\"AppVersionId\": \"AV001\", \"AppType\": \"2\"",
                "{\"AppVersionId\": \"AV002\", \"AppType\": \"2\", \"AppVersionName\": \"1.1.0\", \"AppVersionPCode\": \"" + installed + "\"},"
                        + " {\"AppVersionId\": \"AV001\", \"AppType\": \"2\"");
        int port = BackendStub.start(0, seed);
        // This must be set before any service call, so that every request in the test goes to the
        // stub on loopback.
        System.setProperty("sinfcloud.server", "127.0.0.1:" + port);
        AtomicReference<Boolean> signedIn = new AtomicReference<>();
        // The public-key request signs the app in first; the callback stores whether a key came
        // back, and the wait ends on any answer, true or false.
        new DefaultLoginService(activity).getRSAPublicKey((isExist, platform) -> signedIn.set(isExist));
        await(() -> signedIn.get() != null);
        FunctionalModuleTable versionModule = new FunctionalModuleTable();
        versionModule.setId("M44");
        versionModule.setName("版本信息");
        new FunctionalModuleTableDao(activity).add(versionModule);

        AtomicReference<Boolean> status = new AtomicReference<>();
        AtomicReference<VersionInfo> version = new AtomicReference<>();
        new GetAppVersionUpdateService(activity, "test").getServerAppVersion((found, versionInfo) -> {
            // The version is stored before the status because the wait watches only the status;
            // the other order could let the assertions read a still-null version.
            version.set(versionInfo);
            status.set(found);
        });
        await(() -> status.get() != null);

        // The check succeeds only if the seeded AV002 row was found and its version name came
        // through as 1.1.0.
        assertTrue(status.get());
        assertEquals("1.1.0", version.get().getAppVersionName());
    }
}
