/*
 * Fragment showing a pull-to-refresh list of on-duty people, with loading and list handling
 * delegated to OnDutyPersonViewService. The service is created in initData and given the bound
 * views in initView, so initData must run first.
 */
package com.torrerio.realtimeearlymodule.fragment;

import android.widget.ListView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.realtimeearlymodule.R;
import com.torrerio.realtimeearlymodule.R2;
import com.torrerio.realtimeearlymodule.service.OnDutyPersonViewService;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;

public class OnDutyPersonFragment extends AppFragment {
    @BindView(R2.id.person_smartLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R2.id.lv_person)
    ListView lvPerson;

    private OnDutyPersonViewService onDutyPersonViewService;

    @Override
    protected int initContentView() {
        return R.layout.fragment_on_duty_person;
    }

    @Override
    protected void initData() {
        super.initData();
        onDutyPersonViewService = new OnDutyPersonViewService(mContext);
    }

    @Override
    protected void initView() {
        super.initView();
        // Both bound views go to the service here; this fragment does nothing further with them.
        onDutyPersonViewService.initViewPage(smartRefreshLayout, lvPerson);
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
    }
}
