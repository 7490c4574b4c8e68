/* The start-up version check asks the server for the newest mobile version: the app goes on unless a newer one is forced. */
package com.torrerio.initializationlibrary.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.torrerio.backendstub.BackendStub;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppVersionUpdateTest {

    @After
    public void stopServer() {
        BackendStub.stop();
    }

    /**
     * Port 0 lets the backend take any free port, and the "sinfcloud.server" property then points
     * the app at that port before the check runs on a fresh activity.
     */
    private Boolean check(String seed) throws Exception {
        int port = BackendStub.start(0, seed);
        System.setProperty("sinfcloud.server", "127.0.0.1:" + port);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Boolean> answer = new AtomicReference<>();
        new AppVersionUpdate(activity).getPCVersion(answer::set);
        // Polls for up to 10 s; each round runs the main looper and, if a dialog is showing,
        // presses its negative button, so both the forced and the optional case finish without a
        // user.
        for (long end = System.currentTimeMillis() + 10000; answer.get() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // its first action: "好的", or "取消"
            }
            Thread.sleep(20);
        }
        return answer.get();
    }

    /** The seed with the server's version raised to 99 under the given update status. */
    private static String newerVersion(int updateStatus) throws Exception {
        // The replace only works if the seed holds exactly this text; if it does not, the seed is
        // unchanged and the server still reports version code 1.
        return Files.readString(Path.of(BackendStub.DEFAULT_SEED), StandardCharsets.UTF_8)
                .replace("{\"versionCode\": 1, \"versionName\": \"1.0.0\", \"updateStatus\": 0",
                        "{\"versionCode\": 99, \"versionName\": \"9.9.0\", \"updateStatus\": " + updateStatus);
    }

    @Test
    public void noForcedNewerVersionLetsTheAppGoOn() throws Exception {
        // The default seed's version code 1 is not newer, so no dialog is needed and the callback
        // receives TRUE.
        assertEquals(Boolean.TRUE, check(Files.readString(Path.of(BackendStub.DEFAULT_SEED), StandardCharsets.UTF_8)));
    }

    @Test
    public void aForcedNewerVersionStopsTheAppOnceTheUserConfirms() throws Exception {
        // Version code 99 with update status 2: pressing the dialog's button ends the check with
        // FALSE.
        assertEquals(Boolean.FALSE, check(newerVersion(2)));
    }

    @Test
    public void anOptionalNewerVersionIsOfferedAndCancellingLetsTheAppGoOn() throws Exception {
        // Status 1 shows a dialog, so the latest dialog is non-null, and pressing its negative
        // button ends the check with TRUE.
        assertEquals(Boolean.TRUE, check(newerVersion(1)));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
