/*
 * The voluntary-danger and new-dynamic screens (no screen of the app opens them; started directly):
 * each shows its layout; the voluntary-danger screen's back row closes it and its select label does
 * nothing.
 */
package com.torrerio.ondutymodule;

import static com.torrerio.patrolmodule.PatrolTestSupport.click;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.torrerio.ondutymodule.activity.NewDynamicActivity;
import com.torrerio.ondutymodule.activity.VoluntaryDangerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Test
    public void voluntaryDangerClosesByItsBackRowOnly() {
        ActivityController<VoluntaryDangerActivity> page = Robolectric.buildActivity(VoluntaryDangerActivity.class).setup();
        click(page.get().findViewById(R.id.tv_select));
        assertFalse(page.get().isFinishing());
        click(page.get().findViewById(R.id.ll_back));
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
    }

    @Test
    public void newDynamicShowsItsLayout() {
        ActivityController<NewDynamicActivity> page = Robolectric.buildActivity(NewDynamicActivity.class).setup();
        android.view.ViewGroup content = page.get().findViewById(android.R.id.content);
        assertNotNull(content.getChildAt(0)); // its own layout, inflated into the window
        page.pause().stop().destroy();
    }
}
