/*
 * Fragment for the weather warning list; it listens on the event bus and forwards three event
 * types to MeteorologicalViewService on the main thread. Registration happens in initData and
 * unregistration in onDestroy, so events posted in that window reach the service. The service gets
 * the list view at construction and the refresh layout in initView, so both views must already be
 * bound when initData runs.
 */
package com.torrerio.realtimeearlymodule.fragment;

import android.widget.ListView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.realtimeearlymodule.R;
import com.torrerio.realtimeearlymodule.R2;
import com.torrerio.realtimeearlymodule.entity.event.RealTimeEvent;
import com.torrerio.realtimeearlymodule.entity.event.RiskFollowEvent;
import com.torrerio.realtimeearlymodule.service.MeteorologicalViewService;
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEvent;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 气象预警列表fragment
 */
public class MeteorologicalEarlyWarningFragment extends AppFragment {

    @BindView(R2.id.risk_smartLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R2.id.lv_risk_list)
    ListView mListView;

    private MeteorologicalViewService meteorologicalViewService;

    @Override
    protected int initContentView() {
        return R.layout.fragment_meteorological_early_warning;
    }

    @Override
    protected void initData() {
        super.initData();
        // Paired with the unregister in onDestroy; without it the bus would keep a reference to
        // this fragment after it is destroyed.
        EventBusUtils.register(this);
        meteorologicalViewService = new MeteorologicalViewService(mContext, mListView);
    }

    @Override
    protected void initView() {
        super.initView();
        meteorologicalViewService.initView(smartRefreshLayout);
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getListData(RealTimeEvent realTimeEvent) {
        // MonitorEarlyWarningFragment also subscribes to RealTimeEvent, so one post updates both
        // this list and the map when both fragments are registered.
        meteorologicalViewService.showListData(realTimeEvent, smartRefreshLayout);
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAttentionEvent(RiskFollowEvent riskFollowEvent) {
        meteorologicalViewService.followOrNot(riskFollowEvent);
    }

    /**
     * This overload shares the name getAttentionEvent with the one above; EventBus dispatches by
     * parameter type, so RiskFollowEvent and AttentionInfoEvent reach separate handlers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAttentionEvent(AttentionInfoEvent attentionInfoEvent) {
        meteorologicalViewService.getAttentionInfoEventResult(attentionInfoEvent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }
}
