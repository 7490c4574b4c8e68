/*
 * Fragment that lists promulgate projects in a refreshable list and is set up the same way as the
 * acceptance list. initData registers it on the event bus and creates PromulgateProjectViewService
 * and an empty starting ConditionRequest. initView passes that condition, the list and the refresh
 * layout to initPageData. A non-empty condition posted on the bus replaces the stored one and
 * reloads the list from its first page, and onDestroy unregisters the fragment.
 */
package com.torrerio.projectmanagementmodule.fragment;

import android.widget.ListView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.projectmanagementmodule.R;
import com.torrerio.projectmanagementmodule.R2;
import com.torrerio.projectmanagementmodule.entity.request.ConditionRequest;
import com.torrerio.projectmanagementmodule.service.PromulgateProjectViewService;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;

import dev.utils.common.ObjectUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 已发布项目
 */
public class PromulgateFragment extends AppFragment {
    @BindView(R2.id.promulgate_smartLayout)
    SmartRefreshLayout smartLayout;
    @BindView(R2.id.lv_promulgate)
    ListView mListView;

    /**
     * 搜索条件
     */
    private ConditionRequest conditionRequest;

    /**
     * description ：视图服务类
     */
    private PromulgateProjectViewService promulgateProjectViewService;

    @Override
    protected int initContentView() {
        return R.layout.fragment_promulgate;
    }

    @Override
    protected void initData() {
        super.initData();

        //注册事件总线订阅者
        EventBusUtils.register(this);
        promulgateProjectViewService = new PromulgateProjectViewService(mContext);

        conditionRequest = new ConditionRequest();
    }

    @Override
    protected void initView() {
        super.initView();

        //获取列表数据
        promulgateProjectViewService.initPageData(conditionRequest,mListView,smartLayout);

    }

    /**
     * description ：接收搜索条件
     * method name ：getCondition
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCondition(ConditionRequest request){

        if (ObjectUtils.isNotEmpty(request)){
            // initPageData is handed the new object, so later refreshes and load-mores use it too.
            this.conditionRequest = request;
            //按新条件重新获取列表数据
            promulgateProjectViewService.initPageData(conditionRequest,mListView,smartLayout);
        }

    }

    @Override
    public void onDestroy() {

        // This unregistration pairs with the registration in initData across the fragment's
        // lifetime.
        super.onDestroy();
        //注销事件总线订阅者
        EventBusUtils.unregister(this);
    }
}
