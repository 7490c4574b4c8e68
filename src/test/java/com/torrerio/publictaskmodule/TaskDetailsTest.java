/*
 * A warning task opened from the web page's list (its script hands the task to the Android_SCDZ bridge):
 * the details screen fills from the task and the hidden-danger / risk-area record the server holds, the
 * on-site check is validated, packed, uploaded and sent, and the data map shows the task's area.
 */
package com.torrerio.publictaskmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.databaselibrary.dao.UserInfoTableDao;
import com.torrerio.databaselibrary.table.UserInfoTable;
import com.torrerio.mapping.MapView;
import com.torrerio.mywebviewmodule.activity.MyWebViewMainActivity;
import com.torrerio.patrolmodule.PatrolTestSupport;
import com.torrerio.publictaskmodule.activity.DataMapActivity;
import com.torrerio.publictaskmodule.activity.TaskDetailsActivity;
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

import dev.utils.app.share.SharedUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs under Robolectric with BaseApplication; each test signs in on the patrol seed, opens the
 * web page screen through its route and hands a task JSON to the page's bridge, as the page's
 * script does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TaskDetailsTest {

    /** A professional-monitoring warning as the page's list hands it on (not yet checked). */
    static final String WARNING = "{\"_id\":\"WM001\",\"EventId\":\"E001\",\"title\":\"Displacement above threshold at D100\","
            + "\"WarningType\":\"专业监测预警\",\"WarningGrade\":\"C4\",\"YHDBH\":\"510112010001\",\"name\":\"Qingshui landslide\","
            + "\"placeName\":\"Qingshui village\",\"ThreatenNumber\":42,\"PotentialEconomicLoss\":300,\"DeviceID\":\"D100\","
            + "\"WarningStartTime\":\"2026-12-15 08:30:00\",\"LastWarningTime\":\"2026-12-15 09:10:00\",\"readstate\":true,"
            + "\"Processing\":false,\"checkInfo\":null,\"messages\":[\"D100 displacement 32 mm\"],"
            + "\"geometry\":{\"type\":\"Point\",\"coordinates\":[104.27,30.56]}}";

    /** A rain warning of a risk area. */
    static final String RISK = "{\"_id\":\"MM002\",\"EventId\":\"E002\",\"title\":\"Rain warning for Shanquan risk zone\","
            + "\"WarningType\":\"气象预警\",\"WarningGrade\":\"C2\",\"FXQBH\":\"RZ510112001\",\"district\":\"Longquanyi\","
            + "\"WarningDate\":\"2026-12-15 07:00:00\",\"readstate\":true,\"Processing\":true,\"checkInfo\":null}";

    /**
     * Holds the controller of every screen opened through open(), so close() can tear each one
     * down; JUnit builds a new test object for each test, so this list starts empty every time.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signedIn() throws Exception {
        // The process start comes before the sign-in; the sign-in then stores the token, and the
        // user name is put into shared preferences under "userName".
        PatrolTestSupport.startProcess();
        PatrolTestSupport.signedIn(PatrolTestSupport.seed());
        SharedUtils.put("userName", "demo_user");
        // the system tree's staff name, which the sign-in also stores
        UserInfoTableDao users = new UserInfoTableDao(RuntimeEnvironment.getApplication());
        // Reads the user the sign-in stored, deletes every user row and adds that user back with
        // the staff name "Demo User"; the handler field is prefilled from this name (see the check
        // at 789). It needs the sign-in to have stored a user, or setUserName throws.
        UserInfoTable user = users.getUserInfo();
        users.deleteAll();
        user.setUserName("Demo User");
        users.add(user);
    }

    @After
    public void close() {
        // Pauses, stops and destroys each opened screen before the backend stops, so no screen is
        // still waiting on the server when it goes down.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        BackendStub.stop();
    }

    @Test
    public void aWarningFromTheWebPageIsCheckedAndSent() throws Exception {
        MyWebViewMainActivity page = openWebPage();
        TaskDetailsActivity details = openFromPage(page, WARNING);
        // The defense person comes from the record the server holds, so this waits for it; the
        // title is the task's own "title".
        PatrolTestSupport.await(() -> text(details, R.id.tv_defense_person).length() > 0);
        assertEquals("Displacement above threshold at D100", text(details, R.id.tv_task_title));
        // The task's WarningGrade C4 is shown as 红色预警.
        assertEquals("红色预警", text(details, R.id.tv_warming_level));
        assertEquals("Li Ming", text(details, R.id.tv_defense_person));
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_professional_monitoring).getVisibility());

        // Fills the check: verified yes, the enlargement finding ticked, the first type of the
        // type dialog chosen, a handler typed in, then submit.
        PatrolTestSupport.click(details.findViewById(R.id.rb_yes));
        PatrolTestSupport.click(details.findViewById(R.id.cb_enlargement));
        PatrolTestSupport.click(details.findViewById(R.id.tv_sort_content));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 数据波动
        ((EditText) details.findViewById(R.id.et_person)).setText("Zhang San");
        PatrolTestSupport.click(details.findViewById(R.id.tv_submit));

        // the packed check goes to the file service, then the check itself to the message service
        PatrolTestSupport.await(() -> messages().contains("E001"));
        JsonObject sent = JsonParser.parseString(messages()).getAsJsonArray().get(0).getAsJsonObject();
        // Each ticked finding is sent followed by a comma: one finding gives "裂缝增大,", and two give
        // "房屋开裂,泥水猛涨," as in the checked task at 829.
        assertEquals("裂缝增大,", sent.get("checkInfo").getAsString());
        assertEquals("数据波动", sent.get("checkType").getAsString());
        assertEquals("Zhang San", sent.get("ProcessingPerson").getAsString());
        assertTrue(sent.get("check").getAsBoolean());
        // The professional warning's package is recorded under a path containing MonitorWarning,
        // whereas the risk check's package goes to uploadProcessFile/E002 (see 877).
        assertTrue(BackendStub.rows("filerecord").contains("MonitorWarning"));
        // the page is told to refresh its warning list, and the details screen closes
        PatrolTestSupport.await(details::isFinishing);
        assertTrue(details.isFinishing());
        assertTrue(shadowOf(webView(page)).getLastEvaluatedJavascript().contains("refreshWarmingList"));
    }

    @Test
    public void theCheckIsRefusedUntilTypeAndHandlerAreGiven() throws Exception {
        // There is no wait here: the checks below rest on the task's own fields and on the stored
        // user, and open has already idled the main looper once.
        TaskDetailsActivity details = openFromPage(openWebPage(), WARNING);
        // "verified" is preset from the task (not processed: no); the check time from now; the handler from the user
        assertTrue(((RadioButton) details.findViewById(R.id.rb_no)).isChecked());
        assertEquals("Demo User", text(details, R.id.et_person));
        // No type has been chosen yet, so submitting is refused with a toast before the handler is
        // checked.
        PatrolTestSupport.click(details.findViewById(R.id.tv_submit));
        assertEquals("请选择类型！", ShadowToast.getTextOfLatestToast());
        PatrolTestSupport.click(details.findViewById(R.id.tv_sort_content));
        // Item 3 of the type dialog is 设备维护导致误报, and choosing it writes that text into
        // tv_sort_content.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3); // 设备维护导致误报
        assertEquals("设备维护导致误报", text(details, R.id.tv_sort_content));
        ((EditText) details.findViewById(R.id.et_person)).setText("");
        PatrolTestSupport.click(details.findViewById(R.id.tv_submit));
        assertEquals("请填写处理人！", ShadowToast.getTextOfLatestToast());
        // ticking "无异常" clears the other findings
        PatrolTestSupport.click(details.findViewById(R.id.cb_mud));
        PatrolTestSupport.click(details.findViewById(R.id.cb_none_landslide));
        assertFalse(((CheckBox) details.findViewById(R.id.cb_mud)).isChecked());
        // Every submit above was refused, and WARNING has readstate true, so no read mark is
        // posted either; messages() gives "[]" when the message table has no rows.
        assertEquals("[]", messages());
    }

    @Test
    public void anUnreadWarningIsMarkedReadInItsTable() throws Exception {
        MyWebViewMainActivity page = openWebPage();
        // With readstate false, just opening the details posts a message marking the warning read;
        // nothing is submitted in this test.
        openFromPage(page, WARNING.replace("\"readstate\":true", "\"readstate\":false"));
        PatrolTestSupport.await(() -> messages().contains("E001"));
        JsonObject sent = JsonParser.parseString(messages()).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("warningMessages", sent.get("tableName").getAsString()); // a professional warning's table
        assertEquals("1001", sent.get("Staff_ID").getAsString());
        assertTrue(sent.get("readstate").getAsBoolean());
        // and the page refreshes its warning list
        PatrolTestSupport.await(() -> "javascript:refreshWarmingList('123')".equals(shadowOf(webView(page)).getLastEvaluatedJavascript()));
        assertEquals("javascript:refreshWarmingList('123')", shadowOf(webView(page)).getLastEvaluatedJavascript());
    }

    @Test
    public void aWarningWithoutACheckOpensForTheCheck() throws Exception {
        // the server's rows leave an absent check out rather than giving it as null
        TaskDetailsActivity details = openFromPage(openWebPage(), WARNING.replace(",\"checkInfo\":null", ""));
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_submit).getVisibility());
        assertTrue(details.findViewById(R.id.cb_enlargement).isEnabled());
    }

    @Test
    public void aWarningAlreadyCheckedOpensReadOnly() throws Exception {
        // A task with checkInfo, checkType, ProcessingPerson and Processing true opens read-only:
        // submit and voice are hidden, the findings listed in checkInfo are ticked, and the
        // handler shows ProcessingPerson.
        String checked = WARNING.replace("\"checkInfo\":null", "\"checkInfo\":\"房屋开裂,泥水猛涨,\",\"checkType\":\"正常预警\","
                + "\"ProcessingPerson\":\"Zhao Liu\",\"Processing\":true");
        TaskDetailsActivity details = openFromPage(openWebPage(), checked);
        assertEquals(View.GONE, details.findViewById(R.id.tv_submit).getVisibility());
        assertTrue(((CheckBox) details.findViewById(R.id.cb_home)).isChecked());
        assertTrue(((CheckBox) details.findViewById(R.id.cb_mud)).isChecked());
        assertFalse(((CheckBox) details.findViewById(R.id.cb_rockfall)).isChecked());
        assertFalse(details.findViewById(R.id.rb_yes).isEnabled());
        assertEquals("Zhao Liu", text(details, R.id.et_person));
        assertEquals(View.GONE, details.findViewById(R.id.iv_add_voice).getVisibility());
    }

    @Test
    public void aRiskAreaWarningShowsTheAreaAndAsksForTheMeasures() throws Exception {
        TaskDetailsActivity details = openFromPage(openWebPage(), RISK);
        // The risk-area figures come from the server's record for FXQBH RZ510112001, so this waits
        // for the risk number to fill before reading the area figures.
        PatrolTestSupport.await(() -> text(details, R.id.tv_risk_num).length() > 0);
        assertEquals("RZ510112001", text(details, R.id.tv_risk_num));
        assertEquals("12.5", text(details, R.id.tv_risk_area));
        // A figure the record lacks shows as "0" rather than staying empty.
        assertEquals("0", text(details, R.id.tv_house_num)); // a figure the record lacks
        assertEquals("25.0%", text(details, R.id.tv_percentage));
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_dynamic_early_warning).getVisibility());

        // Ticking the person-transfer measure makes its count required, so submitting without a
        // count is refused.
        PatrolTestSupport.click(details.findViewById(R.id.cb_person));
        PatrolTestSupport.click(details.findViewById(R.id.tv_submit));
        assertEquals("请选填写人员转移数量！", ShadowToast.getTextOfLatestToast());
        ((EditText) details.findViewById(R.id.et_person_num)).setText("12");
        PatrolTestSupport.click(details.findViewById(R.id.tv_submit));
        assertEquals("请选择核实时间！", ShadowToast.getTextOfLatestToast());
        PatrolTestSupport.click(details.findViewById(R.id.tv_check_time));
        // Accepting the picker's default sets the check time as yyyy-MM-dd HH:mm:ss, which is 19
        // characters long.
        PatrolTestSupport.click(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(19, text(details, R.id.tv_check_time).length()); // yyyy-MM-dd HH:mm:ss
        PatrolTestSupport.click(details.findViewById(R.id.tv_submit));
        // with no rain chosen nothing is sent, and the rain is asked for
        assertFalse(messages().contains("E002"));
        assertEquals("请选择降雨情况！", ShadowToast.getTextOfLatestToast());
        PatrolTestSupport.click(details.findViewById(R.id.rb_big));
        PatrolTestSupport.click(details.findViewById(R.id.rb_no_happen));
        PatrolTestSupport.click(details.findViewById(R.id.tv_submit));
        PatrolTestSupport.await(() -> messages().contains("E002"));
        JsonObject sent = JsonParser.parseString(messages()).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("大雨", sent.get("rainInfo").getAsString());
        // The ticked measures are sent in list form, "[人员转移]", and the transfer count 12 is sent
        // as "remark".
        assertEquals("[人员转移]", sent.get("ProcessingMethod").getAsString());
        assertEquals("12", sent.get("remark").getAsString());
        // the check sent reads back on the handled warning
        TaskDetailsActivity handled = openFromPage(openWebPage(), RISK.replace("\"checkInfo\":null", "\"checkInfo\":" + sent.get("checkInfo")
                + ",\"rainInfo\":" + sent.get("rainInfo") + ",\"ProcessingMethod\":" + sent.get("ProcessingMethod")));
        assertTrue(((CompoundButton) handled.findViewById(R.id.rb_no_happen)).isChecked());
        // the risk check's package went to the event's file path
        assertTrue(BackendStub.rows("filerecord").contains("uploadProcessFile/E002"));
    }

    @Test
    public void theDataMapShowsTheRiskArea() throws Exception {
        // Grants the storage and phone-state permissions and stores the map topic before the
        // details open the data map.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        PatrolTestSupport.storedMapTopic();
        TaskDetailsActivity details = openFromPage(openWebPage(), RISK);
        PatrolTestSupport.await(() -> text(details, R.id.tv_risk_num).length() > 0);
        PatrolTestSupport.click(details.findViewById(R.id.tv_navigation));
        // Navigation starts the data map from the details screen itself, so the intent is read
        // from that activity's shadow, not from the application's.
        Intent started = shadowOf(details).getNextStartedActivity();
        assertEquals(DataMapActivity.class.getName(), started.getComponent().getClassName());
        DataMapActivity map = open(DataMapActivity.class, started);

        assertEquals("Rain warning for Shanquan risk zone", text(map, R.id.tv_data_title));
        // The MapView is not looked up by id; it is the first child of ll_data_map_parent.
        MapView mapView = (MapView) ((ViewGroup) map.findViewById(R.id.ll_data_map_parent)).getChildAt(0);
        // the area's outline is drawn on the tracking layer
        assertEquals(1, mapView.getMapControl().getMap().getTrackingLayer().getCount());
        PatrolTestSupport.click(map.findViewById(R.id.ll_back));
        assertTrue(map.isFinishing());
    }

    /** Opens the web page screen through its route, as the app's menus do. */
    private MyWebViewMainActivity openWebPage() {
        // webUrl is built from the "sinfcloud.server" system property, which holds the backend
        // server's host and port, so the page loads /h5/warningList from that server.
        ARouter.getInstance().build("/WebViewModule/WebViewMain")
                .withString("webUrl", "http://" + System.getProperty("sinfcloud.server") + "/h5/warningList")
                .navigation(RuntimeEnvironment.getApplication());
        return open(MyWebViewMainActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The page's script calls Android_SCDZ.goToWarmingDetail(task, false, false). */
    private TaskDetailsActivity openFromPage(MyWebViewMainActivity page, String task) {
        // Gets the object registered on the WebView under "Android_SCDZ" and calls
        // goToWarmingDetail on it directly, with the two false flags the page's script passes.
        Object bridge = shadowOf(webView(page)).getJavascriptInterface("Android_SCDZ");
        ((MyWebViewMainActivity.AndroidInterface) bridge).goToWarmingDetail(task, false, false);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(TaskDetailsActivity.class.getName(), started.getComponent().getClassName());
        return open(TaskDetailsActivity.class, started);
    }

    /**
     * Builds and sets up the screen, records its controller for close(), then idles the main
     * looper once, so work posted during setup has run before the screen is returned.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** What the message service holds. */
    private static String messages() {
        // BackendStub.rows returns null when the message table has no rows; "[]" keeps both
        // contains() and JSON parsing working.
        String rows = BackendStub.rows("message");
        return rows == null ? "[]" : rows;
    }

    /**
     * The WebView may be wrapped in layouts inside the container, so this descends through first
     * children until it reaches one; it throws ClassCastException if it meets a non-group view
     * first.
     */
    static WebView webView(Activity page) {
        ViewGroup container = page.findViewById(com.torrerio.mywebviewmodule.R.id.sinfcloud_web_container);
        View v = container.getChildAt(0);
        while (!(v instanceof WebView)) {
            v = ((ViewGroup) v).getChildAt(0);
        }
        return (WebView) v;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
