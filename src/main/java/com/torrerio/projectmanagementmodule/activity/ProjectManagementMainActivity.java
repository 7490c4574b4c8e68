/*
 * Home screen of the project management module, with a two-page pager for promulgate and
 * acceptance projects and a filter popup. initData registers the activity on the event bus and
 * creates ProjectManagementViewService and an empty ConditionRequest. initView then lets the
 * service build the pager, tab labels and indicators. Conditions posted on the bus arrive on the
 * main thread in getCondition, and onDestroy unregisters the activity so the bus no longer holds
 * it after it is destroyed.
 */
package com.torrerio.projectmanagementmodule.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrerio.projectmanagementmodule.R;
import com.torrerio.projectmanagementmodule.R2;
import com.torrerio.projectmanagementmodule.entity.request.ConditionRequest;
import com.torrerio.projectmanagementmodule.service.ProjectManagementViewService;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.uiwidget.NoScrollViewPager;

import dev.utils.common.ObjectUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description :项目管理模块首页
 */
public class ProjectManagementMainActivity extends AppActivity {
    @BindView(R2.id.tv_promulgate_info)
    TextView tvPromulgateInfo;
    @BindView(R2.id.tv_acceptance_info)
    TextView tvAcceptanceInfo;
    @BindView(R2.id.indicator1)
    View indicator1;
    @BindView(R2.id.indicator2)
    View indicator2;
    @BindView(R2.id.viewpager)
    NoScrollViewPager mViewPager;
    /**
     * description ：视图服务类
     */
    private ProjectManagementViewService projectManagementViewService;

    /**
     * 搜索条件
     */
    ConditionRequest conditionRequest;

    @Override
    protected int initContentCreat() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        return R.layout.activity_project_management_main;
    }

    @Override
    protected void initData() {
        super.initData();
        //注册事件总线订阅者
        EventBusUtils.register(this);

        // initView dereferences this service, so the base class must call initData before
        // initView.
        projectManagementViewService = new ProjectManagementViewService(mContext);

        // Starts with an empty condition so the field is not null before any event arrives.
        conditionRequest = new ConditionRequest();


    }

    @Override
    protected void initView() {
        super.initView();

        //初始化视图功能
        projectManagementViewService.initView(getSupportFragmentManager(),mViewPager,tvPromulgateInfo,tvAcceptanceInfo,indicator1,indicator2);

    }

    @OnClick({R2.id.ll_back, R2.id.tv_select, R2.id.rl_promulgate_info, R2.id.rl_acceptance_info})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.tv_select) {

            //初始化筛选弹框
            projectManagementViewService.getSelectConditionPopuService().initSelectPopu();

        } else if (id == R.id.rl_promulgate_info) {

            // Indexes 0 and 1 must match the page order that ProjectManagementViewService.initView
            // gives the pager.
            mViewPager.setCurrentItem(0);

        } else if (id == R.id.rl_acceptance_info) {

            mViewPager.setCurrentItem(1);

        }
    }


    /**
     * description ：接收搜索条件
     * method name ：getCondition
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCondition(ConditionRequest conditionRequest){

        // An event that ObjectUtils judges empty is ignored and the previous condition is kept.
        // Any other event replaces the stored object as a whole instead of merging its fields.
        if (ObjectUtils.isNotEmpty(conditionRequest))
            this.conditionRequest = conditionRequest;

    }


    /**
     * description ：注销
     * method name ：onDestroy
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        //注销事件总线订阅者
        EventBusUtils.unregister(this);

    }
}
