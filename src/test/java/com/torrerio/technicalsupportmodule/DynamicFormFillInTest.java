/* The fill-in form: built from the server's schema, filled in, kept on the device and saved to the server. */
package com.torrerio.technicalsupportmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.databaselibrary.room.HiStorage;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView;
import com.torrerio.technicalsupportmodule.activity.HiddenFillInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DynamicFormFillInTest extends SignedInTest {

    private static final String HIDDEN = "{\"id\":\"HD001\",\"currentUserStatus\":\"待填报\",\"isturndown\":0,"
            + "\"concrete_address\":\"青水村二组\",\"decode\":\"510112001\",\"detype\":\"滑坡\",\"x\":104.2,\"y\":30.6}";

    @Test
    public void formFromTheSchemaIsFilledKeptAndSaved() throws Exception {
        // reached as the app's web pages reach it: through its route, with the hazard as JSON
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/TechnicalSupportModule/HiddenFillIn")
                .withString("hiddenObjEntity", HIDDEN).withString("hiddenCheckType", "1").navigation(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(HiddenFillInActivity.class.getName(), intent.getComponent().getClassName());
        HiddenFillInActivity activity = Robolectric.buildActivity(HiddenFillInActivity.class, intent).setup().get();

        MyListView body = activity.findViewById(R.id.content_my_list_view);
        waitFor(() -> body.getChildCount() == 2);
        View countRow = body.getChildAt(0);
        assertEquals("已知隐患点数量", ((TextView) countRow.findViewById(R.id.tv_form_item_name)).getText().toString());
        ((EditText) countRow.findViewById(R.id.et_form_vale)).setText("3");

        activity.findViewById(R.id.tv_form_save).performClick();
        waitFor(() -> {
            String saved = BackendStub.rows("discriminateresultpictrue");
            return saved != null && saved.contains("\\\"known_hidden_num\\\":\\\"3\\\"");
        });

        // the filled form is kept on the device under the form's id and the user
        waitFor(() -> {
            Object kept = cached("HD001demo_user");
            return kept != null && kept.toString().contains("formItemValueDefault=3");
        });
        assertNotNull(cached("HD001alldemo_user"));
    }

    /** The cache is read off the main thread, as the app reads it. */
    private static Object cached(String key) throws InterruptedException {
        Object[] value = new Object[1];
        Thread reader = new Thread(() -> value[0] = HiStorage.INSTANCE.getCache(key));
        reader.start();
        reader.join();
        return value[0];
    }
}
