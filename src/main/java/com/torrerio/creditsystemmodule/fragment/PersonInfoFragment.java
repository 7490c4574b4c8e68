/*
 * Lists data for one entity. The ID comes from the host CreditDetailActivity and is passed with
 * the bound ListView to PersonInfoViewService in initView.
 */
package com.torrerio.creditsystemmodule.fragment;

import android.widget.ListView;

import butterknife.BindView;

import com.torrerio.creditsystemmodule.R;
import com.torrerio.creditsystemmodule.activity.CreditDetailActivity;
import com.torrerio.creditsystemmodule.service.PersonInfoViewService;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;

public class PersonInfoFragment extends AppFragment {
    @BindView(R.id.lv_person_info)
    ListView mListView;
    //实体信息ID
    public String EnterpriseId;
    private PersonInfoViewService personInfoViewService;

    @Override
    protected int initContentView() {
        return R.layout.fragment_person_info;
    }

    @Override
    protected void initData() {
        super.initData();
        // Fails with ClassCastException if the host is not a CreditDetailActivity.
        EnterpriseId=  ((CreditDetailActivity)getActivity()).EnterpriseId;
        personInfoViewService=new PersonInfoViewService(mContext);

    }

    @Override
    protected void initView() {
        super.initView();
        // initData must have run first to set the service and ID.
        personInfoViewService.initView(EnterpriseId,mListView);
    }

}
