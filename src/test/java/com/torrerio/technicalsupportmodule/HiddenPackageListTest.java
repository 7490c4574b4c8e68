/* The hazard packages: the list from the server, and a package's hazards under its status tabs. */
package com.torrerio.technicalsupportmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.torrerio.technicalsupportmodule.activity.HiddenDataListActivity;
import com.torrerio.technicalsupportmodule.activity.HiddenFillInCheckActivity;
import com.torrerio.technicalsupportmodule.activity.HiddenPackageListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HiddenPackageListTest extends SignedInTest {

    @Test
    public void aPackageOpensItsHazardsByStatus() throws Exception {
        HiddenPackageListActivity packages = Robolectric.buildActivity(HiddenPackageListActivity.class).setup().get();
        ListView list = packages.findViewById(R.id.lv_hidden_package_list);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1);
        assertEquals("2026年汛前排查包", ((TextView) list.getChildAt(0).findViewById(R.id.tv_folder_name)).getText().toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent opened = shadowOf(packages).getNextStartedActivity();
        assertEquals(HiddenDataListActivity.class.getName(), opened.getComponent().getClassName());

        HiddenDataListActivity hazards = Robolectric.buildActivity(HiddenDataListActivity.class, opened).setup().get();
        ListView toFill = hazards.findViewById(R.id.lv_verified);
        ListView filled = hazards.findViewById(R.id.lv_approval);
        waitFor(() -> toFill.getChildCount() == 1 && filled.getChildCount() == 1);
        // each tab asks for its own status: 待填报 holds HD001, 已填报 holds HD002
        assertEquals("【510112001】", text(toFill, R.id.tv_hidden_name));
        assertEquals("【510112002】", text(filled, R.id.tv_hidden_name));
        // the time column shows when a hazard was filled in, and the placeholder while it waits
        assertEquals("****-**-**", text(toFill, R.id.tv_hidden_create_time));
        assertEquals("2026-05-03 16:30:00", text(filled, R.id.tv_hidden_create_time));

        // a filled hazard opens its check page with that hazard
        filled.performItemClick(filled.getChildAt(0), 0, 0);
        HiddenFillInCheckActivity check = Robolectric.buildActivity(HiddenFillInCheckActivity.class, shadowOf(hazards).getNextStartedActivity()).setup().get();
        assertEquals("HD002", check.getHiddenObjEntity().getId());
    }

    private static String text(ListView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }
}
