/*
 * Shows the information-feedback screen: a tab bar and a view pager whose pages
 * InfoFeedBackViewService sets up, plus a back button that closes the screen. The service is
 * created in initData and used in initView, so initData must run first.
 */
package com.torrerio.realtimeearlymodule.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.torrerio.realtimeearlymodule.R;
import com.torrerio.realtimeearlymodule.R2;
import com.torrerio.realtimeearlymodule.service.InfoFeedBackViewService;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;

public class InfoFeedBackActivity extends AppActivity {
    @BindView(R2.id.tab_layout_title)
    TabLayout mTabLayout;
    @BindView(R2.id.view_pager)
    ViewPager mViewPager;
    private InfoFeedBackViewService infoFeedBackViewService;

    @Override
    protected int initContentCreat() {
        return R.layout.activity_info_feed_back;
    }

    @Override
    protected void initData() {
        super.initData();
        infoFeedBackViewService = new InfoFeedBackViewService(mContext);
    }


    @Override
    protected void initView() {
        super.initView();
        // Hands the bound views and this activity's fragment manager to the service, which uses
        // them to set up the pager and its tabs.
        infoFeedBackViewService.initViewPage(mTabLayout, mViewPager, getSupportFragmentManager());
    }

    @OnClick({R2.id.ll_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        }
    }
}
