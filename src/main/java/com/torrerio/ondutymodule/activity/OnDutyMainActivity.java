/*
 * Main on-duty screen. A non-swipeable pager, filled by OnDutyViewService, sits under three tab
 * labels (disaster, success, telephone) and one shared indicator view. initData creates the
 * service, and initView gives it the pager, the support fragment manager, the labels and the
 * indicator. The tab rows then switch pages by index. A news row opens EarlyWarningDetailActivity,
 * and the back row closes this screen.
 */
package com.torrerio.ondutymodule.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrerio.ondutymodule.R;
import com.torrerio.ondutymodule.R2;
import com.torrerio.ondutymodule.service.OnDutyViewService;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.uiwidget.NoScrollViewPager;

public class OnDutyMainActivity extends AppActivity {

    @BindView(R2.id.tv_disaster_info)
    TextView tvDisasterInfo;
    @BindView(R2.id.indicator)
    View indicator;
    @BindView(R2.id.scroll_viewpager)
    NoScrollViewPager noScrollViewPager;
    @BindView(R2.id.tv_success_info)
    TextView tvSuccessInfo;
    @BindView(R2.id.tv_telephone_info)
    TextView tvTelephoneInfo;

    private OnDutyViewService onDutyViewService;
    @Override
    protected int initContentCreat() {
        return R.layout.activity_on_duty_main;
    }

    @Override
    protected void initData() {
        super.initData();
        onDutyViewService = new OnDutyViewService(mContext);
    }

    @Override
    protected void initView() {
        super.initView();
        // The tab rows below select pages 0, 1 and 2. The pages the service installs must
        // therefore follow the label order disaster, success, telephone, or a tap opens the wrong
        // page.
        onDutyViewService.initView(noScrollViewPager,getSupportFragmentManager(),
                tvDisasterInfo,tvSuccessInfo,tvTelephoneInfo,indicator);
    }

    @OnClick({R2.id.ll_back, R2.id.ll_news, R2.id.ll_disaster_info, R2.id.ll_success_info, R2.id.ll_telephone_info})
    public void onViewClicked(View view) {
        int id = view.getId();
        if(id == R.id.ll_back){
            finish();
        }
        else if(id == R.id.ll_news){
            startActivity(new Intent(this,EarlyWarningDetailActivity.class));
        }
        else if(id == R.id.ll_disaster_info){
            noScrollViewPager.setCurrentItem(0);
        }
        else if(id == R.id.ll_success_info){
            noScrollViewPager.setCurrentItem(1);
        }
        else if(id == R.id.ll_telephone_info){
            noScrollViewPager.setCurrentItem(2);
        }
    }
}
