/*
 * Shows one category of followed items in a pull-to-refresh list and applies follow and unfollow
 * results for that category. Views injected by the binding class go to a
 * FollowFragmentViewService, which owns the list, refresh and failure-panel logic. The fragment
 * maps lifecycle calls onto the service: create in initData, set up refreshing in initView, and
 * set the title on resume. It turns its category-specific EventBus events into the generic ones
 * the service accepts.
 */
package com.torrerio.setting.fragment;

import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.setting.R;
import com.torrerio.setting.entity.event.AddFollowEvent;
import com.torrerio.setting.entity.event.CancleFollowEvent;
import com.torrerio.setting.entity.event.DisasterAddFollowEvent;
import com.torrerio.setting.entity.event.DisasterCancleFollowEvent;
import com.torrerio.setting.service.FollowFragmentViewService;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowDisasterFragment extends AppFragment {

    @BindView(R.id.ll_fail)
    RelativeLayout rl_fail;
    @BindView(R.id.follow_smartLayout)
    SmartRefreshLayout smartLayout;
    @BindView(R.id.lv_follow)
    ListView lv_follow;

    /**
     * Built in initData; initView, onResume and both subscribers use it without a null check, so
     * initData must run first.
     */
    private FollowFragmentViewService followFragmentViewService;

    @Override
    protected int initContentView() {
        return R.layout.fragment_follow;
    }

    @Override
    protected void initData() {
        super.initData();
        // Registered until onDestroy, so events are delivered even while the fragment is hidden
        // but not destroyed.
        EventBusUtils.register(this);
        // The service keeps the view references passed here, so binding must have set rl_fail,
        // smartLayout and lv_follow before this line.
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
     * Only DisasterCancleFollowEvent instances reach this subscriber because EventBus matches by
     * event class; MAIN delivery keeps view updates on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancleFollow(DisasterCancleFollowEvent cancleFollowEvent) {
        // Copying isSuccess, type and position into the generic event lets one shared service
        // method handle every category.
        CancleFollowEvent followEvent = new CancleFollowEvent(cancleFollowEvent.isSuccess(), cancleFollowEvent.getType(), cancleFollowEvent.getPosition());
        followFragmentViewService.cancelFollowData(followEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addFollow(DisasterAddFollowEvent addFollowEvent) {
        AddFollowEvent followEvent = new AddFollowEvent(addFollowEvent.isSuccess(), addFollowEvent.getType(), addFollowEvent.getPosition());
        followFragmentViewService.addFollowData(followEvent);
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("===========灾情点=====隐藏显示！");
        // Resets the title to this category's fixed label on each resume, so it is correct again
        // after switching back from another page.
        followFragmentViewService.initTitleView("灾情点");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);

    }

}
