/*
 * The two pages the early-warning home card opens: live rainfall by city (/EarlyWarningModule/
 * ActualRainfall) and device online rates (/EarlyWarningModule/Deviceinfo, with the device count the
 * card shows), against the backend stand-in; the rate list's short form and its "more" row.
 */
package com.torrerio.earlywarningmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.earlywarningmodule.activity.ActualRainfallActivity;
import com.torrerio.earlywarningmodule.activity.EquipmentMonitoringActivity;
import com.torrerio.earlywarningmodule.entity.obj.ActualRainfall;
import com.torrerio.earlywarningmodule.entity.obj.DeviceRatenfo;
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RainfallAndDevicesTest {

    /**
     * Stops whichever backend the test started.
     */
    @After
    public void stop() {
        BackendStub.stop();
    }

    /**
     * Casts the view to TextView; the ids passed here are ones the tests assert on as text.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void rainfallListsTheCitiesAndShowsTheFirstCitysRange() throws Exception {
        // Default seed, so the rainfall list holds two cities.
        EarlyWarningTestSupport.signedIn(EarlyWarningTestSupport.seed());
        ActualRainfallActivity activity = EarlyWarningTestSupport.openRoute("/EarlyWarningModule/ActualRainfall", ActualRainfallActivity.class).get();
        ListView list = activity.findViewById(R.id.list_view_rainfall);
        // The adapter is set only once the answer from the server thread has been handled on the
        // main looper.
        EarlyWarningTestSupport.await(() -> list.getAdapter() != null);

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Deyang", ((ActualRainfall) list.getAdapter().getItem(1)).getCity());
        // The device-number field shows the first city's range as the text "3~62", not a single
        // count.
        assertEquals("3~62", text(activity, R.id.tv_device_num));
        // Back goes through the support click so the looper runs before checking that the page is
        // finishing.
        EarlyWarningTestSupport.click(activity.findViewById(R.id.ll_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void devicePageShowsTheCountItWasGivenAndTheRateOfEachCity() throws Exception {
        EarlyWarningTestSupport.signedIn(EarlyWarningTestSupport.seed());
        // The "Num" extra rides on the route's intent, so the activity must be built from the
        // started intent for it to arrive.
        ARouter.getInstance().build("/EarlyWarningModule/Deviceinfo").withString("Num", "12").navigation(RuntimeEnvironment.getApplication());
        EquipmentMonitoringActivity activity = Robolectric.buildActivity(EquipmentMonitoringActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ListView list = activity.findViewById(R.id.list_view_device);
        EarlyWarningTestSupport.await(() -> list.getAdapter() != null);

        // The count shown is exactly the string handed in.
        assertEquals("12", text(activity, R.id.tv_device_num));
        assertEquals(2, list.getAdapter().getCount());
        // Row views are built straight from the adapter at positions 0 and 1, independent of the
        // ListView's own layout.
        View chengdu = list.getAdapter().getView(0, null, list);
        View deyang = list.getAdapter().getView(1, null, list);
        assertEquals("96%", ((TextView) chengdu.findViewById(R.id.tv_rate)).getText().toString());
        // 90 % and above is green, below it red
        assertEquals(R.drawable.green_border, shadowOf(((ImageView) chengdu.findViewById(R.id.iv_rate_type)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.red_circular_border, shadowOf(((ImageView) deyang.findViewById(R.id.iv_rate_type)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aLongRateListShowsItsFirstFiveAndFromTheSeventeenthOnUntilMoreIsTapped() throws Exception {
        // Builds 18 rows C0 to C17 with rates 80 to 97. For example, i = 5 gives {"city": "C5",
        // "rate": 85}, and commas are put only between rows.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 18; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"city\": \"C").append(i).append("\", \"rate\": ").append(80 + i).append("}");
        }
        // Replaces the first "monitor/onlineRate" array in the seed; $1 keeps the key and the
        // opening bracket. [^\]]* stops at the first closing bracket, so the replaced array must
        // hold no nested arrays.
        String seed = EarlyWarningTestSupport.seed().replaceFirst("(\"monitor/onlineRate\": \\[)[^\\]]*\\]", "$1" + rows + "]");
        EarlyWarningTestSupport.signedIn(seed);
        // Built directly, without a route or a "Num" extra, since only the list is checked.
        EquipmentMonitoringActivity activity = Robolectric.buildActivity(EquipmentMonitoringActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view_device);
        EarlyWarningTestSupport.await(() -> list.getAdapter() != null);

        // rows 0-4 and 16-17
        assertEquals(7, list.getAdapter().getCount());
        // In the short form, position 5 holds C16, the first row after C0 to C4.
        assertEquals("C16", ((DeviceRatenfo) list.getAdapter().getItem(5)).getCity());
        // Not idled afterwards: the list expands at once, with no server round trip.
        activity.findViewById(R.id.ll_more).performClick();
        assertEquals(18, list.getAdapter().getCount());
        // Expanded, the rows come back in their original order, so position 5 now holds C5.
        assertEquals("C5", ((DeviceRatenfo) list.getAdapter().getItem(5)).getCity());
    }
}
