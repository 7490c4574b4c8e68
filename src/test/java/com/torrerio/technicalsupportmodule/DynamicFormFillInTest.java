/* The fill-in form: built from the server's schema, filled in, kept on the device and saved to the server. */
package com.torrerio.technicalsupportmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.method.TextKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.databaselibrary.room.HiStorage;
import com.torrerio.sinfcloud.basecomponent.activity.TakeCameraActivity;
import com.torrerio.sinfcloud.basecomponent.entity.event.MediaMode;
import com.torrerio.sinfcloud.basecomponent.utils.GetUserInfoUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView;
import com.torrerio.technicalsupportmodule.activity.HiddenFillInActivity;
import com.torrerio.technicalsupportmodule.adapter.DynamicFormItemAdapter;
import com.torrerio.technicalsupportmodule.adapter.DynamicFormItemChildAdapter;
import com.torrerio.technicalsupportmodule.entity.event.ControlScaleEvent;
import com.torrerio.technicalsupportmodule.entity.event.DynamicFormResultEvent;
import com.torrerio.technicalsupportmodule.entity.response.FormItemData;
import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice;
import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice;
import com.torrerio.technicalsupportmodule.service.ThreatObjectViewService;
import com.torrerio.technicalsupportmodule.service.dynamicform.DynamicFormItemAdapterService;
import com.torrerio.technicalsupportmodule.service.dynamicform.upload.DynamicFormUploadToServerService;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.GlobalScope;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the fill-in form for one hazard: most tests open HiddenFillInActivity with the hazard
 * JSON in HIDDEN, wait through the inherited waitFor until the form's rows appear, type into them,
 * press save and then check either the table that BackendStub records or the copy HiStorage keeps
 * under a key made of the hazard id and "demo_user". fillCount and cached are the shared helpers
 * for typing the count and reading the cache. The remaining tests build DynamicFormItemAdapter or
 * DynamicFormUploadToServerService directly to check row recycling and a reply that is not JSON.
 */
public class DynamicFormFillInTest extends SignedInTest {

    /**
     * Its id HD001 goes into every cache key the tests read; is_outdoorverify true is the answer
     * that preselects the head's first option.
     */
    private static final String HIDDEN = "{\"id\":\"HD001\",\"currentUserStatus\":\"待填报\",\"isturndown\":0,\"is_outdoorverify\":true,"
            + "\"concrete_address\":\"青水村二组\",\"decode\":\"510112001\",\"detype\":\"滑坡\",\"x\":104.2,\"y\":30.6}";

