/*
 * Shows one category of followed items in a pull-to-refresh list and keeps it current with follow
 * and unfollow results for that category. The binding class injects three shared-layout views,
 * which are given to a FollowFragmentViewService that owns list, refresh and failure-panel
 * handling. The fragment builds the service in initData, sets up refresh in initView, and sets the
 * title on resume. It turns its category-specific EventBus events into the generic events the
 * service processes.
 */
package com.torrerio.setting.fragment;

import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.setting.R;
import com.torrerio.setting.entity.event.AddFollowEvent;
import com.torrerio.setting.entity.event.CancleFollowEvent;
import com.torrerio.setting.entity.event.RiskAddFollowEvent;
import com.torrerio.setting.entity.event.RiskCancleFollowEvent;
import com.torrerio.setting.service.FollowFragmentViewService;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowRiskFragment extends AppFragment {

    @BindView(R.id.ll_fail)
    RelativeLayout rl_fail;
    @BindView(R.id.follow_smartLayout)
    SmartRefreshLayout smartLayout;
    @BindView(R.id.lv_follow)
    ListView lv_follow;

    /**
     * Assigned in initData and used without null checks elsewhere, so initData must run before
     * initView, onResume and either subscriber.
     */
    private FollowFragmentViewService followFragmentViewService;

    @Override
    protected int initContentView() {
        return R.layout.fragment_follow;
    }

    @Override
    protected void initData() {
        super.initData();
        // Registration is held until onDestroy, so events reach the fragment even while it is
        // hidden.
        EventBusUtils.register(this);
        // The service keeps these view references, which binding must have set before initData
        // runs.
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
     * EventBus matches by event class, so only RiskCancleFollowEvent arrives here; MAIN delivery
     * lets the service update views safely on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancleFollow(RiskCancleFollowEvent cancleFollowEvent) {
        // Re-wrapping success, type and position in the generic event lets one service method
        // serve every category fragment.
        CancleFollowEvent followEvent = new CancleFollowEvent(cancleFollowEvent.isSuccess(), cancleFollowEvent.getType(), cancleFollowEvent.getPosition());
        followFragmentViewService.cancelFollowData(followEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addFollow(RiskAddFollowEvent addFollowEvent) {
        AddFollowEvent followEvent = new AddFollowEvent(addFollowEvent.isSuccess(), addFollowEvent.getType(), addFollowEvent.getPosition());
        followFragmentViewService.addFollowData(followEvent);
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("=========风险区=======隐藏显示！");
        // Resets the title to this category's fixed label each time the fragment resumes.
        followFragmentViewService.initTitleView("风险区");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);

    }

}
