/*
 * A risk zone's pages as the list and the other modules open them: the risk-zone details
 * (/RealTimeEarlyModule/RiskZoneDetails) with the zone's header, responsible people and schema rows
 * and its follow toggle answered by the backend stand-in, and the real-time warning details
 * (/RealTimeEarlyModule/RealTimeEarlyWarningDetails) with the zone's rows.
 */
package com.torrerio.realtimeearlymodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.earlywarningmodule.entity.obj.HiddenDangerPointDetailsData;
import com.torrerio.realtimeearlymodule.activity.RealTimeDetailActivity;
import com.torrerio.realtimeearlymodule.activity.RiskZoneDetailsActivity;
import com.torrerio.sinfcloud.basecomponent.entity.response.RiskZoneNewData;
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;
import com.torrerio.professionalwarningmodule.ProfTestSupport;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RiskZoneDetailsTest {

    /**
     * Holds whichever screen the running test opened, typed with a wildcard because the tests open
     * two different activity classes; every test assigns it, since stop() calls it without a null
     * check.
     */
    private ActivityController<?> controller;

    /**
     * Before each test, marks a user as signed in, prepares the map topic and grants the location,
     * storage and phone-state permissions to the application, so a screen finds them already held
     * when it starts.
     */
    @Before
    public void signIn() throws Exception {
        RealTimeTestSupport.signedIn();
        ProfTestSupport.mapTopic();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Takes the screen through pause, stop and destroy while the backend is still running, then
     * stops BackendStub, so the next test starts from a fresh signIn.
     */
    @After
    public void stop() {
        controller.pause().stop().destroy();
        BackendStub.stop();
    }

    /**
     * Reads the text of the view with the given id; a missing view gives a NullPointerException
     * and a view that is not a TextView gives a ClassCastException.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theDetailsShowTheZoneAndItsFollowToggles() throws Exception {
        // Opens the details route with the fixture zone and schema as serializable extras, and
        // gets back a controller for the RiskZoneDetailsActivity the route started.
        controller = ProfTestSupport.openRoute(ARouter.getInstance().build("/RealTimeEarlyModule/RiskZoneDetails")
                .withSerializable("riskZoneData", RealTimeTestSupport.zone())
                .withSerializable("schemaInfoData", RealTimeTestSupport.schema()), RiskZoneDetailsActivity.class);
        RiskZoneDetailsActivity activity = (RiskZoneDetailsActivity) controller.get();
        ListView rows = activity.findViewById(R.id.list_view);
        // The schema list's adapter may not be set when setup returns, so the test polls until it
        // is before reading any view.
        RealTimeTestSupport.await(() -> rows.getAdapter() != null);

        assertEquals("Longquan risk zone", text(activity, R.id.tv_hidden_danger_name));
        assertEquals("责任人：Wang", text(activity, R.id.tv_location));
        assertEquals("极高风险区", text(activity, R.id.tv_risk_level));
        ListView people = activity.findViewById(R.id.lv_person_charge);
        // The fixture zone's responsible people fill three rows of the second list.
        assertEquals(3, people.getAdapter().getCount());
        // one row per schema field, named as the schema names it, with the zone's value
        Map<String, String> shown = new HashMap<>();
        // Collects each row's schema name and value into a map, so a repeated name overwrites the
        // earlier row; a size of 10 therefore also shows that the ten names are distinct.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            HiddenDangerPointDetailsData row = (HiddenDangerPointDetailsData) rows.getAdapter().getItem(i);
            shown.put(row.getCnName(), row.getValue());
        }
        assertEquals(10, shown.size());
        assertEquals("Longquan risk zone", shown.get("风险区名称"));
        assertEquals("120", shown.get("威胁人数"));

        // The follow state shows as the selection of this image, and each click on the container
        // changes it only after the backend answers, so the test waits after each click: first to
        // followed, then back to not followed.
        ImageView follow = activity.findViewById(R.id.iv_favorites_bottom);
        assertFalse(follow.isSelected());
        activity.findViewById(R.id.ll_favorites).performClick();
        RealTimeTestSupport.await(follow::isSelected);
        assertTrue(follow.isSelected());
        activity.findViewById(R.id.ll_favorites).performClick();
        RealTimeTestSupport.await(() -> !follow.isSelected());
        assertFalse(follow.isSelected());
    }

    @Test
    public void navigatingFromAZoneWithoutGeometryLeavesTheScreenOpen() throws Exception {
        // Uses the same fixture zone with its geometry cleared, so the navigation button has no
        // location to go to.
        RiskZoneNewData zone = RealTimeTestSupport.zone();
        zone.setGeometryJson(null);
        controller = ProfTestSupport.openRoute(ARouter.getInstance().build("/RealTimeEarlyModule/RiskZoneDetails")
                .withSerializable("riskZoneData", zone)
                .withSerializable("schemaInfoData", RealTimeTestSupport.schema()), RiskZoneDetailsActivity.class);
        RiskZoneDetailsActivity activity = (RiskZoneDetailsActivity) controller.get();
        ListView rows = activity.findViewById(R.id.list_view);
        RealTimeTestSupport.await(() -> rows.getAdapter() != null);

        // Clicks navigation and runs the main looper's pending work; the screen must still be open
        // afterwards rather than finishing.
        activity.findViewById(R.id.tv_risk_navigation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theWarningDetailsListTheZonesRows() throws Exception {
        controller = ProfTestSupport.openRoute(ARouter.getInstance().build("/RealTimeEarlyModule/RealTimeEarlyWarningDetails")
                .withSerializable("realTimeWarningData", RealTimeTestSupport.zone())
                .withSerializable("schemaInfoData", RealTimeTestSupport.schema()), RealTimeDetailActivity.class);
        RealTimeDetailActivity activity = (RealTimeDetailActivity) controller.get();
        ListView rows = activity.findViewById(R.id.list_view);
        // Waits until the list holds more than one row, not just until it has an adapter, before
        // reading the header views.
        RealTimeTestSupport.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);

        // Besides the title, the header shows the zone's name and the telephone number from the
        // fixture zone.
        assertEquals("风险区详情", text(activity, R.id.tv_title));
        assertEquals("Longquan risk zone", text(activity, R.id.tv_hidden_danger_name));
        assertEquals("13900000001", text(activity, R.id.tv_tel_phone));
    }
}
