/*
 * Fills a ListView for one entity: the ID is copied from the host CreditDetailActivity, and
 * BadInfoViewService receives it together with the bound list.
 */
package com.torrerio.creditsystemmodule.fragment;

import android.widget.ListView;

import butterknife.BindView;

import com.torrerio.creditsystemmodule.R;
import com.torrerio.creditsystemmodule.activity.CreditDetailActivity;
import com.torrerio.creditsystemmodule.service.BadInfoViewService;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;

public class BadInfoFragment extends AppFragment {
    @BindView(R.id.lv_bad_info)
    ListView mListView;
    //实体信息ID
    public String EnterpriseId;
    private BadInfoViewService badInfoViewService;

    @Override
    protected int initContentView() {
        return R.layout.fragment_bad_info;
    }

    @Override
    protected void initData() {
        super.initData();
        // The cast requires the host to be a CreditDetailActivity, and any other host throws
        // ClassCastException. The ID is read once, so later changes on the activity are not seen.
        EnterpriseId=  ((CreditDetailActivity)getActivity()).EnterpriseId;
        badInfoViewService=new BadInfoViewService(mContext);

    }

    @Override
    protected void initView() {
        super.initView();
        // Needs initData to have run first, since the service and ID are set there.
        badInfoViewService.initView(EnterpriseId,mListView);
    }


}
