/*
 * Home page fragment: initData builds a HomeViewService over the bound grid, and initView asks it
 * to fill the grid, so initData must run first.
 */
package com.torrerio.mainmodule.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.torrerio.mainmodule.R;
import com.torrerio.mainmodule.service.HomeViewService;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView;

public class HomeFragment extends AppFragment {
    @BindView(6739)
    MyGridView myGridView;
    @BindView(8184)
    TextView tv_title_selected;
    private HomeViewService homeViewService;

    @Override
    protected int initContentView() {
        return R.layout.home_fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        homeViewService = new HomeViewService(mContext, myGridView);
    }

    @Override
    protected void initView() {
        super.initView();
        // Uses the service created in initData.
        homeViewService.initGridView();
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
    }
}
