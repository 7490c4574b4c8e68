/*
 * Shows one entity's basic details in five bound TextViews. The entity ID is taken from the host
 * CreditDetailActivity in initData, which also creates BasicInfoViewService. initView then passes
 * the ID and all five views to that service, so initData must run before initView.
 */
package com.torrerio.creditsystemmodule.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.torrerio.creditsystemmodule.R;
import com.torrerio.creditsystemmodule.activity.CreditDetailActivity;
import com.torrerio.creditsystemmodule.service.BasicInfoViewService;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;

public class BasicInfoFragment extends AppFragment {
    //实体信息ID
    public String EnterpriseId;
    private BasicInfoViewService basicInfoViewService;
    @BindView(R.id.tv_title)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.tv_total)
    TextView tvCredit;
    @BindView(R.id.tv_year)
    TextView tvTime;
    @BindView(R.id.tv_organization)
    TextView tvOrgan;

    @Override
    protected int initContentView() {
        return R.layout.fragment_basic_info;
    }

    @Override
    protected void initData() {
        super.initData();
        // Only works inside a CreditDetailActivity, because any other host makes the cast throw
        // ClassCastException.
        EnterpriseId=  ((CreditDetailActivity)getActivity()).EnterpriseId;
        basicInfoViewService=new BasicInfoViewService(mContext);

    }

    @Override
    protected void initView() {
        super.initView();
        // The order of the views must match the parameter order of BasicInfoViewService.initView.
        basicInfoViewService.initView(EnterpriseId,tvName, tvAddress, tvCredit, tvTime,tvOrgan);
    }
}
