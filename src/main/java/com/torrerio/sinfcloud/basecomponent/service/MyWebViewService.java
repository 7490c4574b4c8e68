/*
 * Builds AgentWeb web views that fill a given container and start loading a URL at once. Both
 * methods set up AgentWeb with the same chain and differ only in name.
 */
package com.torrerio.sinfcloud.basecomponent.service;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebViewClient;
import com.torrerio.sinfcloud.basecomponent.R;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;

/**
 * <p>
 * 描述：agentWeb管理服务
 */


public class MyWebViewService extends AppService {

    public MyWebViewService(Context context) {
        super(context);

    }

    /**
     * TODO：初始化AgentWeb
     *
     * @param activity
     * @param viewGroup
     * @param url
     * @return
     */
    public AgentWeb createAgentWeb(Activity activity, ViewGroup viewGroup, String url) {
        // Index -1 and LayoutParams(-1, -1) append the web view to the parent and make it fill the
        // parent in both directions. The progress indicator uses the accent color at height 3, and
        // DERECT makes other pages open directly.
        return AgentWeb.with(activity)
                .setAgentWebParent(viewGroup, -1, new FrameLayout.LayoutParams(-1, -1))

                .useDefaultIndicator(ContextCompat.getColor(activity, R.color.colorAccent), 3)

                .useMiddlewareWebClient(new MiddlewareWebViewClient())

                .setMainFrameErrorView(R.layout.msg_layout_error_view, -1)

                .setWebViewClient(new WebViewClient())

                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)

                .createAgentWeb()

                .ready()

                .go(url);
    }

    /**
     * TODO：初始化AgentWeb
     *
     * @param activity
     * @param viewGroup
     * @param url
     * @return
     */
    public AgentWeb createAgentWebByFragment(Activity activity, ViewGroup viewGroup, String url) {
        // Same chain as createAgentWeb: middleware client, error layout and direct opening of
        // other pages. ready() and go(url) then load the page, so the returned AgentWeb is already
        // loading.
        return AgentWeb.with(activity)
                .setAgentWebParent(viewGroup, -1, new FrameLayout.LayoutParams(-1, -1))

                .useDefaultIndicator(ContextCompat.getColor(activity, R.color.colorAccent), 3)

                .useMiddlewareWebClient(new MiddlewareWebViewClient())

                .setMainFrameErrorView(R.layout.msg_layout_error_view, -1)

                .setWebViewClient(new WebViewClient())

                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)

                .createAgentWeb()

                .ready()

                .go(url);
    }

}
