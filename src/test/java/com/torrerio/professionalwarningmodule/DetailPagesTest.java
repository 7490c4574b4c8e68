/*
 * The detail pages that other screens open by route with the record in hand (inquiry, nearby,
 * follow list, home page): a monitoring point and a successful hedging case, each shown over the
 * map with its title fields and the rows its layer schema names.
 */
package com.torrerio.professionalwarningmodule;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.professionalwarningmodule.activity.MonitoringPointsDetailsActivity;
import com.torrerio.professionalwarningmodule.activity.SuccessfulHedgingDetailsActivity;
import com.torrerio.sinfcloud.basecomponent.entity.response.MonitoringPointsData;
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData;
import com.torrerio.sinfcloud.basecomponent.entity.response.SuccessfulHedgingData;
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Robolectric runs each test in a simulated Android environment with BaseApplication as the
 * application, so route opening and activity building work without a device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DetailPagesTest {

    @Before
    public void start() throws Exception {
        // Signs in over the default seed unchanged, because an empty object adds or replaces no
        // tables; the record and schema for each page come from the test's extras.
        ProfTestSupport.signedIn(ProfTestSupport.seed("{}"));
    }

    @After
    public void stop() {
        // Stops the backend that start began, so each test runs against its own.
        BackendStub.stop();
    }

    private static String text(Activity activity, int id) {
        // The view is cast to TextView, so passing the id of a view that is not a text view throws
        // ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static SchemaInfoData schema(String table, String fields) {
        // Builds a layer schema from JSON through Gson, where fieldsMap maps record field names to
        // their captions; the id and caption are fixed and only the table and fields vary. The
        // fields text is spliced in raw, so it must be a valid JSON object: schema("geomonitor",
        // "{\"name\":…,\"JCFFMC\":…}") gives a two-entry fieldsMap.
        return new Gson().fromJson("{\"_id\":\"S\",\"tableName\":\"" + table + "\",\"caption\":\"\",\"fieldsMap\":" + fields + "}", SchemaInfoData.class);
    }

    @Test
    public void aMonitoringPointShowsItsTitleAndTheFieldsOfItsSchema() throws Exception {
        // The point is parsed from JSON, which has seven keys; the title fields and rows read
        // JCFFMC, JCJB and city from it.
        MonitoringPointsData point = new Gson().fromJson("{\"_id\":\"M001\",\"name\":\"Qingshui GNSS station\",\"city\":\"Chengdu\","
                + "\"JCFFMC\":\"GNSS\",\"JCBW\":\"crown\",\"JCJB\":\"1\",\"ZRR\":\"Li Ming\"}", MonitoringPointsData.class);
        // The route carries the point and the schema as serializable extras; openRoute fails the
        // test if the route starts any other activity.
        MonitoringPointsDetailsActivity activity = ProfTestSupport.openRoute(ProfTestSupport.route("/ProfessionalWarningModule/MonitoringPointsDetails")
                .withSerializable("monitoringPointsData", point)
                .withSerializable("schemaInfoData", schema("geomonitor", "{\"name\":\"名称\",\"JCFFMC\":\"监测方法\"}")), MonitoringPointsDetailsActivity.class).get();
        ListView details = activity.findViewById(R.id.lv_details_point);
        // The detail rows appear once the adapter is set, which may need looper idling. If ten
        // seconds pass without that, await returns anyway and getCount below throws
        // NullPointerException.
        ProfTestSupport.await(() -> details.getAdapter() != null);
        assertEquals("Qingshui GNSS station", text(activity, R.id.monitoring_points_name));
        // The address field shows the monitoring method (JCFFMC) and the number field shows the
        // city, not what their ids suggest.
        assertEquals("GNSS", text(activity, R.id.monitoring_points_address));
        assertEquals("Chengdu", text(activity, R.id.monitoring_points_number));
        assertEquals("1", text(activity, R.id.monitoring_type)); // its level (JCJB)
        // There are two rows, one for each fieldsMap entry (name and JCFFMC), not one for each of
        // the point's seven fields.
        assertEquals(2, details.getAdapter().getCount());
    }

    @Test
    public void aHedgingCaseShowsItsPlaceAndTheFieldsOfItsSchema() throws Exception {
        // Built with setters instead of JSON; BMSW is numeric and appears as the text "42".
        SuccessfulHedgingData hedging = new SuccessfulHedgingData();
        hedging.set_id("RO001");
        hedging.setPlaceName("Qingshui village");
        hedging.setCity("Chengdu");
        hedging.setDistrict("Longquanyi");
        hedging.setBMSW(42);
        SuccessfulHedgingDetailsActivity activity = ProfTestSupport.openRoute(ProfTestSupport.route("/ProfessionalWarningModule/SuccessfulHedgingDetails")
                .withSerializable("successfulHedgingData", hedging)
                .withSerializable("schemaInfoData", schema("riskoffReport", "{\"placeName\":\"位置\",\"BMSW\":\"避免伤亡人数\",\"city\":\"市\"}")),
                SuccessfulHedgingDetailsActivity.class).get();
        ListView details = activity.findViewById(R.id.lv_details_point);
        ProfTestSupport.await(() -> details.getAdapter() != null);
        assertEquals("Qingshui village", text(activity, R.id.monitoring_points_name));
        assertEquals("Longquanyi", text(activity, R.id.monitoring_points_number)); // the district
        assertEquals("42", text(activity, R.id.monitoring_points_address)); // people kept from harm
        // There are three rows for the schema's three entries (placeName, BMSW, city); the
        // district is set on the case but absent from the schema, so it gets no row.
        assertEquals(3, details.getAdapter().getCount());
    }
}
