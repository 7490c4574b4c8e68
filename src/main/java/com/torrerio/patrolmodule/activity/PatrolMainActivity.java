/*
 * Shows the list of daily patrol and disaster reports in a pull-to-refresh list, with an
 * empty-data layout, and a back button that closes the screen. The activity only sets up the
 * window and the layout. PatrolMainViewService gets the context, the empty-state view and the
 * refresh layout, loads the records, and then takes over the list view and its events.
 */
package com.torrerio.patrolmodule.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.patrolmodule.R;
import com.torrerio.patrolmodule.R2;
import com.torrerio.patrolmodule.service.PatrolMainViewService;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;

/**
 * 说明: Main界面
 */
public class PatrolMainActivity extends AppActivity {


    @BindView(R2.id.patrol_main_list_view)
    ListView mListView;
    @BindView(R2.id.rl_none_data)
    RelativeLayout rl_none_data;
    @BindView(R2.id.smartLayout)
    SmartRefreshLayout smartLayout;
    private PatrolMainViewService patrolMainViewService;

    /**
     * Clears translucency and turns on system bar background drawing so that the solid status bar
     * color set next is actually painted. Returns the layout that the base class inflates.
     */
    @Override
    protected int initContentCreat() {
        Window window = getWindow();
        //取消状态栏透明
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //添加Flag把状态栏设为可绘制模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        return R.layout.activity_patrol_main_report;
    }

    @Override
    protected void initData() {
        super.initData();
        //获取日常巡查表数据
        patrolMainViewService = new PatrolMainViewService(mContext,rl_none_data,smartLayout);
        // The service is built here from views that must already be bound. initView and
        // initViewEvent use it below, so initData has to run before them.
        patrolMainViewService.getDailyPatrolTableList(true);

    }

    @Override
    protected void initView() {
        super.initView();
        patrolMainViewService.initView(mListView);

    }


    @Override
    protected void initViewEvent() {
        super.initViewEvent();
        patrolMainViewService.initViewEvent();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @OnClick({R2.id.iv_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

}
