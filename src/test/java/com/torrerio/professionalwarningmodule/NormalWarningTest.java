/*
 * The monitoring warnings (/ProfessionalWarningModule/NormalWarningMain, from the normal home page)
 * and a warning's detail page opened by its id (/ProfessionalWarningModule/NormalWarningMainDetails,
 * from the warning news) against the backend stand-in: the warning, its hidden danger point and the
 * point's responsible persons; the same on the first warning detail page, given the warning itself.
 * The list itself comes from the warning service (the stand-in, through the warningservice.url
 * setting): its events of the user's division and of the grade asked for, a row opening its warning.
 */
package com.torrerio.professionalwarningmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.professionalwarningmodule.activity.NormalWarningDetailsActivity;
import com.torrerio.professionalwarningmodule.activity.NormalWarningDetailsTwoActivity;
import com.torrerio.professionalwarningmodule.activity.NormallWarningActivity;
import com.torrerio.professionalwarningmodule.entity.obj.ProfessionalWarningInfo;
import com.torrerio.professionalwarningmodule.entity.obj.ProfessionalWarningInfoTwo;
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NormalWarningTest {

    @After
    public void stop() {
        BackendStub.stop();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Builds one warning event object as the warning service returns it. Only the id, area code
     * and grade vary; the county, hidden point and its name are fixed, and both times are now. For
     * example, event("WE003", "510600", "C3") is a C3 event in a different area.
     */
    private static String event(String id, String areaCode, String grade) {
        // Current time in the default time zone, formatted as yyyy-MM-dd HH:mm:ss, used for both
        // warning times.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        return "{\"warningEventId\": \"" + id + "\", \"areaCode\": \"" + areaCode + "\", \"county\": \"Longquanyi\", \"hiddenPoint\": \"510112010001\","
                + " \"hiddenPointName\": \"Qingshui landslide\", \"warningCode\": \"" + grade + "\", \"warningTime\": \"" + now + "\","
                + " \"warningLatestTime\": \"" + now + "\", \"warningEventStatus\": 1, \"isRain\": 0}";
    }

    @Test
    public void theWarningServiceListsTheEventsOfTheUsersDivisionAndGradeAndARowOpensItsWarning() throws Exception {
        // WE001 matches area 510112 and grade C3. WE002 has the same area but grade C2, and WE003
        // has grade C3 but area 510600, so only WE001 should be listed.
        ProfTestSupport.signedIn(ProfTestSupport.seed("{\"warningEvents\": [" + event("WE001", "510112", "C3") + ", "
                + event("WE002", "510112", "C2") + ", " + event("WE003", "510600", "C3") + "]}"));
        // The grade extra keeps its single quotes, 'C3'.
        NormallWarningActivity activity = ProfTestSupport.openRoute(ProfTestSupport.route("/ProfessionalWarningModule/NormalWarningMain")
                .withString("warningLevel", "'C3'"), NormallWarningActivity.class).get();
        ListView list = activity.findViewById(R.id.list_view);
        // This wait calls getAdapter with no null check, so the list must already have an adapter;
        // otherwise the condition throws NullPointerException.
        ProfTestSupport.await(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("WE001", ((ProfessionalWarningInfoTwo) list.getAdapter().getItem(0)).getWarningEventId());
        // The number in the title counts the listed events, here one.
        assertEquals("专业监测预警(1)", text(activity, R.id.tv_title_number));
        // Fires the list's item click for position 0; the null view and id 0 are what the call
        // passes on.
        list.performItemClick(null, 0, 0);
        // The detail page may start only after further looper work; peek leaves the intent in
        // place for getNextStartedActivity.
        ProfTestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(NormalWarningDetailsTwoActivity.class.getName(), details.getComponent().getClassName());
        // The listed event reaches the detail page as a ProfessionalWarningInfo under
        // monitoringPointsData, with its warningEventId carried over as the event id.
        assertEquals("WE001", ((ProfessionalWarningInfo) details.getSerializableExtra("monitoringPointsData")).getEventId());
    }

    @Test
    public void aWarningOpenedByItsIdShowsItsPointAndItsResponsiblePersons() throws Exception {
        ProfTestSupport.signedIn(ProfTestSupport.seed("{}"));
        // Only the warning's _id is handed in; the page loads the warning, its point and the
        // responsible persons from the backend.
        NormalWarningDetailsTwoActivity activity = ProfTestSupport.openRoute(ProfTestSupport.route("/ProfessionalWarningModule/NormalWarningMainDetails")
                .withString("_id", "WM001"), NormalWarningDetailsTwoActivity.class).get();
        // Waits until the responsible-person field has text before reading any field.
        ProfTestSupport.await(() -> text(activity, R.id.tv_disaster_name).length() > 0);
        assertEquals("Qingshui landslide", text(activity, R.id.tv_professional_warning_name));
        assertEquals("Li Ming", text(activity, R.id.tv_disaster_name));
        assertEquals("Zhao Lei", text(activity, R.id.tv_monitor_name));
        assertEquals("Qingshui village", text(activity, R.id.tv_hidden_position));
        assertEquals("42", text(activity, R.id.tv_hidden_person_num));
    }

    @Test
    public void theWarningDetailPageOfTheFirstListShowsTheWarningHandedIn() throws Exception {
        // the list's first form (NormalWarningViewService type 0) hands the warning itself to this page
        ProfTestSupport.signedIn(ProfTestSupport.seed("{}"));
        // The warning is handed over whole, and its YHDBH 510112010001 links it to the seeded
        // hidden danger point.
        ProfessionalWarningInfo warning = new Gson().fromJson("{\"_id\": \"WM001\", \"YHDBH\": \"510112010001\", \"WarningGrade\": \"C4\","
                + " \"WarningDate\": \"2026-12-15 08:30:00\", \"Processing\": true, \"DeviceID\": \"D100\", \"lon\": 104.27, \"lat\": 30.56}", ProfessionalWarningInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalWarningDetailsActivity.class).putExtra("monitoringPointsData", warning);
        // Built directly from an intent rather than by route, because this page takes the warning
        // object itself; setup runs create, start and resume.
        NormalWarningDetailsActivity activity = Robolectric.buildActivity(NormalWarningDetailsActivity.class, intent).setup().get();
        ProfTestSupport.await(() -> text(activity, R.id.tv_disaster_name).length() > 0);
        assertEquals("Li Ming", text(activity, R.id.tv_disaster_name));
        assertEquals("Chen Gang", text(activity, R.id.tv_name));
        // The warning time shows the given WarningDate text unchanged.
        assertEquals("2026-12-15 08:30:00", text(activity, R.id.tv_warming_time));
    }
}
