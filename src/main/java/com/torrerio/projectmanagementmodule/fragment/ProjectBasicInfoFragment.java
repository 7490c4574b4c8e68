/*
 * First page of the project detail screen, showing one project's basic fields in seven text views.
 * initData builds ProjectBasicInfoViewService and copies the project id from the hosting
 * ProjectDetailActivity. initView then gives the id and the text views to the service's initPage,
 * which fills them.
 */
package com.torrerio.projectmanagementmodule.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.torrerio.projectmanagementmodule.R;
import com.torrerio.projectmanagementmodule.R2;
import com.torrerio.projectmanagementmodule.activity.ProjectDetailActivity;
import com.torrerio.projectmanagementmodule.service.ProjectBasicInfoViewService;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;

/**
 * @Description :基本信息
 */
public class ProjectBasicInfoFragment extends AppFragment{

    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_area)
    TextView tvArea;
    @BindView(R2.id.tv_state)
    TextView tvState;
    @BindView(R2.id.tv_company)
    TextView tvCompany;
    @BindView(R2.id.tv_address)
    TextView tvAddress;
    @BindView(R2.id.tv_money)
    TextView tvMoney;
    @BindView(R2.id.tv_type)
    TextView tvType;

    /**
     * description :视图服务类
     */
    private ProjectBasicInfoViewService projectBasicInfoViewService;
    /**
     * description :项目id
     */
    public String   projectId;

    @Override
    protected int initContentView() {
        return R.layout.fragment_project_basic_info;
    }

    @Override
    protected void initData() {
        super.initData();

        projectBasicInfoViewService = new ProjectBasicInfoViewService(mContext);
        // The cast requires this fragment to be hosted by ProjectDetailActivity, otherwise it
        // throws ClassCastException. The id is copied only once, so it keeps the activity's value
        // from this moment, which may be null.
        projectId = ((ProjectDetailActivity)getActivity()).projectId;

    }

    @Override
    protected void initView() {
        super.initView();

        projectBasicInfoViewService.initPage(projectId,tvName,tvArea,tvState,tvCompany,tvAddress,tvMoney,tvType);
    }
}
