/*
 * Shows a refreshable list backed by LostCreditSystemViewService. initData creates the service and
 * a default LostCreditCondition, then initView passes both with the bound SmartRefreshLayout and
 * ListView. Like CreditFragment, it takes no entity ID from its host.
 */
package com.torrerio.creditsystemmodule.fragment;

import android.widget.ListView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.creditsystemmodule.R;
import com.torrerio.creditsystemmodule.entity.obj.LostCreditCondition;
import com.torrerio.creditsystemmodule.service.LostCreditSystemViewService;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;

public class LostCreditFragment extends AppFragment {
    @BindView(R.id.lost_credit_smartLayout)
    SmartRefreshLayout smartLayout;
    @BindView(R.id.lv_lost_credit)
    ListView mListView;

    private LostCreditCondition lostCreditCondition;
    private LostCreditSystemViewService lostCreditSystemViewService;

    @Override
    protected int initContentView() {
        return R.layout.fragment_lost_credit;
    }

    @Override
    protected void initData() {
        super.initData();
        // Each initData call starts from a new condition, dropping any earlier filter.
        lostCreditCondition=new LostCreditCondition();
        lostCreditSystemViewService=new LostCreditSystemViewService(mContext);

    }

    @Override
    protected void initView() {
        super.initView();
        // Requires initData to have run, or the service reference is still null.
        lostCreditSystemViewService.initView(lostCreditCondition,smartLayout,mListView);
    }
}
