/* The threat-object picker: the chosen objects go back to the form row that asked; nothing chosen keeps the screen open. */
package com.torrerio.technicalsupportmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrerio.technicalsupportmodule.activity.ThreatObjectActivity;
import com.torrerio.technicalsupportmodule.entity.event.ThreatObjectResultEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ThreatObjectTest extends SignedInTest {

    /** Stands for the form that opened the picker. */
    public static class Form {
        final List<ThreatObjectResultEvent> results = new ArrayList<>();

        @Subscribe
        public void onResult(ThreatObjectResultEvent event) {
            results.add(event);
        }
    }

    @Test
    public void theChosenObjectsGoBackToTheRowThatAsked() throws Exception {
        Form form = new Form();
        EventBus.getDefault().register(form);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreatObjectActivity.class).putExtra("tag", 3);
        ThreatObjectActivity activity = Robolectric.buildActivity(ThreatObjectActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        waitFor(() -> list.getChildCount() == 1);
        RecyclerView options = list.getChildAt(0).findViewById(R.id.hv_m_list_view);
        waitFor(() -> options.getChildCount() == 2);

        // nothing chosen yet: the screen stays
        activity.findViewById(R.id.tv_finish_data).performClick();
        assertFalse(activity.isFinishing());

        options.getChildAt(0).findViewById(R.id.cb_ready).performClick();
        activity.findViewById(R.id.tv_finish_data).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1, form.results.size());
        assertEquals("居民,", form.results.get(0).getResult());
        assertEquals(Integer.valueOf(3), form.results.get(0).getTag());
        EventBus.getDefault().unregister(form);
    }
}
