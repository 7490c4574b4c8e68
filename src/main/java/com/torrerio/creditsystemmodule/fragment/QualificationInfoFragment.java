/*
 * Fills a ListView for one entity through QualificationInfoViewService. initData copies the ID
 * from the host CreditDetailActivity and builds the service. initView then hands the service the
 * ID and list, so the two steps must run in that order.
 */
package com.torrerio.creditsystemmodule.fragment;

import android.widget.ListView;

import butterknife.BindView;

import com.torrerio.creditsystemmodule.R;
import com.torrerio.creditsystemmodule.activity.CreditDetailActivity;
import com.torrerio.creditsystemmodule.service.QualificationInfoViewService;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;

public class QualificationInfoFragment extends AppFragment {
    @BindView(R.id.lv_qualification_info)
    ListView mListView;
    //实体信息ID
    public String EnterpriseId;
    private QualificationInfoViewService qualificationInfoViewService;

    @Override
    protected int initContentView() {
        return R.layout.fragment_qualification_info;
    }

    @Override
    protected void initData() {
        super.initData();
        // The host must be a CreditDetailActivity, or the cast throws.
        EnterpriseId=  ((CreditDetailActivity)getActivity()).EnterpriseId;
        qualificationInfoViewService=new QualificationInfoViewService(mContext);

    }

    @Override
    protected void initView() {
        super.initView();
        // The ID used here is the value captured in initData.
        qualificationInfoViewService.initView(EnterpriseId,mListView);
    }
}
