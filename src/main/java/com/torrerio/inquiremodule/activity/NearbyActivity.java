/*
 * Shows nearby-search results. It colours the status bar and reads the keyword from the launching
 * intent. It then builds a NearbyViewService around the list, refresh layout and grid, and that
 * service sets up the menu and events. Result and attention updates arrive as EventBus events on
 * the main thread and go straight to the service. The activity registers with EventBus in initData
 * and unregisters in onDestroy, so its subscribers receive events only between those calls.
 */
package com.torrerio.inquiremodule.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.inquiremodule.R;
import com.torrerio.inquiremodule.R2;
import com.torrerio.inquiremodule.entity.event.NearbyResultDataEvent;
import com.torrerio.inquiremodule.service.NearbyViewService;
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEvent;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NearbyActivity extends AppActivity {

    @BindView(R2.id.list_view)
    ListView list_view;
    @BindView(R2.id.smartLayout)
    SmartRefreshLayout smartLayout;
    @BindView(R2.id.mg_grid_view)
    MyGridView myGridView;
    private NearbyViewService nearbyViewService;
    /**
     * Null when the launching intent has no keyWord extra. An empty search box in
     * InquireMainActivity sends an empty string instead.
     */
    public String keyWord = null;

    @Override
    protected int initContentCreat() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        return R.layout.activity_nearby;
    }

    @Override
    protected void initData() {
        super.initData();
        EventBusUtils.register(this);
        try {
            // Read before the service is constructed because the service takes the keyword as a
            // constructor argument.
            keyWord = getIntent().getStringExtra("keyWord");
        } catch (Exception e) {
            e.printStackTrace();
        }
        nearbyViewService = new NearbyViewService(mContext, smartLayout, list_view, myGridView, keyWord);
    }

    @Override
    protected void initView() {
        super.initView();
        nearbyViewService.initMenuView();
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
        nearbyViewService.initViewEvent();
    }

    @OnClick(R2.id.iv_query_back)
    public void initViewEvent(View view) {
        if (view.getId() == R.id.iv_query_back) {
            finish();
        }
    }

    /**
     * MAIN thread mode runs this on the UI thread whichever thread posted the event, so the
     * service can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNearbyResult(NearbyResultDataEvent nearbyResultDataEvent) {
        nearbyViewService.getServerResult(nearbyResultDataEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAttentionEvent(AttentionInfoEvent attentionInfoEvent) {
        nearbyViewService.getAttentionInfoEventResult(attentionInfoEvent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further deliveries to this destroyed activity and releases
        // EventBus's reference to it.
        EventBusUtils.unregister(this);
    }
}
