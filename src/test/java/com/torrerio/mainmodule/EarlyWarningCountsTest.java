/*
 * The early-warning page's sheet (EarlyWarningFragmentViewService.initView): from the backend
 * stand-in it shows the weather warnings counted by colour, the city's rainfall range and the
 * number of monitoring stations.
 */
package com.torrerio.mainmodule;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torrerio.backendstub.BackendStub;
import com.torrerio.mainmodule.service.EarlyWarningFragmentViewService;
import com.torrerio.mapping.MapView;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs under Robolectric, so the activity, its layout and the views are real Android objects on
 * the JVM, and the main looper only advances when the test idles it.
 */
@RunWith(RobolectricTestRunner.class)
public class EarlyWarningCountsTest {

    @After
    public void stopBackend() {
        // Stops the server that SignIn.start launched; JUnit runs this after each test even when
        // an assertion fails, so no server outlives its test.
        BackendStub.stop();
    }

    @Test
    public void sheetShowsWarningsByColourRainfallAndStations() throws Exception {
        // SignIn.start must come first: it points the sinfcloud.server property at the running
        // BackendStub and stores the session token that initView's requests need.
        SignIn.start("13800000002");
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        page.setContentView(R.layout.bootomsheet_early_warning_fragment);
        // Looking views up under android.R.id.content keeps every id lookup inside the inflated
        // sheet.
        View sheet = page.findViewById(android.R.id.content);
        TextView red = sheet.findViewById(R.id.tv_red_num);
        TextView orange = sheet.findViewById(R.id.tv_orange_num);
        TextView yellow = sheet.findViewById(R.id.tv_yellow_num);
        TextView blue = sheet.findViewById(R.id.tv_blue_num);
        TextView stations = sheet.findViewById(R.id.tv_equipment_num);
        TextView rainfall = sheet.findViewById(R.id.tv_rainfall_num);
        LayoutMapLocation location = sheet.findViewById(R.id.map_location);
        EarlyWarningFragmentViewService service = new EarlyWarningFragmentViewService(page, new MapView(page), location);

        // initView is not assumed to fill the views before it returns; the answers arrive later,
        // so the next line polls for them.
        service.initView(red, orange, yellow, blue, stations, rainfall, sheet.findViewById(R.id.tv_rainfall_city),
                (LayoutTipTitle) sheet.findViewById(R.id.layout_tip_title), (LinearLayout) sheet.findViewById(R.id.ll_content_bottom_sheet));
        // idleUntil gives up after 200 rounds of about 25 ms each without failing, so a late
        // answer shows up as failed assertions below. Blue is left out of the condition because it
        // is expected to stay empty.
        SignIn.idleUntil(() -> red.length() > 0 && rainfall.length() > 0 && stations.length() > 0);

        assertEquals("1", red.getText().toString());
        assertEquals("2", orange.getText().toString());
        assertEquals("5", yellow.getText().toString());
        // An empty string, not zero, is the expected blue text, so a check written as "0" would
        // fail.
        assertEquals("", blue.getText().toString());
        assertEquals("3~62", rainfall.getText().toString());
        assertEquals("2", stations.getText().toString());
    }
}
