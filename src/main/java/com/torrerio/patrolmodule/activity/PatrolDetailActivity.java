/*
 * Shows one patrol record on a two-tab screen. initData takes the DailyPatrolTable from the
 * "PatrolTable" intent extra and builds PatrolDetailViewService around the view pager and the two
 * tab labels. initView then sets up the pages and picks the starting page from the record's update
 * type. Tab clicks move the pager, and closing the screen posts an UpdataFragmentEvent.
 */
package com.torrerio.patrolmodule.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrerio.databaselibrary.table.DailyPatrolTable;
import com.torrerio.patrolmodule.R;
import com.torrerio.patrolmodule.R2;
import com.torrerio.patrolmodule.entity.event.UpdataFragmentEvent;
import com.torrerio.patrolmodule.service.PatrolDetailViewService;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.uiwidget.NoScrollViewPager;

/**
 * @description: 巡查记录详情页面
 */

public class PatrolDetailActivity extends AppActivity {
    @BindView(R2.id.tv_daily_patrol)
    TextView tv_daily_patrol;
    @BindView(R2.id.tv_disaster_reporting)
    TextView tv_disaster_reporting;
    @BindView(R2.id.view_pager)
    NoScrollViewPager mViewPager;
    private PatrolDetailViewService patrolFragmentViewService;
    public DailyPatrolTable dailyPatrolTable;

    @Override
    protected int initContentCreat() {
        Window window = getWindow();
        //取消状态栏透明
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //添加Flag把状态栏设为可绘制模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        return R.layout.activity_patrol_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        try {
            // Any failure, including a cast error, is swallowed and leaves dailyPatrolTable null;
            // a missing extra also yields null.
            dailyPatrolTable = (DailyPatrolTable) getIntent().getSerializableExtra("PatrolTable");
        } catch (Exception e) {
        }

        patrolFragmentViewService = new PatrolDetailViewService(mContext, mViewPager, tv_daily_patrol, tv_disaster_reporting);
    }

    @Override
    protected void initView() {
        super.initView();
        // The pages are set up before any setCurrentItem call below.
        patrolFragmentViewService.initTableLayout(getSupportFragmentManager());
        tv_daily_patrol.setSelected(true);
        // Update type "1" opens page 0; every other value takes the else branch.
        if (dailyPatrolTable.getUpdateType().equals("1")) {  //1是日常巡查
            mViewPager.setCurrentItem(0);
        } else {  //2是灾情上报
            mViewPager.setCurrentItem(2);
        }
    }

    /**
     * The two tab labels map to pages 0 and 1 by view id.
     */
    @OnClick({R2.id.tv_daily_patrol, R2.id.tv_disaster_reporting, R2.id.iv_back})
    public void onViewClicked(View view) {
        int key = view.getId();
        if (key == R.id.tv_daily_patrol) {
            mViewPager.setCurrentItem(0);
        } else if (key == R.id.tv_disaster_reporting) {
            mViewPager.setCurrentItem(1);
        } else if (key == R.id.iv_back) {
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted with the same arguments the disaster details screen uses when it closes.
        EventBusUtils.post(new UpdataFragmentEvent("1", "2"));
    }
}
