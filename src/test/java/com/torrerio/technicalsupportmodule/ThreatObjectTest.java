/* The threat-object picker: the chosen objects go back to the form row that asked; nothing chosen keeps the screen open. */
package com.torrerio.technicalsupportmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrerio.technicalsupportmodule.activity.ThreatObjectActivity;
import com.torrerio.technicalsupportmodule.adapter.ThreatObjectAdapter;
import com.torrerio.technicalsupportmodule.entity.event.ThreatObjectResultEvent;
import com.torrerio.technicalsupportmodule.entity.response.FormItemData;
import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The picker passes its result through EventBus and not through an activity result, so the test
 * registers a subscriber in place of the form.
 */
public class ThreatObjectTest extends SignedInTest {

    /** Stands for the form that opened the picker. */
    public static class Form {
        /**
         * Events are added in the order they are delivered.
         */
        final List<ThreatObjectResultEvent> results = new ArrayList<>();

        /**
         * With the default thread mode, EventBus delivers on the posting thread, so a post made
         * during the click lands here before the next assertion runs.
         */
        @Subscribe
        public void onResult(ThreatObjectResultEvent event) {
            results.add(event);
        }
    }

    @Test
    public void theChosenObjectsGoBackToTheRowThatAsked() throws Exception {
        Form form = new Form();
        EventBus.getDefault().register(form);
        // The tag 3 must come back unchanged on the event, which tells the form which row asked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreatObjectActivity.class).putExtra("tag", 3);
        ThreatObjectActivity activity = Robolectric.buildActivity(ThreatObjectActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        // Two waits are needed: first the outer list's row, then the two options in the
        // RecyclerView nested in that row.
        waitFor(() -> list.getChildCount() == 1);
        RecyclerView options = list.getChildAt(0).findViewById(R.id.hv_m_list_view);
        waitFor(() -> options.getChildCount() == 2);

        // nothing chosen yet: the screen stays
        activity.findViewById(R.id.tv_finish_data).performClick();
        assertFalse(activity.isFinishing());

        // Clicking the checkbox of the first option chooses it.
        options.getChildAt(0).findViewById(R.id.cb_ready).performClick();
        activity.findViewById(R.id.tv_finish_data).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1, form.results.size());
        // The result is built as each chosen option's name followed by a comma: one choice, 居民,
        // gives the text 居民 plus a trailing comma.
        assertEquals("居民,", form.results.get(0).getResult());
        assertEquals(Integer.valueOf(3), form.results.get(0).getTag());
        EventBus.getDefault().unregister(form);
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnOptions() {
        // Three items: a multiple-choice item (type 4) with one option, a type 4 item with null
        // options, and a type 1 item.
        List<FormItemData> items = List.of(item("4", List.of(new FormItemValueMultipleChoice(1, "居民", false))), item("4", null), item("1", null));
        ThreatObjectAdapter adapter = new ThreatObjectAdapter(RuntimeEnvironment.getApplication(), items);
        // Passing the row built for position 0 as the convertView for position 1 copies how a
        // ListView reuses rows.
        View row = adapter.getView(1, adapter.getView(0, null, null), null);
        // a multiple-choice item without options lists none of the other item's options
        assertNull(((RecyclerView) row.findViewById(R.id.hv_m_list_view)).getAdapter());
        // and a row of another type shows no option list
        assertEquals(View.GONE, adapter.getView(2, row, null).findViewById(R.id.hv_m_list_view).getVisibility());
    }

    /**
     * Builds a form item where only the type and options vary; every other constructor argument
     * stays fixed.
     */
    private static FormItemData item(String type, List<FormItemValueMultipleChoice> options) {
        return new FormItemData(1, "威胁对象", false, "", "1", options, null, type, "", false, "threated_object", "威胁对象");
    }
}
