/* Test help for the setting screens: the backend stand-in with a signed-in user, and waiting on the main looper. */
package com.torrerio.setting;

import com.alibaba.fastjson.JSON;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.databaselibrary.dao.UserInfoTableDao;
import com.torrerio.databaselibrary.table.UserInfoTable;

import dev.utils.app.share.SharedUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

final class SettingTestSupport {
    /**
     * One phone number serves the captcha, the login and the opinion test's check of the stored
     * feedback row.
     */
    static final String PHONE = "13800000001";

    private SettingTestSupport() {
    }

    /** Starts the backend and signs a user in by phone, as the app's phone sign-in does. */
    static void signedIn() throws Exception {
        // Reads the stub's default seed file as UTF-8 text and signs in against it.
        signedIn(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(BackendStub.DEFAULT_SEED)), StandardCharsets.UTF_8));
    }

    static void signedIn(String seed) throws Exception {
        // Port 0 lets the stub take a free port; the system property points the app's client at
        // that address.
        int port = BackendStub.start(0, seed);
        System.setProperty("sinfcloud.server", "127.0.0.1:" + port);
        // The captcha is requested first, so the stub has one for this phone; the login then sends
        // the value BackendStub.captcha returns for it.
        post(port, "/sso/mobile/captcha", "{\"mobile\":\"" + PHONE + "\"}");
        String answer = post(port, "/sso/mobile/login", "{\"mobile\":\"" + PHONE + "\",\"captcha\":\"" + BackendStub.captcha(PHONE) + "\"}");
        // The token is taken from data.token of the login answer and stored under the key the
        // app's requests read it from.
        SharedUtils.put("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN", JSON.parseObject(answer).getJSONObject("data").getString("token"));
        UserInfoTableDao users = new UserInfoTableDao(RuntimeEnvironment.getApplication());
        // Old users are removed, so the demo user is the only stored one.
        users.deleteAll();
        UserInfoTable user = new UserInfoTable();
        user.setUserId("S001");
        user.setUserNumber("demo_user");
        user.setUserName("演示用户");
        users.add(user);
    }

    /**
     * POSTs a JSON body and returns the answer as UTF-8 text; HttpURLConnection throws on an error
     * status when the body is read, so a refused call fails the test.
     */
    private static String post(int port, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Hosts the mine page, taps one of its rows and gives the screen the row started. */
    static android.content.Intent openedFromMine(int row) {
        // A bare AppCompatActivity hosts the fragment, so the page can be tested without its own
        // screen.
        androidx.appcompat.app.AppCompatActivity host = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        com.torrerio.setting.fragment.MineFragment mine = new com.torrerio.setting.fragment.MineFragment();
        // commitNow attaches the fragment at once, so getView is not null when the row is tapped.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        ShadowLooper.idleMainLooper();
        mine.getView().findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
        // Returns the intent the tap would have started, or null if the row started nothing.
        return org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Checks the condition, otherwise runs the main looper's queued work and sleeps 20 ms;
        // after 8 s it returns without failing, so each caller asserts the result itself.
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
    }
}
