/*
 * What the professional-warning tests share: the backend stand-in started on the seed (plus rows a
 * test adds) with the county officer signed in as sign-in leaves him (token in the shared settings,
 * user row stored, the divisions database and the map topic that start-up leaves), the route-opened activity taken from the started intents, and waiting for the
 * server's answers on the main looper.
 */
package com.torrerio.professionalwarningmodule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torrerio.backendstub.BackendStub;
import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.table.TableUtils;
import com.torrerio.configlibrary.utils.GetFolderPathUtils;
import com.torrerio.databaselibrary.dao.SpecialTopicTableDao;
import com.torrerio.databaselibrary.dao.UserInfoTableDao;
import com.torrerio.databaselibrary.table.SpecialTopicTable;
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable;
import com.torrerio.databaselibrary.table.UserInfoTable;

import dev.utils.app.share.SharedUtils;

import java.io.File;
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

public final class ProfTestSupport {

    static final String PHONE = "13800000001";

    private ProfTestSupport() {
    }

    /** The default seed with the given tables (JSON object of table name to rows) added or replaced, and schema documents added. */
    static String seed(String tables) throws Exception {
        JSONObject seed = JSON.parseObject(Files.readString(Path.of(BackendStub.DEFAULT_SEED), StandardCharsets.UTF_8));
        JSONObject held = seed.getJSONObject("tables");
        for (java.util.Map.Entry<String, Object> e : JSON.parseObject(tables).entrySet()) {
            // an object (the schema documents) takes in the new keys; rows replace the table's
            if (e.getValue() instanceof JSONObject && held.get(e.getKey()) instanceof JSONObject) {
                held.getJSONObject(e.getKey()).putAll((JSONObject) e.getValue());
            } else {
                held.put(e.getKey(), e.getValue());
            }
        }
        return seed.toJSONString();
    }

    /** Starts the backend on the seed and signs the county officer in. */
    static void signedIn(String seed) throws Exception {
        signIn(BackendStub.start(0, seed));
        // the permissions the user granted at start-up (storage, phone state, location)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.ACCESS_FINE_LOCATION);
        mapTopic();
    }

    /** Points the app (and its warning service) at the backend on the port and signs the county officer (division Chengdu) in: token, user row, divisions database. */
    public static void signIn(int port) throws Exception {
        System.setProperty("sinfcloud.server", "127.0.0.1:" + port);
        System.setProperty("warningservice.url", "http://127.0.0.1:" + port);
        post(port, "/sso/mobile/captcha", "{\"mobile\":\"" + PHONE + "\"}");
        String answer = post(port, "/sso/mobile/login", "{\"mobile\":\"" + PHONE + "\",\"captcha\":\"" + BackendStub.captcha(PHONE) + "\"}");
        SharedUtils.put("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN", JSON.parseObject(answer).getJSONObject("data").getString("token"));
        UserInfoTable user = new UserInfoTable();
        user.setUserId("S001");
        user.setUserInfoJson("{\"Staff_ID\":\"S001\",\"Staff_User\":\"demo_user\",\"Staff_DivisionCode\":\"510100\"}");
        UserInfoTableDao users = new UserInfoTableDao(RuntimeEnvironment.getApplication());
        users.deleteAll(); // the user an earlier test stored is read first otherwise
        users.add(user);
        divisions();
    }

    /** The map topic the start-up leaves stored (an offline one without layers). */
    public static void mapTopic() {
        SpecialTopicTable topic = new SpecialTopicTable();
        topic.setSpecialTopicId(1L);
        topic.setSpecialTopicName("基础地图");
        topic.setIsOnline(0);
        new SpecialTopicTableDao(RuntimeEnvironment.getApplication()).add(topic);
    }

    /** The administrative divisions database the app downloads (province Sichuan, city Chengdu), on the sdcard. */
    private static void divisions() throws Exception {
        File dir = new File(GetFolderPathUtils.getDbPath());
        dir.mkdirs();
        File file = new File(dir, "divisions_20210512.db");
        file.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        AndroidConnectionSource source = new AndroidConnectionSource(db);
        TableUtils.createTable(source, AdministrativeDivisionsTable.class);
        Dao<AdministrativeDivisionsTable, Integer> dao = DaoManager.createDao(source, AdministrativeDivisionsTable.class);
        dao.create(division("510000", "Sichuan", "", "province"));
        dao.create(division("510100", "Chengdu", "510000", "city"));
        db.close();
    }

    private static AdministrativeDivisionsTable division(String adcode, String name, String parent, String level) {
        AdministrativeDivisionsTable d = new AdministrativeDivisionsTable();
        d.setAdcode(adcode);
        d.setName(name);
        d.setParent(parent);
        d.setLevel(level);
        return d;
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

    /** Opens the route as the app does (with the extras the caller sets) and starts the activity it asked for. */
    public static <T extends Activity> ActivityController<T> openRoute(com.alibaba.android.arouter.facade.Postcard postcard, Class<T> type) {
        postcard.navigation(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started == null || !type.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("route " + postcard.getPath() + " started " + started);
        }
        return Robolectric.buildActivity(type, started).setup();
    }

    /** The activity the page just started (by intent), created and shown. */
    static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity(); // also those started for a result
        if (started == null || !type.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("started " + started);
        }
        return Robolectric.buildActivity(type, started).setup().get();
    }

    static com.alibaba.android.arouter.facade.Postcard route(String path) {
        return ARouter.getInstance().build(path);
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
