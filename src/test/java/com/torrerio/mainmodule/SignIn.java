/*
 * Test set-up: starts the backend stand-in, points the app at it and signs a seed user in by phone
 * and captcha (the stand-in logs the code), storing the token where the app's requests read it.
 * loadUser then takes the steps the start path takes after sign-in: the user's roles (kept as the
 * login page keeps them), the system tree (user row and menus) and the topic maps; and it puts the
 * administrative divisions database the start downloads (Sichuan, Chengdu) in the app's db folder.
 */
package com.torrerio.mainmodule;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.table.TableUtils;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.configlibrary.utils.GetFolderPathUtils;
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable;
import com.torrerio.sinfcloud.basecomponent.service.GetSystemTreeService;
import com.torrerio.sinfcloud.basecomponent.service.GetTopicAndLayerService;
import com.torrerio.sinfcloud.basecomponent.service.role.GetUserRoleService;
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils;

import dev.utils.app.share.SharedUtils;

import java.io.File;
import java.util.function.BooleanSupplier;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.Robolectric;

public final class SignIn {

    private SignIn() {
    }

    /** Starts the stand-in and signs in the user of the given phone; the token is returned. */
    public static String start(String phone) throws Exception {
        int port = BackendStub.start(0);
        System.setProperty("sinfcloud.server", "127.0.0.1:" + port);
        String sso = "http://127.0.0.1:" + port + "/sso/v1/v0/mobile/";
        post(sso + "captcha", "{\"mobile\":\"" + phone + "\"}");
        String answer = post(sso + "login", "{\"mobile\":\"" + phone + "\",\"captcha\":\"" + BackendStub.captcha(phone) + "\"}");
        String token = JSON.parseObject(answer).getJSONObject("data").getString("token");
        SharedUtils.put("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN", token);
        return token;
    }

    public static void loadUser(Context app) throws InterruptedException {
        // Android runs the manifest's start-up provider (WorkManager's) when the process starts; Robolectric only on demand
        Robolectric.setupContentProvider(InitializationProvider.class);
        boolean[] done = new boolean[3];
        new GetUserRoleService(app, (codes, msg) -> {
            SharedUtils.put("Com_SuperMap_User_Role", FastJsonUtils.objectToJson(codes));
            done[0] = true;
        }).getUserRoleByServer(false);
        idleUntil(() -> done[0]);
        new GetSystemTreeService(app).getFunctionInfoList(ok -> done[1] = true);
        idleUntil(() -> done[1]);
        mapData(app);
    }

    /** The start's map data: the topic maps (from the backend) and the divisions database. */
    public static void mapData(Context app) throws InterruptedException {
        boolean[] done = new boolean[1];
        new GetTopicAndLayerService(app).getTopicDataByServer(ok -> done[0] = true);
        idleUntil(() -> done[0]);
        divisions();
    }

    private static void divisions() {
        File dir = new File(GetFolderPathUtils.getDbPath());
        dir.mkdirs();
        File file = new File(dir, "divisions_20210512.db");
        file.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        try {
            AndroidConnectionSource source = new AndroidConnectionSource(db);
            TableUtils.createTable(source, AdministrativeDivisionsTable.class);
            Dao<AdministrativeDivisionsTable, Integer> dao = DaoManager.createDao(source, AdministrativeDivisionsTable.class);
            dao.create(division("510000", "四川省", "", "province"));
            dao.create(division("510100", "成都市", "510000", "city"));
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e);
        } finally {
            db.close();
        }
    }

    private static AdministrativeDivisionsTable division(String adcode, String name, String parent, String level) {
        AdministrativeDivisionsTable d = new AdministrativeDivisionsTable();
        d.setAdcode(adcode);
        d.setName(name);
        d.setParent(parent);
        d.setLevel(level);
        return d;
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String post(String url, String json) throws Exception {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
