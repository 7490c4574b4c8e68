/*
 * What the real-time early-warning tests share: the backend stand-in started on the seed with this
 * module's risk zones and schema added, the county officer signed in as sign-in leaves him (through
 * ProfTestSupport, plus this module's menu row), and waiting for the server's answers on the main looper.
 */
package com.torrerio.realtimeearlymodule;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.databaselibrary.dao.FunctionalModuleTableDao;
import com.torrerio.databaselibrary.table.FunctionalModuleTable;
import com.torrerio.professionalwarningmodule.ProfTestSupport;
import com.torrerio.sinfcloud.basecomponent.entity.response.RiskZoneNewData;
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

final class RealTimeTestSupport {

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
        // the menu module the sign-in stores for this module's records
        FunctionalModuleTable module = new FunctionalModuleTable();
        module.setId("M55");
        module.setName("实时预警");
        new FunctionalModuleTableDao(RuntimeEnvironment.getApplication()).add(module);
        ProfTestSupport.signIn(BackendStub.start(0, seed()));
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
