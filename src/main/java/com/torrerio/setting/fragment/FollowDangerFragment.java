/*
 * Shows one category of followed items in a pull-to-refresh list and keeps that list in step with
 * follow and unfollow results for the category. The companion binding class injects three views
 * from the shared follow layout. They are handed to a FollowFragmentViewService, which owns the
 * list, refresh and failure-panel behaviour. The fragment only wires lifecycle steps to that
 * service and turns its category-specific EventBus events into the generic events the service
 * takes.
 */
package com.torrerio.setting.fragment;

import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.setting.R;
import com.torrerio.setting.entity.event.AddFollowEvent;
import com.torrerio.setting.entity.event.CancleFollowEvent;
import com.torrerio.setting.entity.event.DangerAddFollowEvent;
import com.torrerio.setting.entity.event.DangerCancleFollowEvent;
import com.torrerio.setting.service.FollowFragmentViewService;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowDangerFragment extends AppFragment {

    @BindView(R.id.ll_fail)
    RelativeLayout rl_fail;
    @BindView(R.id.follow_smartLayout)
    SmartRefreshLayout smartLayout;
    @BindView(R.id.lv_follow)
    ListView lv_follow;

    /**
     * Assigned in initData; initView, onResume and both handlers dereference it, so they rely on
     * initData having run first.
     */
    private FollowFragmentViewService followFragmentViewService;

    @Override
    protected int initContentView() {
        return R.layout.fragment_follow;
    }

    @Override
    protected void initData() {
        super.initData();
        // Registration lasts until onDestroy, so events can arrive whenever the fragment is not
        // destroyed, not only while it is visible.
        EventBusUtils.register(this);
        // The service captures the bound view references now, so view binding must already have
        // filled rl_fail, smartLayout and lv_follow.
        followFragmentViewService = new FollowFragmentViewService(mContext, smartLayout, lv_follow, rl_fail);
    }

    @Override
    protected void initView() {
        super.initView();
        followFragmentViewService.initSmartLayout();
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
    }


    /**
     * EventBus routes by event class, so only this category's cancel events reach here; MAIN
     * delivery lets the service touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancleFollow(DangerCancleFollowEvent cancleFollowEvent) {
        // Copies success, type and position into the generic event so one service method serves
        // every category fragment.
        CancleFollowEvent followEvent = new CancleFollowEvent(cancleFollowEvent.isSuccess(), cancleFollowEvent.getType(), cancleFollowEvent.getPosition());
        followFragmentViewService.cancelFollowData(followEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addFollow(DangerAddFollowEvent addFollowEvent) {
        AddFollowEvent followEvent = new AddFollowEvent(addFollowEvent.isSuccess(), addFollowEvent.getType(), addFollowEvent.getPosition());
        followFragmentViewService.addFollowData(followEvent);
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("============险情点====隐藏显示！");
        // Resets the service's title to this category's fixed label on every resume, not just the
        // first show.
        followFragmentViewService.initTitleView("险情点");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);

    }

}
