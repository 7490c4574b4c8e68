/*
 * The real-time warning list (/RealTimeEarlyModule/RealTimeEarlyWarning) against the backend
 * stand-in: the risk zones of the user's division with their count and the people they threaten in
 * the title bar, a tap on a row opening the zone's details, and an empty next page keeping the rows.
 */
package com.torrerio.realtimeearlymodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.realtimeearlymodule.activity.RealTimeEarlyWarningActivity;
import com.torrerio.realtimeearlymodule.activity.RiskZoneDetailsActivity;
import com.torrerio.realtimeearlymodule.entity.event.PageChangeEvent;
import com.torrerio.sinfcloud.basecomponent.entity.response.RiskZoneNewData;
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.professionalwarningmodule.ProfTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RealTimeEarlyWarningTest {

    private ActivityController<RealTimeEarlyWarningActivity> controller;
    private RealTimeEarlyWarningActivity activity;

    @Before
    public void open() throws Exception {
        RealTimeTestSupport.signedIn();
        controller = ProfTestSupport.openRoute(ARouter.getInstance().build("/RealTimeEarlyModule/RealTimeEarlyWarning"), RealTimeEarlyWarningActivity.class);
        activity = controller.get();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        BackendStub.stop();
    }

    private ListView list() {
        return activity.findViewById(R.id.lv_risk_list);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsTheRiskZonesOfTheUsersDivision() throws InterruptedException {
        RealTimeTestSupport.await(() -> list().getAdapter() != null && list().getAdapter().getCount() == 2);
        assertEquals(2, list().getAdapter().getCount());
        assertEquals("风险区列表(2)", text(R.id.tv_title));
        assertEquals("2", text(R.id.tv_risk_num));
        // and the people the two zones threaten in all (120 and 8), a total of its own
        RealTimeTestSupport.await(() -> text(R.id.tv_threaten_num).length() > 0);
        assertEquals("128", text(R.id.tv_threaten_num));
        assertEquals("Longquan risk zone", ((RiskZoneNewData) list().getAdapter().getItem(0)).getFXQMC());

        // a tap on a row opens the zone's details with the zone and the schema
        list().performItemClick(list().getChildAt(0), 0, 0);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(RiskZoneDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("R101", ((RiskZoneNewData) started.getSerializableExtra("riskZoneData")).get_id());
        assertNotNull(started.getSerializableExtra("schemaInfoData"));
    }

    @Test
    public void anEmptyNextPageKeepsTheRows() throws InterruptedException {
        RealTimeTestSupport.await(() -> list().getAdapter() != null && list().getAdapter().getCount() == 2);
        // what the list posts when it is pulled for more: the page after the first
        EventBusUtils.post(new PageChangeEvent(2, 10));
        RealTimeTestSupport.await(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list().getAdapter().getCount());
    }
}
