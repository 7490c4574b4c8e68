/* The audit of a filled-in hazard by a city-level user: passing it, sending it back with a level and an opinion, its linked file and navigation. */
package com.torrerio.technicalsupportmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.configlibrary.utils.GetFolderPathUtils;
import com.torrerio.databaselibrary.dao.LocationGpsOrNetWorkTableDao;
import com.torrerio.databaselibrary.dao.UserInfoTableDao;
import com.torrerio.databaselibrary.sdcarddao.AdministrativeDivisionsTableDao;
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable;
import com.torrerio.databaselibrary.table.LocationGpsOrNetWorkTable;
import com.torrerio.databaselibrary.table.UserInfoTable;
import com.torrerio.technicalsupportmodule.activity.HiddenApproveActivity;
import com.torrerio.technicalsupportmodule.adapter.DynamicFormItemCheckAdapter;
import com.torrerio.technicalsupportmodule.entity.response.FormItemData;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HiddenApproveTest extends SignedInTest {

    private static final String HIDDEN = "{\"id\":\"HD002\",\"currentUserStatus\":\"已填报\",\"isturndown\":0,\"isreport\":0,"
            + "\"concrete_address\":\"石门村一组\",\"decode\":\"510112002\",\"detype\":\"崩塌\",\"x\":104.3,\"y\":30.7}";

    /** The city-level user's division on the device, then the audit screen for HD002. */
    private HiddenApproveActivity open() throws Exception {
        // the user's division (Chengdu, a city) as the sign-in and the division data leave it on the device
        UserInfoTableDao users = new UserInfoTableDao(RuntimeEnvironment.getApplication());
        UserInfoTable user = users.getUserInfo();
        user.setUserInfoJson("{\"Staff_DivisionCode\":\"510100\"}");
        users.update(user);
        // the divisions database, as the resource download puts it in the app's db folder
        java.io.File divisions = new java.io.File(GetFolderPathUtils.getDbPath(), "divisions_20210512.db");
        divisions.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(divisions, null);
        TableUtils.createTableIfNotExists(new AndroidConnectionSource(db), AdministrativeDivisionsTable.class);
        db.close();
        AdministrativeDivisionsTable city = new AdministrativeDivisionsTable();
        city.setAdcode("510100");
        city.setName("成都市");
        city.setParent("510000");
        city.setLevel("city");
        new AdministrativeDivisionsTableDao(RuntimeEnvironment.getApplication()).add(city);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HiddenApproveActivity.class)
                .putExtra("hiddenObjEntity", HIDDEN).putExtra("hiddenCheckType", "1");
        HiddenApproveActivity activity = Robolectric.buildActivity(HiddenApproveActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.cv_pass_through).isShown());
        return activity;
    }

    @Test
    public void aCityUserPassesTheHazard() throws Exception {
        HiddenApproveActivity activity = open();
        // the basic-information tab lists the hazard's numbers as the server shows them
        ListView numbers = activity.findViewById(R.id.basic_head_my_list_view);
        waitFor(() -> numbers.getChildCount() == 2);
        assertEquals("510112002", ((TextView) numbers.getChildAt(0).findViewById(R.id.tv_not_editable_value)).getText().toString());
        activity.findViewById(R.id.cv_pass_through).performClick();
        // the screen closes once the approval is through
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // the hazard's own result is done (no new result row), and its package lists it under 已完成
        JsonArray results = JsonParser.parseString(BackendStub.rows("discriminateresult")).getAsJsonArray();
        assertEquals(2, results.size());
        assertEquals("已完成", results.get(1).getAsJsonObject().get("currentUserStatus").getAsString());
        JsonObject maps = JsonParser.parseString(BackendStub.rows("discriminatejobsinfo")).getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("maps");
        assertEquals(0, maps.getAsJsonArray("已填报").size());
        assertEquals("HD002", maps.getAsJsonArray("已完成").get(0).getAsJsonObject().get("dangepoint_relationid").getAsString());
    }

    @Test
    public void aRejectionNeedsALevelAndAnOpinion() throws Exception {
        HiddenApproveActivity activity = open();
        activity.findViewById(R.id.cv_reject).performClick();
        // a city user may send it back to the county or a county unit
        AlertDialog levels = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, levels.getListView().getCount());
        shadowOf(levels).clickOnItem(0); // 县级

        Dialog opinion = ShadowDialog.getLatestDialog();
        opinion.findViewById(R.id.tv_agree).performClick(); // no opinion yet: the dialog stays
        assertTrue(opinion.isShowing());
        ((EditText) opinion.findViewById(R.id.et_content)).setText("位置与实地不符");
        opinion.findViewById(R.id.tv_agree).performClick();
        assertFalse(opinion.isShowing());

        // the opinion is logged, and the package holds the hazard as sent back to the county
        waitFor(() -> {
            String log = BackendStub.rows("discriminateexaminelogsinfo");
            return log != null && log.contains("\"examine_info\":\"位置与实地不符\"");
        });
        JsonObject maps = JsonParser.parseString(BackendStub.rows("discriminatejobsinfo")).getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("maps");
        assertEquals("county", maps.getAsJsonArray("已驳回").get(0).getAsJsonObject().get("level").getAsString());
    }

    @Test
    public void aHazardWithoutALinkedFileSaysSo() throws Exception {
        HiddenApproveActivity activity = open();
        activity.findViewById(R.id.tv_decode_card).performClick();
        assertEquals("不存在关联的文件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void navigationUsesAFixThatCameAfterTheScreenOpened() throws Exception {
        System.setProperty("geocoder.url", "http://127.0.0.1:" + port + "/geocoder");
        HiddenApproveActivity activity = open();
        LocationGpsOrNetWorkTable fix = new LocationGpsOrNetWorkTable();
        fix.setLongitude(104.27);
        fix.setLatitude(30.56);
        new LocationGpsOrNetWorkTableDao(RuntimeEnvironment.getApplication()).add(fix);
        activity.findViewById(R.id.tv_to_navigation).performClick();
        // the fix is used: the hazard's address is looked up next (the geocoder has none on a place's edge)
        waitFor(() -> "逆地理编码获取失败，无法导航".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRecycledRowShowsItsOwnValue() {
        List<FormItemData> items = List.of(new FormItemData(1, "核查摘要", false, "坡体稳定", "1", null, null, "7", "", false, "summary", "核查摘要"),
                new FormItemData(2, "已知隐患点数量", false, "1", "1", null, null, "1", "", false, "known_hidden_num", "已知隐患点数量"));
        DynamicFormItemCheckAdapter adapter = new DynamicFormItemCheckAdapter(RuntimeEnvironment.getApplication(), items);
        View row = adapter.getView(1, adapter.getView(0, null, null), null);
        // the count's row, shown before for a multi-line summary, shows its value
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_not_editable_value).getVisibility());
    }
}
