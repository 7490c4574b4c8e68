/*
 * Shows the real-time news list: RealTimeNewsViewService fills the list view inside a
 * pull-to-refresh layout, and the back button closes the screen. The service is created in
 * initData and used in initView, so that order is required.
 */
package com.torrerio.realtimeearlymodule.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.realtimeearlymodule.R;
import com.torrerio.realtimeearlymodule.R2;
import com.torrerio.realtimeearlymodule.service.RealTimeNewsViewService;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;

public class RealTimeNewsActivity extends AppActivity {
    private RealTimeNewsViewService realTimeNewsViewService;
    @BindView(R2.id.lv_news)
    ListView mListView;
    @BindView(R2.id.news_smartLayout)
    SmartRefreshLayout smartRefreshLayout;

    @Override
    protected int initContentCreat() {
        return R.layout.activity_real_time_news;
    }

    @Override
    protected void initData() {
        super.initData();
        realTimeNewsViewService = new RealTimeNewsViewService(mContext);
    }

    @Override
    protected void initView() {
        super.initView();
        // Both views must already be bound when this runs, because the service receives them
        // directly.
        realTimeNewsViewService.initView(smartRefreshLayout,mListView);
    }

    @OnClick(R2.id.ll_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        }
    }
}
