/*
 * The warning-level picker of the task lists' filter bar: the picked levels come back as the
 * server's grade codes (C4, C3, C2, C1) in list order and the bar shows their names; reset and an
 * empty pick give no condition and the bar's own title. On the filter bar, a level reset drops the
 * level from the condition the next pick builds.
 */
package com.torrerio.normalmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.tamsiree.rxui.view.dialog.RxDialogLoading;
import com.torrerio.databaselibrary.dao.UserInfoTableDao;
import com.torrerio.normalmodule.service.LevelSelectedService;
import com.torrerio.normalmodule.service.NormalFilterService;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelFilterTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final TextView bar = new TextView(activity);
    private final AtomicReference<String> picked = new AtomicReference<>();

    @Before
    public void noUserStored() {
        // nothing is preselected for users below the province: no user is left stored by an earlier test
        new UserInfoTableDao(RuntimeEnvironment.getApplication()).deleteAll();
    }

    private View open(LevelSelectedService service) {
        activity.setContentView(bar);
        service.initQueryRangeData(bar, bar, null, picked::set);
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    private static void tap(View picker, int position) {
        GridView grid = picker.findViewById(R.id.gv_process_type);
        grid.performItemClick(null, position, position);
    }

    /** Picks one row of the picker that was opened last and completes it. */
    private static void pickInLatestPopup(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(picker, position);
        picker.findViewById(R.id.tv_complete).performClick();
    }

    @Test
    public void pickedLevelsComeBackAsGradeCodesInListOrder() {
        View picker = open(new LevelSelectedService(activity, new RxDialogLoading(activity)));
        tap(picker, 2);
        tap(picker, 0);
        picker.findViewById(R.id.tv_complete).performClick();
        assertEquals("C4,C2", picked.get());
        assertEquals("红色预警,黄色预警", bar.getText().toString());
    }

    @Test
    public void resetLeavesNoConditionAndTheBarsTitle() {
        View picker = open(new LevelSelectedService(activity, new RxDialogLoading(activity)));
        tap(picker, 1);
        picker.findViewById(R.id.tv_reset).performClick();
        picker.findViewById(R.id.tv_complete).performClick();
        assertEquals("", picked.get());
        assertEquals("预警等级", bar.getText().toString());
    }

    @Test
    public void aResetLevelLeavesTheNextConditionWithoutIt() throws Exception {
        CardView card = new CardView(activity);
        activity.setContentView(card);
        AtomicReference<String> condition = new AtomicReference<>();
        NormalFilterService filter = new NormalFilterService(activity, data -> condition.set(data.getAttFilter()));
        filter.initView(new TextView(activity), new ImageView(activity), bar, new ImageView(activity),
                new TextView(activity), new ImageView(activity), card);
        filter.objectTypeFilter();
        pickInLatestPopup(0);
        assertEquals("WarningGrade in (C4) ", condition.get());

        filter.resetLevel();
        filter.queryRangeFilter();
        pickInLatestPopup(1);
        assertEquals(" Processing = false", condition.get());
    }
}
