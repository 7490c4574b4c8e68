/*
 * Drives MultipleChoiceDialge under Robolectric. It opens the dialog with "C" preselected among
 * three options, taps "A" and then the confirm button. It checks that the choices come back joined
 * in list order and that the dialog closes.
 */
package com.torrerio.sinfcloud.baselibrary.uiwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torrerio.sinfcloud.baselibrary.R;
import com.torrerio.sinfcloud.baselibrary.uiwidget.multi.MultipleChoiceDialge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MultipleChoiceDialgeTest {

    /** Runs the main looper until the background task has handed its result back. */
    private static void await(BooleanSupplier done) {
        // The 5-second deadline uses nanoTime, which changes to the wall clock do not affect.
        long end = System.nanoTime() + 5_000_000_000L;
        // On timeout the loop just ends, and the assertion after the call reports the failure.
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The helper declares no checked exception, so an interruption becomes a test
                // failure.
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void preselectedAndTappedChoicesComeBackInListOrder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultipleChoiceDialge choice = new MultipleChoiceDialge(activity);
        String[] result = new String[1];
        // A one-element array lets the lambda store the result that the test reads later.
        choice.initMultipDialog("C", "类型", null, null, new String[]{"A", "B", "C"}, data -> result[0] = data);

        assertTrue(choice.getDialog().isShowing());
        // The dialog shows the given title with the multiple-choice suffix appended.
        assertEquals("类型(多选)", ((TextView) choice.getDialog().findViewById(R.id.tv_multiple_title)).getText().toString());
        ListView list = choice.getDialog().findViewById(R.id.multiple_listView);
        ListAdapter adapter = list.getAdapter();
        // Rows as the list shows them: "C" is marked from the preselection in the background.
        android.view.View rowA = adapter.getView(0, null, list);
        // Every position is bound once, as the list itself would do.
        adapter.getView(1, null, list);
        android.view.View rowC = adapter.getView(2, null, list);
        // This waits until row C's check mark is selected from the preselection.
        await(() -> rowC.findViewById(R.id.iv_checked).isSelected());

        // Tapping row A selects it alongside the preselected C.
        rowA.findViewById(R.id.rl_multiple_item).performClick();
        choice.getDialog().findViewById(R.id.tv_multiple_sure).performClick();
        await(() -> result[0] != null);

        // "A,C" comes back in list order, although C was chosen before A.
        assertEquals("A,C", result[0]);
        assertFalse(choice.getDialog().isShowing());
    }
}
