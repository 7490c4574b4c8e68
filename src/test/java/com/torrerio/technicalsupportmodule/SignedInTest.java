/* What the technical-support tests share: the backend stand-in with one signed-in user, and waiting on the main looper. */
package com.torrerio.technicalsupportmodule;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonParser;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.databaselibrary.dao.UserInfoTableDao;
import com.torrerio.databaselibrary.table.UserInfoTable;
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;
import com.zhouyou.http.EasyHttp;

import dev.utils.app.share.SharedUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class) // the app's base application: it starts ARouter and the database
public abstract class SignedInTest {

    protected int port;

    @Before
    public void signIn() throws Exception {
        port = BackendStub.start(0);
        System.setProperty("sinfcloud.server", "127.0.0.1:" + port);
        String phone = "13800000001";
        post("/sso/mobile/captcha", "{\"mobile\":\"" + phone + "\"}");
        String answer = post("/sso/mobile/login", "{\"mobile\":\"" + phone + "\",\"captcha\":\"" + BackendStub.captcha(phone) + "\"}");
        SharedUtils.put("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN",
                JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data").get("token").getAsString());
        SharedUtils.put("userName", "demo_user");
        // what the sign-in leaves on the device: the user's record
        UserInfoTable user = new UserInfoTable();
        user.setUserId("S001");
        user.setUserName("demo_user");
        user.setUserNumber("S001");
        new UserInfoTableDao(RuntimeEnvironment.getApplication()).add(user);
    }

    @After
    public void stopServer() throws InterruptedException {
        // what the page still has in flight (requests, background tasks) ends in this test, not in the next one:
        // the main looper is run until it has been idle, with no request running, for half a second
        long end = System.currentTimeMillis() + 15000;
        for (long quiet = System.currentTimeMillis(); System.currentTimeMillis() - quiet < 500 && System.currentTimeMillis() < end; Thread.sleep(20)) {
            if (!shadowOf(Looper.getMainLooper()).isIdle() || EasyHttp.getOkHttpClient().dispatcher().runningCallsCount() > 0) {
                shadowOf(Looper.getMainLooper()).idle();
                quiet = System.currentTimeMillis();
            }
        }
        BackendStub.stop();
    }

    protected interface Check {
        boolean getAsBoolean() throws Exception;
    }

    protected static void waitFor(Check done) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
