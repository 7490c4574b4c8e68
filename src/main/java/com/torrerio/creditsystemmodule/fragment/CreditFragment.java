/*
 * Shows a refreshable list. initData builds a CreditViewService and an empty CreditCondition, and
 * initView hands both to the service with the bound SmartRefreshLayout and ListView. This fragment
 * needs no entity ID and no particular host activity, unlike the detail fragments.
 */
package com.torrerio.creditsystemmodule.fragment;

import android.widget.ListView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.creditsystemmodule.R;
import com.torrerio.creditsystemmodule.entity.obj.CreditCondition;
import com.torrerio.creditsystemmodule.service.CreditViewService;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;

public class CreditFragment extends AppFragment {
    @BindView(R.id.credit_smartLayout)
    SmartRefreshLayout smartLayout;
    @BindView(R.id.lv_credit)
    ListView mListView;

    private CreditCondition creditCondition;
    private CreditViewService creditViewService;

    @Override
    protected int initContentView() {
        return R.layout.fragment_credit;
    }

    @Override
    protected void initData() {
        super.initData();
        creditViewService=new CreditViewService(mContext);
        // A new default condition is made on every initData call, so no filter state survives a
        // re-initialisation.
        creditCondition=new CreditCondition();
    }

    @Override
    protected void initView() {
        super.initView();
        // Relies on initData having created both the service and the condition first.
        creditViewService.initView(creditCondition,smartLayout,mListView);
    }

    /**
     * Adds nothing to the base teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
