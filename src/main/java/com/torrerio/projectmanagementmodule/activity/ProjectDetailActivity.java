/*
 * Project detail screen with two pages in a NoScrollViewPager, switched by tapping the basic-info
 * or person-info headers. initData reads the project id from the launching intent and builds
 * ProjectDetailViewService. initView then hands the pager, fragment manager, tab labels and
 * indicators to that service, so initData must run first. The hosted fragments read the public
 * projectId through their activity.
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
import com.torrerio.projectmanagementmodule.service.ProjectDetailViewService;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.uiwidget.NoScrollViewPager;

/**
 * @Description :项目详情
 */
public class ProjectDetailActivity extends AppActivity {

    @BindView(R2.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(R2.id.tv_basicInfo)
    TextView tvBasicInfo;
    @BindView(R2.id.tv_personInfo)
    TextView tvPersonInfo;
    @BindView(R2.id.indicator1)
    View indicator1;
    @BindView(R2.id.indicator2)
    View indicator2;
    //项目id
    public String projectId;
    //视图服务类
    private ProjectDetailViewService projectDetailViewService;

    @Override
    protected int initContentCreat() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        return R.layout.activity_project_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        //获取项目id
        try
        {
            // A missing "projectid" extra gives null rather than an exception, and the fragments
            // then receive that null as their project id.
            projectId = getIntent().getStringExtra("projectid");

        }catch (Exception e){

            e.printStackTrace();
        }

        projectDetailViewService = new ProjectDetailViewService(mContext);



    }

    @Override
    protected void initView() {
        super.initView();
        //初始化视图功能
        projectDetailViewService.initView(viewpager,getSupportFragmentManager(),tvBasicInfo,tvPersonInfo,indicator1,indicator2);
    }

    @OnClick({R2.id.ll_back, R2.id.rl_basic_info, R2.id.rl_person_info})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_back) {
            Long.valueOf("123");
            finish();
        } else if (id == R.id.rl_basic_info) {
            // These indexes must stay in step with the page order that
            // ProjectDetailViewService.initView gives the pager.
            viewpager.setCurrentItem(0);
        } else if (id == R.id.rl_person_info) {
            viewpager.setCurrentItem(1);
        }
    }
}
