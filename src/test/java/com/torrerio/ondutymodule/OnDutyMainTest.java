/*
 * The on-duty main page, opened by its route: three pages under the disaster, success and telephone
 * labels, the disaster page holding the wait-dispose, wait-check, wait-examine and all-finish tabs;
 * a label turns to its page and only that label is marked, and the news row opens the early-warning
 * detail screen, whose back row closes it.
 */
package com.torrerio.ondutymodule;

import static com.torrerio.patrolmodule.PatrolTestSupport.click;
import static com.torrerio.patrolmodule.PatrolTestSupport.openRoute;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torrerio.ondutymodule.activity.EarlyWarningDetailActivity;
import com.torrerio.ondutymodule.activity.OnDutyMainActivity;
import com.torrerio.ondutymodule.fragment.AllFinishFragment;
import com.torrerio.ondutymodule.fragment.DisasterInfoFragment;
import com.torrerio.ondutymodule.fragment.WaitCheckFragment;
import com.torrerio.ondutymodule.fragment.WaitDisposeFragment;
import com.torrerio.ondutymodule.fragment.WaitExamineFragment;
import com.torrerio.patrolmodule.PatrolTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OnDutyMainTest {
    private ActivityController<OnDutyMainActivity> page;

    @Before
    public void open() {
        PatrolTestSupport.startProcess();
        // openRoute throws an AssertionError if the route starts any activity other than
        // OnDutyMainActivity.
        page = openRoute("/OnDutyModule/onDutyMain", OnDutyMainActivity.class);
        // Work posted during setup runs now, before any test reads the fragments' views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void close() {
        // openRoute returns or throws in @Before, so page is set whenever a test body has run.
        page.pause().stop().destroy();
    }

    @Test
    public void opensOnTheDisasterPageWithItsFourTabs() {
        ViewPager pages = page.get().findViewById(R.id.scroll_viewpager);
        // Three pages, in label order: disaster at 0, success at 1, telephone at 2.
        assertEquals(3, pages.getAdapter().getCount());
        // The test relies on getItem(0) returning the fragment already attached, not a new one; a
        // new instance would have no view and the next line would fail.
        DisasterInfoFragment disaster = (DisasterInfoFragment) ((FragmentPagerAdapter) pages.getAdapter()).getItem(0);
        // The fragment uses the same pager id as the activity; searching from the fragment's view
        // finds the inner pager, while the activity lookup above finds the outer one first.
        ViewPager tabs = disaster.getView().findViewById(R.id.scroll_viewpager);
        FragmentPagerAdapter inner = (FragmentPagerAdapter) tabs.getAdapter();
        // The tab order checked here, wait-dispose 0 through all-finish 3, is the index that the
        // wait-examine click later expects as 2.
        assertEquals(4, inner.getCount());
        assertTrue(inner.getItem(0) instanceof WaitDisposeFragment);
        assertTrue(inner.getItem(1) instanceof WaitCheckFragment);
        assertTrue(inner.getItem(2) instanceof WaitExamineFragment);
        assertTrue(inner.getItem(3) instanceof AllFinishFragment);
        // On opening, the first tab label of the inner pager and the first outer label are the
        // selected ones.
        assertTrue(disaster.getView().findViewById(R.id.tv_wait_dispose).isSelected());
        assertTrue(page.get().findViewById(R.id.tv_disaster_info).isSelected());
    }

    @Test
    public void aLabelTurnsToItsPageAndOnlyItIsMarked() {
        OnDutyMainActivity main = page.get();
        ViewPager pages = main.findViewById(R.id.scroll_viewpager);
        // The telephone label is the third, so the outer pager must land on index 2.
        click(main.findViewById(R.id.ll_telephone_info));
        assertEquals(2, pages.getCurrentItem());
        TextView telephone = main.findViewById(R.id.tv_telephone_info);
        assertTrue(telephone.isSelected());
        // The selected label is also recoloured, not only marked selected.
        assertEquals(Color.parseColor("#0E69D9"), telephone.getCurrentTextColor());
        assertFalse(main.findViewById(R.id.tv_disaster_info).isSelected());

        // the disaster page's own tabs: one underline shows, under the chosen tab
        click(main.findViewById(R.id.ll_disaster_info));
        // The disaster label is clicked first so the inner tabs are read from the page currently
        // shown.
        View disaster = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView();
        // Wait-examine is the third inner tab, so the inner pager moves to index 2.
        click(disaster.findViewById(R.id.rl_wait_examine));
        assertEquals(2, ((ViewPager) disaster.findViewById(R.id.scroll_viewpager)).getCurrentItem());
        assertTrue(disaster.findViewById(R.id.tv_wait_examine).isSelected());
        assertFalse(disaster.findViewById(R.id.tv_wait_dispose).isSelected());
        // Each tab has its own underline view, numbered from one; view_line3 belongs to
        // wait-examine and view_line1 to wait-dispose.
        assertEquals(View.VISIBLE, disaster.findViewById(R.id.view_line3).getVisibility());
        assertEquals(View.INVISIBLE, disaster.findViewById(R.id.view_line1).getVisibility());
    }

    @Test
    public void theNewsRowOpensTheEarlyWarningDetail() {
        // The news row starts the detail screen rather than switching a page, so the result is
        // read from the started intents.
        click(page.get().findViewById(R.id.ll_news));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EarlyWarningDetailActivity.class.getName(), started.getComponent().getClassName());
        // The detail screen is built from the exact intent the row produced.
        ActivityController<EarlyWarningDetailActivity> detail = Robolectric.buildActivity(EarlyWarningDetailActivity.class, started).setup();
        click(detail.get().findViewById(R.id.ll_back));
        // isFinishing() turns true once the back row has called finish, even before the controller
        // destroys the activity.
        assertTrue(detail.get().isFinishing());
        detail.pause().stop().destroy();
    }
}
