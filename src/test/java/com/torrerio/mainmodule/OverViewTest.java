/*
 * The overview page (OverViewFragment): its web page is placed in the page's container with the
 * signed-in user's token on its address and the app's bridge ("Android_SCDZ") added. Robolectric's
 * WebView records the address and fetches nothing.
 */
package com.torrerio.mainmodule;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.torrerio.mainmodule.fragment.OverViewFragment;

import dev.utils.app.share.SharedUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OverViewTest {

    /**
     * Searches the view tree depth-first and returns the first WebView it finds, or null when
     * there is none. The container is searched rather than one id looked up, so it does not matter
     * how deep the web view sits.
     */
    private static WebView webViewIn(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = webViewIn(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void overviewPageLoadsWithTheUsersToken() {
        // The token has to be stored before the fragment is created, because the address built
        // from it is checked below.
        SharedUtils.put("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN", "t0k3n");
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OverViewFragment overview = new OverViewFragment();
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, overview).commitNow();
        // Idling runs any work the fragment posted while starting, so the load has been recorded
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        WebView web = webViewIn(overview.getView().findViewById(R.id.fl_web_view));
        assertNotNull(web);
        // Robolectric's shadow only records the last address passed to the WebView; nothing is
        // fetched.
        String address = shadowOf(web).getLastLoadedUrl();
        assertTrue(address.contains("/h5/totalStatistic?"));
        // endsWith also shows that the token is the last parameter on the address.
        assertTrue(address.endsWith("access_token=t0k3n"));
        // A non-null result means an object was registered with addJavascriptInterface under that
        // exact name.
        assertNotNull(shadowOf(web).getJavascriptInterface("Android_SCDZ"));
    }
}
