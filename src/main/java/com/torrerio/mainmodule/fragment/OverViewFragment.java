/*
 * Fragment that shows web content. initData creates an OverViewFragmentViewService from the
 * context, and initView passes it the activity and the bound FrameLayout so it can place its page
 * inside. The other lifecycle overrides only call super.
 */
package com.torrerio.mainmodule.fragment;

import android.widget.FrameLayout;

import butterknife.BindView;

import com.torrerio.mainmodule.R;
import com.torrerio.mainmodule.R2;
import com.torrerio.mainmodule.service.OverViewFragmentViewService;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;

public class OverViewFragment extends AppFragment {
    @BindView(R2.id.fl_web_view)
    FrameLayout fl_web_view;
    private OverViewFragmentViewService overViewFragmentViewService;

    @Override
    protected int initContentView() {
        return R.layout.bootomsheet_over_view_fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        overViewFragmentViewService = new OverViewFragmentViewService(mContext);
    }

    @Override
    protected void initView() {
        super.initView();
        // Relies on initData having run first, since the service is created there.
        overViewFragmentViewService.initWebViewPage(getActivity(), fl_web_view);
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
