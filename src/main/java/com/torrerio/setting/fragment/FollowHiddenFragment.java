/*
 * Shows one category of followed items in a pull-to-refresh list and applies follow and unfollow
 * results for it. The binding class injects three views, which go to a FollowFragmentViewService
 * that handles listing, refreshing and the failure panel. The fragment ties lifecycle steps to the
 * service: construction in initData, refresh setup in initView, and title on resume. It turns its
 * category-specific EventBus events into the service's generic event types.
 */
package com.torrerio.setting.fragment;

import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.setting.R;
import com.torrerio.setting.entity.event.AddFollowEvent;
import com.torrerio.setting.entity.event.CancleFollowEvent;
import com.torrerio.setting.entity.event.HiddenAddFollowEvent;
import com.torrerio.setting.entity.event.HiddenCancleFollowEvent;
import com.torrerio.setting.service.FollowFragmentViewService;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowHiddenFragment extends AppFragment {

    @BindView(R.id.ll_fail)
    RelativeLayout rl_fail;
    @BindView(R.id.follow_smartLayout)
    SmartRefreshLayout smartLayout;
    @BindView(R.id.lv_follow)
    ListView lv_follow;

    /**
     * Set in initData and then used unguarded by initView, onResume and both subscribers, so
     * initData has to come first.
     */
    private FollowFragmentViewService followFragmentViewService;

    @Override
    protected int initContentView() {
        return R.layout.fragment_follow;
    }

    @Override
    protected void initData() {
        super.initData();
        // Stays registered until onDestroy, so hidden but live instances still receive their
        // category's events.
        EventBusUtils.register(this);
        // The bound views are handed over here and kept by the service, so binding must have
        // completed before initData.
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
     * EventBus delivers by class, so this receives only HiddenCancleFollowEvent; MAIN delivery
     * lets the service change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancleFollow(HiddenCancleFollowEvent cancleFollowEvent) {
        // The success flag, type and position are copied unchanged into the generic event the
        // shared service expects.
        CancleFollowEvent followEvent = new CancleFollowEvent(cancleFollowEvent.isSuccess(), cancleFollowEvent.getType(), cancleFollowEvent.getPosition());
        followFragmentViewService.cancelFollowData(followEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addFollow(HiddenAddFollowEvent addFollowEvent) {
        AddFollowEvent followEvent = new AddFollowEvent(addFollowEvent.isSuccess(), addFollowEvent.getType(), addFollowEvent.getPosition());
        followFragmentViewService.addFollowData(followEvent);
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("=========隐患点=======隐藏显示！");
        // Resets the service's title to this category's fixed label each time the fragment
        // resumes.
        followFragmentViewService.initTitleView("隐患点");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);

    }

}
