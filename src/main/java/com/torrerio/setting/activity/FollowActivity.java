/*
 * Shows five followed categories as pages of a NoScrollViewPager, switched only by tapping five
 * title labels. initData builds FollowViewService from the bound labels and pager, so the views
 * must be bound before it runs. initView then sets up the pages with the fragment manager and
 * marks the first label. Each label tap moves the pager to its page and passes that label to
 * initTitleView.
 */
package com.torrerio.setting.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrerio.setting.R;
import com.torrerio.setting.R2;
import com.torrerio.setting.service.FollowViewService;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.uiwidget.NoScrollViewPager;

import dev.utils.app.share.SharedUtils;

public class FollowActivity extends AppActivity {

    @BindView(R2.id.tv_hidden_point)
    TextView tvHiddenPoint;
    @BindView(R2.id.tv_disaster_situation)
    TextView tvDisasterSituation;
    @BindView(R2.id.tv_danger)
    TextView tvDanger;
    @BindView(R2.id.tv_risk)
    TextView tvRisk;
    @BindView(R2.id.tv_project)
    TextView tvProject;
    @BindView(6435)
    NoScrollViewPager mViewPager;


    /**
     * Created in initData and used from initView onward; it holds the five labels and the pager.
     */
    private FollowViewService followViewService;

    @Override
    protected int initContentCreat() {
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.them_color));

        return R.layout.activity_follow;
    }

    @Override
    protected void initData() {
        super.initData();
        followViewService = new FollowViewService(mContext, tvHiddenPoint, tvDisasterSituation, tvDanger, tvRisk, tvProject, mViewPager);
    }

    @Override
    protected void initView() {
        super.initView();
        followViewService.initTableLayout(getSupportFragmentManager());
        // The pager starts on its first page, so the first label is marked to match.
        followViewService.initTitleView(tvHiddenPoint);
    }


    @OnClick({
            R2.id.ll_back,
            R2.id.tv_hidden_point,
            R2.id.tv_disaster_situation,
            R2.id.tv_danger,
            R2.id.tv_risk,
            R2.id.tv_project})
    public void onViewClicked(View view) {
        // Page indices follow label order: hidden point 0, disaster situation 1, danger 2, risk 3,
        // project 4.
        int id = view.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.tv_hidden_point) {
            mViewPager.setCurrentItem(0);
            followViewService.initTitleView(tvHiddenPoint);
        } else if (id == R.id.tv_disaster_situation) {
            mViewPager.setCurrentItem(1);
            followViewService.initTitleView(tvDisasterSituation);
        } else if (id == R.id.tv_danger) {
            mViewPager.setCurrentItem(2);
            followViewService.initTitleView(tvDanger);
        } else if (id == R.id.tv_risk) {
            mViewPager.setCurrentItem(3);
            followViewService.initTitleView(tvRisk);
        } else if (id == R.id.tv_project) {
            mViewPager.setCurrentItem(4);
            followViewService.initTitleView(tvProject);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the stored SelectKey entry on leaving, so a later visit starts without that
        // value.
        SharedUtils.remove("SelectKey");
    }
}
