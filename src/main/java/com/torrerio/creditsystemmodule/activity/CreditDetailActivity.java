/*
 * Shows the credit details of one natural or legal person as four tabs in a NoScrollViewPager.
 * initContentCreat colours the status bar and returns the layout. initData reads the intent extras
 * and creates CreditDetailViewService. initView then hands that service the four tab labels, their
 * indicator lines, the pager and the fragment manager, and onViewClicked moves the pager when a
 * header row is tapped.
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
import com.torrerio.creditsystemmodule.service.CreditDetailViewService;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.uiwidget.NoScrollViewPager;

/**
 * Description : 自然人、法人的信用详情
 */
public class CreditDetailActivity extends AppActivity {


    @BindView(R2.id.tv_basic_info)
    TextView tvBasicInfo;
    @BindView(R2.id.view_line1)
    View indicator1;
    @BindView(R2.id.tv_qualification_info)
    TextView tvQualificationInfo;
    @BindView(R2.id.view_line2)
    View indicator2;
    @BindView(R2.id.tv_person_info)
    TextView tvPersonInfo;
    @BindView(R2.id.view_line3)
    View indicator3;
    @BindView(R2.id.tv_bad_info)
    TextView tvBadInfo;
    @BindView(R2.id.view_line4)
    View indicator4;
    @BindView(R2.id.scroll_viewpager)
    NoScrollViewPager mViewPager;

    private CreditDetailViewService creditDetailViewService;

    public String EnterpriseId;
    public String flag;

    @Override
    protected int initContentCreat() {
        Window window = getWindow();
        //清除透明状态栏标志
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        return R.layout.activity_credit_detail;
    }

    @Override
    protected void initData() {
        super.initData();

        try {
            // getStringExtra returns null when the extra is absent, so EnterpriseId and flag may
            // be null. The try blocks only log unexpected failures and leave the field unchanged.
            EnterpriseId = getIntent().getStringExtra("EnterpriseId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            flag = getIntent().getStringExtra("Credit");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The service is created here because initView uses it, and initView would hit a null
        // service if it ran before initData.
        creditDetailViewService = new CreditDetailViewService(mContext);

    }

    @Override
    protected void initView() {
        super.initView();

        // The four labels and the four indicators are each passed in the same order as pages 0 to
        // 3 in onViewClicked.
        creditDetailViewService.initView(tvBasicInfo, tvQualificationInfo, tvPersonInfo, tvBadInfo, mViewPager, getSupportFragmentManager(),
                indicator1, indicator2, indicator3, indicator4);


    }

    /**
     * Tapping a header row selects its page directly: rl_basic_info goes to page 0,
     * rl_qualification_info to 1, rl_person_info to 2 and rl_bad_info to 3. ll_back closes the
     * screen.
     */
    @OnClick({R2.id.ll_back, R2.id.rl_basic_info, R2.id.rl_qualification_info, R2.id.rl_person_info, R2.id.rl_bad_info})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.tv_select) {
        } else if (id == R.id.rl_basic_info) {
            mViewPager.setCurrentItem(0);
        } else if (id == R.id.rl_qualification_info) {
            mViewPager.setCurrentItem(1);
        } else if (id == R.id.rl_person_info) {
            mViewPager.setCurrentItem(2);
        } else if (id == R.id.rl_bad_info) {
            mViewPager.setCurrentItem(3);
        }
    }

}