    @Test
    public void formFromTheSchemaIsFilledAndSaved() throws Exception {
        // reached as the app's web pages reach it: through its route, with the hazard as JSON
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Navigating from a plain Robolectric activity only queues the intent on it, so the test
        // takes that intent and starts the screen itself.
        ARouter.getInstance().build("/TechnicalSupportModule/HiddenFillIn")
                .withString("hiddenObjEntity", HIDDEN).withString("hiddenCheckType", "1").navigation(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(HiddenFillInActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the routed intent, so the screen gets the extras exactly as ARouter put them.
        HiddenFillInActivity activity = Robolectric.buildActivity(HiddenFillInActivity.class, intent).setup().get();

        fillCount(activity);
        // the hazard's own answers select the form's options: verified outdoors, so "是"
        MyListView head = activity.findViewById(R.id.verification_head_my_list_view);
        // The option list of the first head row, the outdoor-verification question.
        RecyclerView options = head.getChildAt(0).findViewById(R.id.hv_list_view);
        List<FormItemValueSingleChoice> choices = ((DynamicFormItemChildAdapter) options.getAdapter()).getData();
        assertEquals("是", choices.get(0).getOptionsValue());
        assertTrue(choices.get(0).isSelected());
        assertFalse(choices.get(1).isSelected());

        activity.findViewById(R.id.tv_form_save).performClick();
        // The saved form reaches the stub as a JSON string inside the row, so its quotes arrive
        // escaped, hence the backslashes in the pattern; "3" is what fillCount typed.
        waitFor(() -> {
            String saved = BackendStub.rows("discriminateresultpictrue");
            return saved != null && saved.contains("\\\"known_hidden_num\\\":\\\"3\\\"");
        });
        // once the server has it, the device's copies are let go
        waitFor(() -> cached("HD001demo_user") == null && cached("HD001alldemo_user") == null);
    }

    @Test
    public void aSaveThatFailsKeepsTheFormOnTheDeviceForTheNextOpening() throws Exception {
        // The same extras as the route carries, given straight to the screen without ARouter.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HiddenFillInActivity.class)
                .putExtra("hiddenObjEntity", HIDDEN).putExtra("hiddenCheckType", "1");
        HiddenFillInActivity activity = Robolectric.buildActivity(HiddenFillInActivity.class, intent).setup().get();
        fillCount(activity);

        // Stopped before the save, so the upload fails while the form is already filled.
        BackendStub.stop(); // the server can't be reached
        activity.findViewById(R.id.tv_form_save).performClick();
        // The kept copy's text shows each item's fields, and formItemValueDefault=3 is the count
        // typed by fillCount.
        waitFor(() -> {
            Object kept = cached("HD001demo_user");
            return kept != null && kept.toString().contains("formItemValueDefault=3");
        });

        // opened again (still without a server), the form comes from the device with what was filled in
        activity.finish();
        // The same intent and so the same key HD001demo_user; with the server still stopped the
        // rows can only come from the kept copy.
        HiddenFillInActivity again = Robolectric.buildActivity(HiddenFillInActivity.class, intent).setup().get();
        MyListView body = again.findViewById(R.id.content_my_list_view);
        waitFor(() -> body.getChildCount() == 2);
        assertEquals("3", ((EditText) body.getChildAt(0).findViewById(R.id.et_form_vale)).getText().toString());
    }

    @Test
    public void choosingToTakeAPictureWithEveryPermissionGrantedOpensTheCamera() throws Exception {
        // All three granted in advance, so taking a picture asks for nothing and goes straight on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HiddenFillInActivity.class)
                .putExtra("hiddenObjEntity", HIDDEN).putExtra("hiddenCheckType", "1");
        HiddenFillInActivity activity = Robolectric.buildActivity(HiddenFillInActivity.class, intent).setup().get();
        MyListView body = activity.findViewById(R.id.content_my_list_view);
        waitFor(() -> body.getChildCount() == 2);

        EventBusUtils.post(new MediaMode("1", "1")); // what the picture grid's add cell posts
        // Polled with peek so the intent stays queued for the assertion below to take.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(TakeCameraActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRecycledRowShowsAndTakesOnlyItsOwnValue() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Row 0 is a digits row with value "12", row 1 an empty text row, row 2 a threat_people
        // row and row 3 a read-only type "5" row.
        List<FormItemData> items = List.of(item("known_hidden_num", "1", "2", "12"), item("summary", "1", "1", null),
                item("threat_people", "1", "1", null), item("unit", "5", "1", "龙泉驿区"));
        CoroutineScope scope = CoroutineScopeKt.MainScope();
        DynamicFormItemAdapter adapter = new DynamicFormItemAdapter(activity, items, scope, new DynamicFormItemAdapterService(activity, scope),
                GetUserInfoUtils.getInstance().getUserInfo(activity), new ThreatObjectViewService(activity));
        // Row 0's view is passed back in as the recycled view for position 1, so any value or key
        // listener left from row 0 would show here.
        View row = adapter.getView(1, adapter.getView(0, null, null), null);
        // an empty text row shows none of the digits row's value, and takes any text
        EditText value = row.findViewById(R.id.et_form_vale);
        assertEquals("", value.getText().toString());
        assertTrue(value.getKeyListener() instanceof TextKeyListener);
        // a read-only row after a threat_people one opens none of its dialogs
        adapter.getView(3, adapter.getView(2, row, null), null);
        assertFalse(row.findViewById(R.id.tv_not_editable_value).hasOnClickListeners());
        assertFalse(row.findViewById(R.id.ll_title).hasOnClickListeners());
    }

    private static FormItemData item(String field, String type, String inputType, String value) {
        // Only field, type, input type and value vary; the field string also fills both name
        // slots, and every other argument is fixed.
        return new FormItemData(1, field, false, value, inputType, null, null, type, "", false, field, field);
    }

    @Test
    public void aPropertyValueThatIsNotANumberIsSavedWithoutACrash() throws Exception {
        // Collects the errors RxJava would otherwise pass to the thread's uncaught-exception
        // handler, so a failure shows here instead of ending the test run.
        List<Throwable> crashes = new CopyOnWriteArrayList<>(); // what would end the app on a device
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HiddenFillInActivity.class)
                    .putExtra("hiddenObjEntity", HIDDEN).putExtra("hiddenCheckType", "1");
            HiddenFillInActivity activity = Robolectric.buildActivity(HiddenFillInActivity.class, intent).setup().get();
            fillCount(activity);
            MyListView body = activity.findViewById(R.id.content_my_list_view);
            ((EditText) body.getChildAt(1).findViewById(R.id.et_form_vale)).setText("约12");
            // The second body row now holds text that is not a number, and the save must still
            // carry the count "3" to the stub.
            activity.findViewById(R.id.tv_form_save).performClick();
            waitFor(() -> {
                String saved = BackendStub.rows("discriminateresultpictrue");
                return saved != null && saved.contains("\\\"known_hidden_num\\\":\\\"3\\\"");
            });
            // The collected errors become the failure message, so a crash is shown rather than
            // only counted.
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            // Reset so that later tests get RxJava's default handling back.
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    @Test
    public void aReplyThatIsNotJsonEndsTheSubmitAsFailed() throws Exception {
        // e.g. a gateway's error page answered in place of the server's envelope
        DynamicFormUploadToServerService service =
                new DynamicFormUploadToServerService(RuntimeEnvironment.getApplication(), GlobalScope.INSTANCE);
        // The suspend method is called from Java through runBlocking, the lambda taking its
        // continuation; it runs on a pool thread and is awaited for at most ten seconds.
        CompletableFuture<Object> event = CompletableFuture.supplyAsync(() -> {
            try {
                return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, c) -> service.getUploadResult("<html>502 Bad Gateway</html>", "{\"id\":\"HD001\"}", c));
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        // A reply that cannot be parsed must end as a failed result event of kind 1 with no data.
        assertEquals(new DynamicFormResultEvent(1, false, null), event.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void aGroundCollapseAreaGetsItsScaleLevel() throws Exception {
        // a form kept on the device (for a hazard of its own) whose foot holds the scale level, none chosen yet
        List<FormItemValueMultipleChoice> levels = new ArrayList<>();
        // Five scale levels with ids 1 to 5, none of them selected.
        for (String level : new String[] {"小型", "中型", "大型", "特大型", "巨型"}) {
            levels.add(new FormItemValueMultipleChoice(levels.size() + 1, level, false));
        }
        HashMap<String, List<FormItemData>> kept = new HashMap<>();
        // Only a foot is kept under "FormFoot", holding the single scale-level item with those
        // levels as its choices.
        kept.put("FormFoot", new ArrayList<>(List.of(new FormItemData(1, "规模等级", false, "", "1", levels, null, "3", "",
                false, "scope_level", "规模等级"))));
        // Written on its own thread and joined, matching how the app reaches the cache off the
        // main thread.
        Thread writer = new Thread(() -> HiStorage.INSTANCE.saveCache("HD009demo_user", new kotlin.Pair<>(null, kept)));
        writer.start();
        writer.join();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HiddenFillInActivity.class)
                .putExtra("hiddenObjEntity", HIDDEN.replace("HD001", "HD009")).putExtra("hiddenCheckType", "1");
        HiddenFillInActivity activity = Robolectric.buildActivity(HiddenFillInActivity.class, intent).setup().get();
        MyListView foot = activity.findViewById(R.id.suggestion_my_list_view);
        waitFor(() -> foot.getChildCount() == 1);

        // the area typed for a ground collapse, in km²: just under 1 is large, 10 and more is giant
        for (Object[] area : new Object[][] {{0.995, "大型"}, {10.5, "巨型"}}) {
            EventBusUtils.post(new ControlScaleEvent(true, (Double) area[0], "地面塌陷"));
            // Each area must turn the foot row's shown choice into the expected level before the
            // next area is posted.
            waitFor(() -> area[1].equals(((TextView) foot.getChildAt(0).findViewById(R.id.tv_select_form_value)).getText().toString()));
        }
    }

    /** Waits for the form and types 3 into its first body row, the known hazard count. */
    private static EditText fillCount(HiddenFillInActivity activity) throws Exception {
        MyListView body = activity.findViewById(R.id.content_my_list_view);
        // The form is ready once its body has both rows, the count row first.
        waitFor(() -> body.getChildCount() == 2);
        View countRow = body.getChildAt(0);
        // Confirms the first row is the known hazard count before typing into it.
        assertEquals("已知隐患点数量", ((TextView) countRow.findViewById(R.id.tv_form_item_name)).getText().toString());
        EditText count = countRow.findViewById(R.id.et_form_vale);
        count.setText("3");
        return count;
    }

    /** The cache is read off the main thread, as the app reads it. */
    private static Object cached(String key) throws InterruptedException {
        // A one-element array lets the lambda hand the value out; join makes the reader's write
        // visible once it returns.
        Object[] value = new Object[1];
        Thread reader = new Thread(() -> value[0] = HiStorage.INSTANCE.getCache(key));
        reader.start();
        reader.join();
        return value[0];
    }
}
