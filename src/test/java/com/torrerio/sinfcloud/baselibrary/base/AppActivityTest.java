/*
 * Checks the AppActivity lifecycle through ChoiceScreen. Views are bound before initData, then
 * initView and initViewEvent follow in order. Broadcasts for the actions the screen lists reach
 * onAppReceive until the screen is destroyed, while its bound fields stay set.
 */
package com.torrerio.sinfcloud.baselibrary.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.torrerio.sinfcloud.baselibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void layoutIsBoundBeforeInitDataAndBroadcastsReachTheScreenUntilDestroyed() {
        ActivityController<ChoiceScreen> controller = Robolectric.buildActivity(ChoiceScreen.class).setup();
        ChoiceScreen screen = controller.get();

        // "initData:true" shows the title was already bound when initData ran.
        assertEquals(Arrays.asList("initData:true", "initView", "initViewEvent"), screen.steps);
        assertEquals("类型", ((TextView) screen.findViewById(R.id.tv_multiple_title)).getText().toString());

        screen.sendBroadcast(new Intent("ACTION_CLOSE_INQUIRE"));
        // Idling the main looper delivers the pending broadcast.
        shadowOf(Looper.getMainLooper()).idle();
        // Index 3 is the first step after the three set-up steps.
        assertEquals("receive:ACTION_CLOSE_INQUIRE", screen.steps.get(3));

        controller.destroy();
        // the bindings stay: the screens use their bound views after super.onDestroy()
        assertNotNull(screen.title);
        screen.sendBroadcast(new Intent("ACTION_CLOSE_INQUIRE"));
        shadowOf(Looper.getMainLooper()).idle();
        // The size is still 4 because the receiver no longer gets the action after destroy.
        assertEquals(4, screen.steps.size());
    }
}
