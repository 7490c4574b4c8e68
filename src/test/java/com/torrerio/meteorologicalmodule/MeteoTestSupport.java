/*
 * What the meteorological tests share: the backend stand-in started on a seed with a seed user signed
 * in by phone (the token where the app's requests read it) and his start steps taken (user row, topic
 * maps), the divisions database the start downloads (the country's one province, Sichuan, and Chengdu, with
 * their outlines), and the screen a route opens.
 */
package com.torrerio.meteorologicalmodule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.table.TableUtils;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.configlibrary.utils.GetFolderPathUtils;
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable;
import com.torrerio.mainmodule.SignIn;

import dev.utils.app.share.SharedUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

final class MeteoTestSupport {

    static final String SICHUAN = "{\"type\":\"Polygon\",\"coordinates\":[[[102.0,28.0],[106.0,28.0],[106.0,32.0],[102.0,32.0],[102.0,28.0]]]}";
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private MeteoTestSupport() {
    }

    static String seed() throws Exception {
        return Files.readString(Path.of(BackendStub.DEFAULT_SEED), StandardCharsets.UTF_8);
    }

    /** Starts the backend on the seed, signs the leader (Sichuan) in and puts the divisions in place. */
    static void signedIn(String seed) throws Exception {
        int port = BackendStub.start(0, seed);
        System.setProperty("sinfcloud.server", "127.0.0.1:" + port);
        String sso = "http://127.0.0.1:" + port + "/sso/mobile/";
        post(sso + "captcha", "{\"mobile\":\"13800000002\"}");
        String answer = post(sso + "login", "{\"mobile\":\"13800000002\",\"captcha\":\"" + BackendStub.captcha("13800000002") + "\"}");
        SharedUtils.put("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN", JSON.parseObject(answer).getJSONObject("data").getString("token"));
        // the steps the start takes after sign-in: roles, system tree (the user row), topic maps
        SignIn.loadUser(RuntimeEnvironment.getApplication());
        divisions();
    }

    private static String post(String url, String json) throws Exception {
        Request request = new Request.Builder().url(url).post(RequestBody.create(json, MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    private static void divisions() throws Exception {
        File dir = new File(GetFolderPathUtils.getDbPath());
        dir.mkdirs();
        File file = new File(dir, "divisions_20210512.db");
        file.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        try {
            AndroidConnectionSource source = new AndroidConnectionSource(db);
            TableUtils.createTable(source, AdministrativeDivisionsTable.class);
            Dao<AdministrativeDivisionsTable, Integer> dao = DaoManager.createDao(source, AdministrativeDivisionsTable.class);
            dao.create(division("510000", "四川省", "100000", "province", SICHUAN));
            dao.create(division("510100", "成都市", "510000", "city",
                    "{\"type\":\"Polygon\",\"coordinates\":[[[103.5,30.3],[104.5,30.3],[104.5,31.2],[103.5,31.2],[103.5,30.3]]]}"));
        } finally {
            db.close();
        }
    }

    private static AdministrativeDivisionsTable division(String adcode, String name, String parent, String level, String geometry) {
        AdministrativeDivisionsTable d = new AdministrativeDivisionsTable();
        d.setAdcode(adcode);
        d.setName(name);
        d.setParent(parent);
        d.setLevel(level);
        d.setGeometry(geometry);
        return d;
    }

    /** Opens the route as the app does and starts the screen it asked for; closeScreens ends it. */
    static <T extends Activity> T openRoute(String path, Class<T> type) {
        ARouter.getInstance().build(path).navigation(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started == null || !type.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("route " + path + " started " + started);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, started).setup();
        OPENED.add(controller);
        return controller.get();
    }

    static void closeScreens() {
        for (ActivityController<?> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
    }
}
