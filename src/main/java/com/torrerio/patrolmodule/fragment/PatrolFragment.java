/*
 * Hosts the daily patrol and disaster reporting pages in a NoScrollViewPager and switches between
 * them with two tab labels. A PatrolFragmentViewService built in initData sets up the pager and
 * its adapter in initView; clicks on the labels then select page 0 or 1.
 */
package com.torrerio.patrolmodule.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrerio.patrolmodule.R;
import com.torrerio.patrolmodule.R2;
import com.torrerio.patrolmodule.service.PatrolFragmentViewService;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;
import com.torrerio.sinfcloud.baselibrary.uiwidget.NoScrollViewPager;

/**
 * Describe:日常巡查、灾情上报界面
 */
public class PatrolFragment extends AppFragment {
    @BindView(R2.id.tv_daily_patrol)
    TextView tv_daily_patrol;
    @BindView(R2.id.tv_disaster_reporting)
    TextView tv_disaster_reporting;
    @BindView(R2.id.m_view_page)
    NoScrollViewPager mViewPager;
    private PatrolFragmentViewService patrolFragmentViewService;

    @Override
    protected int initContentView() {
        return R.layout.fragment_patrol;
    }

    @Override
    protected void initData() {
        super.initData();
        patrolFragmentViewService = new PatrolFragmentViewService(mContext, mViewPager, tv_daily_patrol, tv_disaster_reporting);
    }

    @Override
    protected void initView() {
        super.initView();
        //初始化ViewPager+FragmentAdapter
        patrolFragmentViewService.initTableLayout(getChildFragmentManager());
        // Marks the daily patrol label as selected to match the pager's starting page.
        tv_daily_patrol.setSelected(true);
    }

    @OnClick({R2.id.tv_daily_patrol, R2.id.tv_disaster_reporting})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_daily_patrol) {//日常巡查
            // Page 0 is daily patrol and page 1 is disaster reporting, the order the service's
            // adapter must keep.
            mViewPager.setCurrentItem(0);
        } else if (id == R.id.tv_disaster_reporting) {//灾情上报
            mViewPager.setCurrentItem(1);

        }
    }
}
