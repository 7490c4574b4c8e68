/*
 * The hidden danger points of a city (/ProfessionalWarningModule/HiddenDangerPoint, opened from the
 * home pages with a city and its division) against the backend stand-in: the list of the points of
 * that division, and a point of the list opening its detail page.
 */
package com.torrerio.professionalwarningmodule;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.torrerio.backendstub.BackendStub;
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable;
import com.torrerio.professionalwarningmodule.activity.HiddenDangerPointActivity;
import com.torrerio.professionalwarningmodule.activity.HiddenDangerPointDetailsActivity;
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData;
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HiddenDangerPointTest {

    private HiddenDangerPointActivity activity;
    private ListView list;

    @Before
    public void open() throws Exception {
        ProfTestSupport.signedIn(ProfTestSupport.seed("{}"));
        AdministrativeDivisionsTable chengdu = new AdministrativeDivisionsTable();
        chengdu.setName("Chengdu");
        chengdu.setAdcode("510100");
        chengdu.setLevel("city");
        activity = ProfTestSupport.openRoute(ProfTestSupport.route("/ProfessionalWarningModule/HiddenDangerPoint")
                .withString("city", "Chengdu").withSerializable("divisionsTable", chengdu), HiddenDangerPointActivity.class).get();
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
    public void thePageListsThePointsOfTheCity() {
        // H003 lies in the threat zone, which this list leaves out
        assertEquals("隐患点列表(2)", text(activity, R.id.title));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Qingshui landslide", ((HiddenDangerPointData) list.getAdapter().getItem(0)).getName());
    }

    @Test
    public void aPointOfTheListOpensItsDetailPage() throws Exception {
        // the row's name (and its lower part) opens the point
        list.getAdapter().getView(1, null, list).findViewById(R.id.monitoring_points_name).performClick();
        HiddenDangerPointDetailsActivity details = ProfTestSupport.started(activity, HiddenDangerPointDetailsActivity.class);
        ListView rows = details.findViewById(R.id.lv_details_point);
        ProfTestSupport.await(() -> rows.getAdapter() != null);
        assertEquals("Baiyun debris flow", text(details, R.id.monitoring_points_name));
        assertEquals("15", text(details, R.id.monitoring_points_address)); // people under threat
    }
}
