/* The other-settings screen shows the choices stored before. */
package com.torrerio.setting;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.torrerio.setting.activity.SetUpOtherMainActivity;

import dev.utils.app.share.SharedUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SetUpOtherMainActivityTest {

    @Test
    public void storedChoicesAreShown() {
        // The values are stored under keys named like the views before the activity is built, so
        // they are already there when the screen reads them.
        SharedUtils.put("tv_search_range", "3公里");
        SharedUtils.put("tv_compression_ratio", "70%");
        SetUpOtherMainActivity setup = Robolectric.buildActivity(SetUpOtherMainActivity.class).setup().get();
        // Runs work the screen posted to the main looper before the texts are read.
        ShadowLooper.idleMainLooper();
        assertEquals("3公里", ((TextView) setup.findViewById(R.id.tv_search_range)).getText().toString());
        assertEquals("70%", ((TextView) setup.findViewById(R.id.tv_compression_ratio)).getText().toString());
    }
}
