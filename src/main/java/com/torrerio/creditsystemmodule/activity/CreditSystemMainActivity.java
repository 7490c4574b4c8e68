/*
 * Main credit screen with two pages, credit and lost credit, in a NoScrollViewPager. initData
 * creates CreditSystemViewService. initView passes it the fragment manager, the pager, both tab
 * labels and both indicator lines, so initData must have run before initView. onViewClicked either
 * closes the screen or selects a page.
 */
package com.torrerio.creditsystemmodule.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrerio.creditsystemmodule.R;
import com.torrerio.creditsystemmodule.R2;
import com.torrerio.creditsystemmodule.service.CreditSystemViewService;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.uiwidget.NoScrollViewPager;

public class CreditSystemMainActivity extends AppActivity {

    @BindView(R2.id.tv_credit)
    TextView tvCredit;
    @BindView(R2.id.tv_lost_credit)
    TextView tvLostCredit;
    @BindView(R2.id.view_line1)
    View indicator1;
    @BindView(R2.id.view_line2)
    View indicator2;
    @BindView(R2.id.viewpager)
    NoScrollViewPager mViewPager;

    private CreditSystemViewService creditSystemViewService;

    @Override
    protected int initContentCreat() {
        Window window = getWindow();
        //清除透明状态栏标志
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        return R.layout.activity_credit_system_main;
    }

    @Override
    protected void initData() {
        super.initData();
        // The service must exist before initView calls it.
        creditSystemViewService = new CreditSystemViewService(mContext);
    }

    @Override
    protected void initView() {
        super.initView();
        // Labels and indicators are passed in page order, credit first, matching pages 0 and 1 in
        // onViewClicked.
        creditSystemViewService.initView(getSupportFragmentManager(), mViewPager, tvCredit, tvLostCredit, indicator1, indicator2);
    }

    /**
     * rl_credit selects page 0, rl_lost_credit selects page 1, and ll_back finishes the activity.
     */
    @OnClick({R2.id.ll_back, R2.id.rl_credit, R2.id.rl_lost_credit, R2.id.tv_select})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.tv_select) {
        } else if (id == R.id.rl_credit) {
            mViewPager.setCurrentItem(0);
        } else if (id == R.id.rl_lost_credit) {
            mViewPager.setCurrentItem(1);
        }
    }

}
