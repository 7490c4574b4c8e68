/*
 * Shows one category of followed items in a pull-to-refresh list and updates it on follow and
 * unfollow results for that category. The companion binding class injects three views, which are
 * passed to a FollowFragmentViewService that runs the list, refresh and failure panel. The
 * fragment creates the service in initData, configures refresh in initView, and sets the title on
 * every resume. It converts its category-specific EventBus events into the generic ones the
 * service handles.
 */
package com.torrerio.setting.fragment;

import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.setting.R;
import com.torrerio.setting.entity.event.AddFollowEvent;
import com.torrerio.setting.entity.event.CancleFollowEvent;
import com.torrerio.setting.entity.event.ProjectAddFollowEvent;
import com.torrerio.setting.entity.event.ProjectCancleFollowEvent;
import com.torrerio.setting.service.FollowFragmentViewService;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowProjectFragment extends AppFragment {

    @BindView(R.id.ll_fail)
    RelativeLayout rl_fail;
    @BindView(R.id.follow_smartLayout)
    SmartRefreshLayout smartLayout;
    @BindView(R.id.lv_follow)
    ListView lv_follow;

    /**
     * Created in initData; later lifecycle steps and both subscribers call it unguarded, so
     * initData must precede them.
     */
    private FollowFragmentViewService followFragmentViewService;

    @Override
    protected int initContentView() {
        return R.layout.fragment_follow;
    }

    @Override
    protected void initData() {
        super.initData();
        // Registered until onDestroy, so this category's events arrive even while the fragment is
        // not shown.
        EventBusUtils.register(this);
        // The service stores these view references, so they must already be bound when this
        // constructor runs.
        followFragmentViewService = new FollowFragmentViewService(mContext, smartLayout, lv_follow,rl_fail);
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
     * Only ProjectCancleFollowEvent reaches here since EventBus dispatches by class; MAIN delivery
     * keeps the service's view changes on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancleFollow(ProjectCancleFollowEvent cancleFollowEvent) {
        // Success, type and position are copied into a generic CancleFollowEvent so the shared
        // service can treat every category alike.
        CancleFollowEvent followEvent =new CancleFollowEvent(cancleFollowEvent.isSuccess(),cancleFollowEvent.getType(),cancleFollowEvent.getPosition());
        followFragmentViewService.cancelFollowData(followEvent);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addFollow(ProjectAddFollowEvent addFollowEvent) {
        AddFollowEvent followEvent =new AddFollowEvent(addFollowEvent.isSuccess(),addFollowEvent.getType(),addFollowEvent.getPosition());
        followFragmentViewService.addFollowData(followEvent);
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("==========项目======隐藏显示！");
        // Resets the title to this category's fixed label whenever the fragment resumes.
        followFragmentViewService.initTitleView("项目");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

}
