/*
 * The professional monitoring warning page (/ProfessionalWarningModule/ProfessionalWarningMain)
 * against the backend stand-in: the list of current professional warnings and its detail page.
 */
package com.torrerio.professionalwarningmodule;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.torrerio.backendstub.BackendStub;
import com.torrerio.professionalwarningmodule.activity.ProfessionalWarningActivity;
import com.torrerio.professionalwarningmodule.activity.ProfessionalWarningDetailsActivity;
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData;
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Runs each test under Robolectric with BaseApplication as the application object, so the screens
 * opened here start under the app's own application class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ProfessionalWarningMainTest {

    /**
     * Stops the backend server after every test, so the next test signs in on a server started
     * from its own seed.
     */
    @After
    public void stop() {
        BackendStub.stop();
    }

    /**
     * Reads a view's current text by id; it throws ClassCastException if the id is not a TextView,
     * and NullPointerException if the screen has no view with that id.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void thePageListsTheCurrentProfessionalWarnings() throws Exception {
        ProfTestSupport.signedIn(ProfTestSupport.seed("{}"));
        ProfessionalWarningActivity activity = ProfTestSupport.openRoute(ProfTestSupport.route("/ProfessionalWarningModule/ProfessionalWarningMain"),
                ProfessionalWarningActivity.class).get();
        ListView list = activity.findViewById(R.id.list_view);
        // The adapter is only set once the server's answer arrives, so this waits for a non-null
        // adapter with rows before counting; counting straight away would dereference a null
        // adapter.
        ProfTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The list holds one row, yet both grade counters read 1: the counters are taken over
        // every current warning, the list's rows are not.
        assertEquals(1, list.getAdapter().getCount());
        // The grade counters fill separately from the list, so this waits for the orange count as
        // well before both counters are read.
        ProfTestSupport.await(() -> text(activity, R.id.tv_orange_num).equals("1"));
        // the counts by grade take every current warning (W002, red, is a regional one)
        assertEquals("1", text(activity, R.id.tv_red_num));
        assertEquals("1", text(activity, R.id.tv_orange_num));
        assertEquals("Qingshui landslide", ((HiddenDangerPointData) list.getAdapter().getItem(0)).getName());
    }

    @Test
    public void aWarningOfTheListOpensItsDetailPage() throws Exception {
        ProfTestSupport.signedIn(ProfTestSupport.seed("{}"));
        ProfessionalWarningActivity activity = ProfTestSupport.openRoute(ProfTestSupport.route("/ProfessionalWarningModule/ProfessionalWarningMain"),
                ProfessionalWarningActivity.class).get();
        ListView list = activity.findViewById(R.id.list_view);
        ProfTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Calls the list's item-click listener as a tap on row 0 would; no row view is passed, so
        // the listener must work from the position alone.
        list.performItemClick(null, 0, 0);
        ProfessionalWarningDetailsActivity details = ProfTestSupport.started(activity, ProfessionalWarningDetailsActivity.class);
        // The details screen fills its fields after its own request answers, so it waits for a
        // non-empty name before any field is compared.
        ProfTestSupport.await(() -> text(details, R.id.tv_professional_warning_name).length() > 0);
        assertEquals("Qingshui landslide", text(details, R.id.tv_professional_warning_name));
        assertEquals("橙色预警", text(details, R.id.tv_professional_warning_type));
    }
}
