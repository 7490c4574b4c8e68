/*
 * What the real-time early-warning tests share: the backend stand-in started on the project's seed, the
 * county officer signed in as sign-in leaves him (through ProfTestSupport, plus this module's menu row),
 * and waiting for the server's answers on the main looper.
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

    private RealTimeTestSupport() {
    }

    /** The project's seed (its risk zones: R101 very high and R102 middle in Chengdu, one of another city). */
    static JSONObject seed() throws Exception {
        return JSON.parseObject(Files.readString(Path.of(BackendStub.DEFAULT_SEED), StandardCharsets.UTF_8));
    }

    /** Starts the backend on the seed and signs the county officer (division Chengdu) in. */
    static void signedIn() throws Exception {
        // the menu module the sign-in stores for this module's records
        FunctionalModuleTable module = new FunctionalModuleTable();
        module.setId("M55");
        module.setName("实时预警");
        new FunctionalModuleTableDao(RuntimeEnvironment.getApplication()).add(module);
        ProfTestSupport.signIn(BackendStub.start(0));
    }

    /** Zone R101 as the list hands it on (its geometry kept as GeoJSON text). */
    static RiskZoneNewData zone() throws Exception {
        JSONObject row = seed().getJSONObject("tables").getJSONArray("riskzone").getJSONObject(0);
        RiskZoneNewData zone = new Gson().fromJson(row.toJSONString(), RiskZoneNewData.class);
        zone.setGeometryJson(row.getJSONObject("geometry").toJSONString());
        return zone;
    }

    /** The risk-zone schema as the app reads it from the server. */
    static SchemaInfoData schema() throws Exception {
        JSONObject doc = seed().getJSONObject("tables").getJSONObject("schema").getJSONObject("riskzone");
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
