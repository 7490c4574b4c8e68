/*
 * Second page of the project detail screen, listing the project's people. initData copies the
 * project id from the hosting ProjectDetailActivity and creates ProjectPersonViewService. initView
 * then has the service fill the list for that id.
 */
package com.torrerio.projectmanagementmodule.fragment;

import android.widget.ListView;

import butterknife.BindView;

import com.torrerio.projectmanagementmodule.R;
import com.torrerio.projectmanagementmodule.R2;
import com.torrerio.projectmanagementmodule.activity.ProjectDetailActivity;
import com.torrerio.projectmanagementmodule.service.ProjectPersonViewService;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;

/**
 * @Description :人员信息
 */
public class ProjectPersonInfoFragment extends AppFragment {

    @BindView(R2.id.lv_person_info)
    ListView mListView;

    /**
     * description :项目id
     */
    public String projectId;
    /**
     * description :视图服务类
     */
    ProjectPersonViewService projectPersonViewService;

    @Override
    protected int initContentView() {
        return R.layout.fragment_project_person_info;
    }

    @Override
    protected void initData() {
        super.initData();

        //获取项目Id
        projectId = ((ProjectDetailActivity)getActivity()).projectId;
        //初始化视图服务类
        projectPersonViewService = new ProjectPersonViewService(mContext);

    }

    @Override
    protected void initView() {
        super.initView();

        // The id was captured once in initData, so a null id from the activity reaches the service
        // unchanged.
        projectPersonViewService.initView(projectId,mListView);
    }
}
