/*
 * The disasters page (/ProfessionalWarningModule/DisasterMain with the disaster table, opened from
 * the professional warning web page) against the backend stand-in: the list of recorded disasters
 * with their grade, and a disaster of the list opening its detail page.
 */
package com.torrerio.professionalwarningmodule;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.torrerio.backendstub.BackendStub;
import com.torrerio.professionalwarningmodule.activity.DisasterMainActivity;
import com.torrerio.professionalwarningmodule.activity.DisasterMainDetailsActivity;
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DisasterTest {

    static final String DISASTERS = "{\"geodisaster\": ["
            + "{\"_id\": \"D001\", \"placeName\": \"Qingshui village\", \"ZHLX\": \"滑坡\", \"ZQDJ\": \"中型\", \"SZRK\": 3, \"DWFZR\": \"Li Ming\", \"adcode\": \"510112\", \"city\": \"Chengdu\", \"district\": \"Longquanyi\", \"FXRQ\": \"2026-12-01\", \"lon\": 104.27, \"lat\": 30.56, \"geometry\": {\"type\": \"Point\", \"coordinates\": [104.27, 30.56]}},"
            + "{\"_id\": \"D002\", \"placeName\": \"Baiyun gully\", \"ZHLX\": \"泥石流\", \"ZQDJ\": \"小型\", \"SZRK\": 0, \"DWFZR\": \"Wang Fang\", \"adcode\": \"510124\", \"city\": \"Chengdu\", \"district\": \"Pidu\", \"FXRQ\": \"2026-11-20\", \"lon\": 103.89, \"lat\": 30.81, \"geometry\": {\"type\": \"Point\", \"coordinates\": [103.89, 30.81]}}],"
            + "\"schema\": {\"geodisaster\": {\"_id\": \"SC4\", \"tableName\": \"geodisaster\", \"caption\": \"灾情点\", \"fields\": {\"placeName\": \"位置\", \"ZHLX\": \"灾害类型\", \"ZQDJ\": \"灾情等级\", \"DWFZR\": \"负责人\"}}}}";

    private DisasterMainActivity activity;
    private ListView list;

    @Before
    public void open() throws Exception {
        ProfTestSupport.signedIn(ProfTestSupport.seed(DISASTERS));
        activity = ProfTestSupport.openRoute(ProfTestSupport.route("/ProfessionalWarningModule/DisasterMain").withString("tableName", "geodisaster"),
                DisasterMainActivity.class).get();
        list = activity.findViewById(R.id.list_view);
        ProfTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    @After
    public void stop() {
        BackendStub.stop();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void thePageListsTheDisastersWithTheirGrade() {
        assertEquals(2, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("Qingshui village", ((TextView) row.findViewById(R.id.monitoring_points_name)).getText().toString());
        assertEquals("中型", ((TextView) row.findViewById(R.id.monitoring_points_number)).getText().toString());
    }

    @Test
    public void aDisasterOfTheListOpensItsDetailPage() throws Exception {
        list.getAdapter().getView(1, null, list).findViewById(R.id.monitoring_points_name).performClick();
        DisasterMainDetailsActivity details = ProfTestSupport.started(activity, DisasterMainDetailsActivity.class);
        ListView rows = details.findViewById(R.id.lv_details);
        ProfTestSupport.await(() -> rows.getAdapter() != null);
        assertEquals("Baiyun gully", text(details, R.id.tv_professional_warning_name));
        assertEquals("Wang Fang", text(details, R.id.tv_zrr_name));
    }
}
