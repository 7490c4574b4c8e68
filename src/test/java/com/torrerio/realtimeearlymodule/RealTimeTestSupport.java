/*
 * What the real-time early-warning tests share: the backend stand-in started on the seed with this
 * module's risk zones and schema added, the county officer signed in as sign-in leaves him (token
 * in the shared settings, user row stored, divisions database on the sdcard), routes opened as the
 * app opens them, and waiting for the server's answers on the main looper.
 */
package com.torrerio.realtimeearlymodule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.table.TableUtils;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.configlibrary.utils.GetFolderPathUtils;
import com.torrerio.databaselibrary.dao.FunctionalModuleTableDao;
import com.torrerio.databaselibrary.dao.SpecialTopicTableDao;
import com.torrerio.databaselibrary.dao.UserInfoTableDao;
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable;
import com.torrerio.databaselibrary.table.FunctionalModuleTable;
import com.torrerio.databaselibrary.table.SpecialTopicTable;
import com.torrerio.databaselibrary.table.UserInfoTable;
import com.torrerio.sinfcloud.basecomponent.entity.response.RiskZoneNewData;
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData;

import dev.utils.app.share.SharedUtils;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

final class RealTimeTestSupport {

    static final String PHONE = "13800000001";

    /** Risk zones of Chengdu (R101 very high, R102 middle) and one of another city, and their schema. */
    static final String TABLES = "{\"riskzone\":["
            + "{\"_id\":\"R101\",\"FXQMC\":\"Longquan risk zone\",\"JYGK100\":\"极高风险\",\"FXGKFZR\":\"Wang\",\"FXGKFZRDH\":\"13900000001\","
            + "\"JCFZR\":\"Li\",\"JCFZRDH\":\"13900000002\",\"RS\":120,\"CC\":300.0,\"adcode\":\"510112\","
            + "\"geometry\":{\"type\":\"Polygon\",\"coordinates\":[[[104.2,30.5],[104.3,30.5],[104.3,30.6],[104.2,30.5]]]}},"
            + "{\"_id\":\"R102\",\"FXQMC\":\"Qingbaijiang risk zone\",\"JYGK100\":\"中风险\",\"FXGKFZR\":\"Zhao\",\"FXGKFZRDH\":\"13900000003\",\"RS\":8,\"CC\":20.0,\"adcode\":\"510113\"},"
            + "{\"_id\":\"R201\",\"FXQMC\":\"Mianyang risk zone\",\"JYGK100\":\"低风险\",\"adcode\":\"510700\"}],"
            + "\"geohazard/M55\":[{\"_id\":\"N1\"},{\"_id\":\"N2\"}],"
            + "\"schema\":{\"riskzone\":{\"_id\":\"SC3\",\"tableName\":\"riskzone\",\"caption\":\"风险区\","
            + "\"fields\":{\"FXQMC\":\"风险区名称\",\"JYGK100\":\"风险等级\",\"RS\":\"威胁人数\",\"adcode\":\"行政区划\"}}}}";

    private RealTimeTestSupport() {
    }

    /** The default seed with this module's tables added or replaced (the module's records answered as a list). */
    static String seed() throws Exception {
        JSONObject seed = JSON.parseObject(Files.readString(Path.of(BackendStub.DEFAULT_SEED), StandardCharsets.UTF_8));
        seed.getJSONObject("tables").putAll(JSON.parseObject(TABLES));
        seed.getJSONArray("lists").add("geohazard/M55");
        return seed.toJSONString();
    }

    /** Starts the backend on the seed and signs the county officer (division Chengdu) in. */
    static void signedIn() throws Exception {
        int port = BackendStub.start(0, seed());
        System.setProperty("sinfcloud.server", "127.0.0.1:" + port);
        post(port, "/sso/mobile/captcha", "{\"mobile\":\"" + PHONE + "\"}");
        String answer = post(port, "/sso/mobile/login", "{\"mobile\":\"" + PHONE + "\",\"captcha\":\"" + BackendStub.captcha(PHONE) + "\"}");
        SharedUtils.put("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN", JSON.parseObject(answer).getJSONObject("data").getString("token"));
        UserInfoTable user = new UserInfoTable();
        user.setUserId("S001");
        user.setUserInfoJson("{\"Staff_ID\":\"S001\",\"Staff_User\":\"demo_user\",\"Staff_DivisionCode\":\"510100\"}");
        new UserInfoTableDao(RuntimeEnvironment.getApplication()).add(user);
        // the menu module the sign-in stores for this module's records
        FunctionalModuleTable module = new FunctionalModuleTable();
        module.setId("M55");
        module.setName("实时预警");
        new FunctionalModuleTableDao(RuntimeEnvironment.getApplication()).add(module);
        divisions();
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

    /** The map topic the start-up leaves stored (an offline one without layers). */
    static void mapTopic() {
        SpecialTopicTable topic = new SpecialTopicTable();
        topic.setSpecialTopicId(1L);
        topic.setSpecialTopicName("基础地图");
        topic.setIsOnline(0);
        new SpecialTopicTableDao(RuntimeEnvironment.getApplication()).add(topic);
    }

    /** Zone R101 as the list hands it on (its geometry kept as GeoJSON text). */
    static RiskZoneNewData zone() {
        JSONObject row = JSON.parseObject(TABLES).getJSONArray("riskzone").getJSONObject(0);
        RiskZoneNewData zone = new Gson().fromJson(row.toJSONString(), RiskZoneNewData.class);
        zone.setGeometryJson(row.getJSONObject("geometry").toJSONString());
        return zone;
    }

    /** The risk-zone schema as the app reads it from the server. */
    static SchemaInfoData schema() {
        JSONObject doc = JSON.parseObject(TABLES).getJSONObject("schema").getJSONObject("riskzone");
        SchemaInfoData schema = new Gson().fromJson(doc.toJSONString(), SchemaInfoData.class);
        schema.setFieldsMap(new LinkedHashMap<>(doc.getJSONObject("fields")));
        return schema;
    }

    /** Opens the route as the app does (with the extras the caller set) and starts the activity it asked for. */
    static <T extends Activity> ActivityController<T> openRoute(Postcard postcard, Class<T> type) {
        postcard.navigation(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started == null || !type.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("route " + postcard.getPath() + " started " + started);
        }
        return Robolectric.buildActivity(type, started).setup();
    }

    /** Runs the main looper on (its clock too, for the views' animations) until the condition holds (answers come from the server's thread). */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
