/*
 * Fragment that lists acceptance projects in a refreshable list. initData registers it on the
 * event bus and creates AcceptanceCheckProjectViewService and an empty ConditionRequest. initView
 * then passes that condition, the list and the refresh layout to the service's initPageData to
 * load the data. The fragment subscribes to posted conditions but does nothing with them, and
 * onDestroy unregisters it from the bus.
 */
package com.torrerio.projectmanagementmodule.fragment;

import android.widget.ListView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.projectmanagementmodule.R;
import com.torrerio.projectmanagementmodule.R2;
import com.torrerio.projectmanagementmodule.entity.request.ConditionRequest;
import com.torrerio.projectmanagementmodule.service.AcceptanceCheckProjectViewService;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 竣工验收项目
 */
public class AcceptanceFragment extends AppFragment {

    @BindView(R2.id.acceptance_smartLayout)
    SmartRefreshLayout smartLayout;
    @BindView(R2.id.lv_acceptance)
    ListView mListView;
    /**
     * description ：视图服务类
     */
    private AcceptanceCheckProjectViewService acceptanceCheckProjectViewService;
    /**
     * 搜索条件
     */
    private ConditionRequest conditionRequest;

    @Override
    protected int initContentView() {
        return R.layout.fragment_acceptance;
    }

    @Override
    protected void initData() {
        super.initData();

        //注册事件总线订阅者
        EventBusUtils.register(this);
        // Both objects must exist before initView runs, because initView hands them straight to
        // the service.
        acceptanceCheckProjectViewService = new AcceptanceCheckProjectViewService(mContext);
        conditionRequest = new ConditionRequest();
    }

    @Override
    protected void initView() {
        super.initView();

        //获取列表数据
        acceptanceCheckProjectViewService.initPageData(conditionRequest,mListView,smartLayout);

    }

    /**
     * description ：接收搜索条件，当前不做处理
     * method name ：getCondition
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCondition(ConditionRequest request){

    }

    @Override
    public void onDestroy() {

        // Unregistering matters even though the handler is empty, because otherwise the bus keeps
        // a reference to the destroyed fragment and still delivers events to it.
        super.onDestroy();
        //注销事件总线订阅者
        EventBusUtils.unregister(this);
    }
}
