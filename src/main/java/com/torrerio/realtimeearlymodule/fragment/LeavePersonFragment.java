/*
 * Fragment showing a pull-to-refresh list, with all loading and list handling delegated to
 * LeavePersonViewService. The service is created in initData and handed the bound views in
 * initView, so initData must run first or initView meets a null service.
 */
package com.torrerio.realtimeearlymodule.fragment;

import android.widget.ListView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.realtimeearlymodule.R;
import com.torrerio.realtimeearlymodule.R2;
import com.torrerio.realtimeearlymodule.service.LeavePersonViewService;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;

public class LeavePersonFragment extends AppFragment {

    @BindView(R2.id.leave_smartLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R2.id.lv_leave)
    ListView lvLeave;

    private LeavePersonViewService leavePersonViewService;

    @Override
    protected int initContentView() {
        return R.layout.fragment_leave_person;
    }

    @Override
    protected void initData() {
        super.initData();
        leavePersonViewService = new LeavePersonViewService(mContext);
    }

    @Override
    protected void initView() {
        super.initView();
        // Both bound views go to the service here; nothing else in this fragment touches them
        // afterwards.
        leavePersonViewService.initViewPage(smartRefreshLayout, lvLeave);
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
    }
}
