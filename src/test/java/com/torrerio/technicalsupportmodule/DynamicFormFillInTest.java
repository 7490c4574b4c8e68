/* The fill-in form: built from the server's schema, filled in, kept on the device and saved to the server. */
package com.torrerio.technicalsupportmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.databaselibrary.dao.UserInfoTableDao;
import com.torrerio.databaselibrary.room.HiStorage;
import com.torrerio.databaselibrary.table.UserInfoTable;
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView;
import com.torrerio.technicalsupportmodule.activity.HiddenFillInActivity;

import dev.utils.app.share.SharedUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class) // the app's base application: it starts ARouter and the database
public class DynamicFormFillInTest {

    private static final String HIDDEN = "{\"id\":\"HD001\",\"currentUserStatus\":\"待填报\",\"isturndown\":0,"
            + "\"concrete_address\":\"青水村二组\",\"decode\":\"510112001\",\"detype\":\"滑坡\",\"x\":104.2,\"y\":30.6}";

    private int port;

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
    public void stopServer() {
        BackendStub.stop();
    }

    @Test
    public void formFromTheSchemaIsFilledKeptAndSaved() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HiddenFillInActivity.class)
                .putExtra("hiddenObjEntity", HIDDEN).putExtra("hiddenCheckType", "1");
        HiddenFillInActivity activity = Robolectric.buildActivity(HiddenFillInActivity.class, intent).setup().get();

        MyListView body = activity.findViewById(R.id.content_my_list_view);
        waitFor(() -> body.getChildCount() == 2);
        View remarkRow = body.getChildAt(0);
        assertEquals("已知隐患点数量", ((TextView) remarkRow.findViewById(R.id.tv_form_item_name)).getText().toString());
        ((EditText) remarkRow.findViewById(R.id.et_form_vale)).setText("3");

        activity.findViewById(R.id.tv_form_save).performClick();
        waitFor(() -> {
            String saved = BackendStub.rows("discriminateresultpictrue");
            return saved != null && saved.contains("\\\"known_hidden_num\\\":\\\"3\\\"");
        });

        // the filled form is kept on the device under the form's id and the user
        waitFor(() -> {
            Object kept = cached("HD001demo_user");
            return kept != null && kept.toString().contains("formItemValueDefault=3");
        });
        assertNotNull(cached("HD001alldemo_user"));
    }

    /** The cache is read off the main thread, as the app reads it. */
    private static Object cached(String key) throws InterruptedException {
        Object[] value = new Object[1];
        Thread reader = new Thread(() -> value[0] = HiStorage.INSTANCE.getCache(key));
        reader.start();
        reader.join();
        return value[0];
    }

    private static void waitFor(Check done) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private interface Check {
        boolean getAsBoolean() throws Exception;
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
