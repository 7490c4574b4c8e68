/* The technical early-warning screen: its hazard-package list is asked of the server the setting names. */
package com.torrerio.technicalsupportmodule;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.torrerio.technicalsupportmodule.fragment.TechnologyEarlyWarningFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Extends SignedInTest, so the fragment's request goes to the backend that this test run started,
 * and the user is signed in.
 */
public class TechnologyEarlyWarningTest extends SignedInTest {

    @Test
    public void theScreenListsTheHazardPackages() throws Exception {
        // A plain FragmentActivity is enough to host the fragment, which is added into the content
        // area.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be looked up right after
        // this line.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new TechnologyEarlyWarningFragment()).commitNow();
        ListView packages = host.findViewById(R.id.lv_early_hidden);
        // One laid-out row means the package list has come back from the server and been bound.
        waitFor(() -> packages.getAdapter() != null && packages.getChildCount() == 1);
        assertEquals("2026年汛前排查包", ((TextView) packages.getChildAt(0).findViewById(R.id.tv_folder_name)).getText().toString());
    }
}
