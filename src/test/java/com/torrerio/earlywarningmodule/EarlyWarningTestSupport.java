/*
 * What the early-warning tests share: the backend stand-in started on a seed and the county officer
 * of the seed signed in as sign-in leaves him (token in the shared settings, user row stored), with
 * what the start leaves stored for the maps behind the licence check (a map topic, a position fix),
 * the route-opened activity taken from the started intents, and waiting for answers on the main looper.
 */
package com.torrerio.earlywarningmodule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.databaselibrary.dao.UserInfoTableDao;
import com.torrerio.databaselibrary.table.UserInfoTable;
import com.torrerio.patrolmodule.PatrolTestSupport;

import dev.utils.app.share.SharedUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

final class EarlyWarningTestSupport {

    static final String PHONE = "13800000001";

    private EarlyWarningTestSupport() {
    }

    static String seed() throws Exception {
        return Files.readString(Path.of(BackendStub.DEFAULT_SEED), StandardCharsets.UTF_8);
    }

    /** Starts the backend on the seed, signs the county officer in and leaves the start's map data. */
    static void signedIn(String seed) throws Exception {
        int port = BackendStub.start(0, seed);
        System.setProperty("sinfcloud.server", "127.0.0.1:" + port);
        post(port, "/sso/mobile/captcha", "{\"mobile\":\"" + PHONE + "\"}");
        String answer = post(port, "/sso/mobile/login", "{\"mobile\":\"" + PHONE + "\",\"captcha\":\"" + BackendStub.captcha(PHONE) + "\"}");
        SharedUtils.put("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN", JSON.parseObject(answer).getJSONObject("data").getString("token"));
        UserInfoTable user = new UserInfoTable();
        user.setUserId("S001");
        user.setUserInfoJson("{\"Staff_ID\":\"S001\",\"Staff_User\":\"demo_user\",\"Staff_DivisionCode\":\"510100\"}");
        // sign-in keeps one user: the local database may outlive an earlier test
        UserInfoTableDao users = new UserInfoTableDao(RuntimeEnvironment.getApplication());
        users.deleteAll();
        users.add(user);
        // the map topic and position fix the start-up leaves stored
        PatrolTestSupport.storedMapTopic();
    }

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

    /** Opens the route as the app does and starts the activity it asked for. */
    static <T extends Activity> ActivityController<T> openRoute(String path, Class<T> type) {
        Context context = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build(path).navigation(context);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started == null || !type.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("route " + path + " started " + started);
        }
        return Robolectric.buildActivity(type, started).setup();
    }

    /** Clicks as a user does: butterknife lets the next click through only once the main looper has run. */
    static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (answers come from the server's thread). */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
