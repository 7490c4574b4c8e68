/*
 * The successful-hedging page (/EarlyWarningModule/SuccessfulHedging) against the backend stand-in:
 * evacuations totalled by city with the number of cities in the title; a city's row opens into its
 * districts; a city handed in narrows the query to it.
 */
package com.torrerio.earlywarningmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable;
import com.torrerio.earlywarningmodule.activity.SuccessfulHedgingActivity;
import com.torrerio.earlywarningmodule.entity.obj.AreaSuccessfulHedging;
import com.torrerio.earlywarningmodule.entity.obj.SuccessfulHedging;
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Runs with BaseApplication as the application, like the other early-warning page tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SuccessfulHedgingTest {

    /**
     * A fresh backend on the default seed and a signed-in officer for each test, so one test's
     * queries cannot affect the other's data.
     */
    @Before
    public void start() throws Exception {
        EarlyWarningTestSupport.signedIn(EarlyWarningTestSupport.seed());
    }

    @After
    public void stop() {
        // Stops the backend this test's setup started.
        BackendStub.stop();
    }

    @Test
    public void evacuationsAreTotalledByCityAndACityOpensIntoItsDistricts() throws InterruptedException {
        // Opened by route with no extras, so the query covers every city.
        SuccessfulHedgingActivity activity = EarlyWarningTestSupport.openRoute("/EarlyWarningModule/SuccessfulHedging", SuccessfulHedgingActivity.class).get();
        ListView list = activity.findViewById(R.id.lv_success_hedging);
        // Waits for the city totals answered from the server thread.
        EarlyWarningTestSupport.await(() -> list.getAdapter() != null);

        assertEquals(2, list.getAdapter().getCount());
        SuccessfulHedging chengdu = (SuccessfulHedging) list.getAdapter().getItem(0);
        assertEquals("Chengdu", chengdu.getCity());
        // Chengdu's count of 2 matches the two district cells its row opens into below.
        assertEquals(57, chengdu.getBMSW());
        assertEquals(2, chengdu.getCount());
        // The title carries the number of rows in the list, 2 here.
        assertEquals("避险地区(2)", ((TextView) activity.findViewById(R.id.tv_title_number)).getText().toString());

        // A fresh row view from the adapter, whose district grid starts hidden.
        View row = list.getAdapter().getView(0, null, list);
        GridView districts = row.findViewById(R.id.success_grid_view);
        assertEquals(View.GONE, districts.getVisibility());
        // Clicking the row's title asks for the districts. The grid's adapter arrives only after
        // the answer is handled on the main looper, hence the wait.
        row.findViewById(R.id.rl_title).performClick();
        EarlyWarningTestSupport.await(() -> districts.getAdapter() != null);
        assertEquals(View.VISIBLE, districts.getVisibility());
        assertEquals(2, districts.getAdapter().getCount());
        assertEquals("Longquanyi", ((AreaSuccessfulHedging) districts.getAdapter().getItem(0)).getDistrict());
        // Longquanyi holds 42 of Chengdu's 57.
        assertEquals(42, ((AreaSuccessfulHedging) districts.getAdapter().getItem(0)).getBMSWC());
    }

    @Test
    public void aCityHandedInNarrowsTheQueryToIt() throws InterruptedException {
        // Only name, adcode and level are set on the division record handed in as a serializable
        // extra.
        AdministrativeDivisionsTable deyang = new AdministrativeDivisionsTable();
        deyang.setName("Deyang");
        deyang.setAdcode("510600");
        deyang.setLevel("city");
        // All three extras go on the route's intent, so the activity has to be built from the
        // started intent.
        ARouter.getInstance().build("/EarlyWarningModule/SuccessfulHedging").withString("city", "Deyang")
                .withString("DateTime", "2026").withSerializable("divisionsTable", deyang).navigation(RuntimeEnvironment.getApplication());
        SuccessfulHedgingActivity activity = Robolectric.buildActivity(SuccessfulHedgingActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ListView list = activity.findViewById(R.id.lv_success_hedging);
        EarlyWarningTestSupport.await(() -> list.getAdapter() != null);

        // The time field shows the DateTime extra exactly as handed in.
        assertEquals("2026", ((TextView) activity.findViewById(R.id.tv_select_time)).getText().toString());
        // A single row, Deyang's, instead of the two rows of the unfiltered query.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(6, ((SuccessfulHedging) list.getAdapter().getItem(0)).getBMSW());
    }
}
