/* The module's web page: it loads the address it is given and lets the page close it; without an address it stays empty. */
package com.torrerio.technicalsupportmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;
import com.torrerio.technicalsupportmodule.activity.MWebViewActivity;
import com.torrerio.technicalsupportmodule.service.MyAndroidInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Unlike the other tests in this module, this one has no backend and no sign-in; it only needs
 * BaseApplication as the application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MWebViewActivityTest {

    @Test
    public void thePageIsLoadedAndMayCloseTheScreen() {
        // Robolectric's WebView records the loaded URL rather than fetching it, so this address
        // never has to answer.
        String url = "http://localhost/h5/approvalRecord?id=HD001";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MWebViewActivity.class).putExtra("webUrl", url);
        MWebViewActivity activity = Robolectric.buildActivity(MWebViewActivity.class, intent).setup().get();
        // Idling the main looper runs any work the activity posted while starting, such as adding
        // and loading the web view.
        shadowOf(Looper.getMainLooper()).idle();

        // The WebView can sit at any depth inside the container, so findWebView walks the view
        // tree to find it.
        WebView web = findWebView(activity.findViewById(R.id.sinfcloud_web_container));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // the page's script calls Android_SCDZ.goBack()
        ((MyAndroidInterface) shadowOf(web).getJavascriptInterface("Android_SCDZ")).goBack();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAnAddressNothingIsLoaded() {
        MWebViewActivity activity = Robolectric.buildActivity(MWebViewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // No children in the container means no web view was added without an address.
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.sinfcloud_web_container)).getChildCount());
    }

    /**
     * Depth-first search that returns the first WebView it meets, checking v itself before its
     * children; it returns null if the tree holds none.
     */
    private static WebView findWebView(android.view.View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
