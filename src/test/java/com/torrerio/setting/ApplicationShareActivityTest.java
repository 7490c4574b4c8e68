/*
 * The share-code screen, opened by its route with a hidden-danger point's page address as the app's
 * point pages do: it draws the code, shows the caption and shares the address as text; without an
 * address it says so.
 */
package com.torrerio.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torrerio.configlibrary.web.WebHtmlPageTag;
import com.torrerio.setting.activity.ApplicationShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApplicationShareActivityTest {

    @Before
    public void start() {
        // Runs the same process start-up that LoginActivityTest uses before any route is
        // navigated.
        com.torrerio.sinfcloud.loginmodule.LoginActivityTest.startProcess();
    }

    /**
     * Navigates the route with the address and caption extras; Robolectric records the started
     * intent instead of launching it, and the screen is built from that intent so it receives the
     * extras the route gave.
     */
    private static ActivityController<ApplicationShareActivity> open(String url) {
        ARouter.getInstance().build("/SettingModule/RQCode").withString("RQCodeUrl", url)
                .withString("titleInfo", "扫码查看隐患点").navigation(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ApplicationShareActivity.class, started).setup();
    }

    @Test
    public void drawsTheCodeAndSharesTheAddress() {
        // Builds the address the same way a hidden-danger point's page does, for point G001.
        String url = WebHtmlPageTag.INSTANCE.getQRCode("geohazard", "G001");
        ActivityController<ApplicationShareActivity> page = open(url);
        ApplicationShareActivity share = page.get();
        // the binding puts the code field on iv_display_code, the view its annotation names
        assertNotNull(((ImageView) share.findViewById(R.id.iv_display_code)).getDrawable());
        assertEquals("扫码查看隐患点", ((TextView) share.findViewById(R.id.tv_title_info)).getText().toString());

        // Sharing starts a chooser whose EXTRA_INTENT is the real send intent; its text is the
        // fixed prefix followed by the address.
        share.findViewById(R.id.tv_share_friend).performClick();
        ShadowLooper.idleMainLooper();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("点击查看隐患点信息：" + url, sent.getStringExtra(Intent.EXTRA_TEXT));
        page.pause().stop().destroy();
    }

    @Test
    public void withoutAnAddressNoCodeIsDrawn() {
        // With an empty address no image is drawn, and a toast reports the bad address.
        ActivityController<ApplicationShareActivity> page = open("");
        assertNull(((ImageView) page.get().findViewById(R.id.iv_display_code)).getDrawable());
        assertEquals("二维码地址异常", ShadowToast.getTextOfLatestToast());
        page.pause().stop().destroy();
    }
}
