/*
 * Hosts the real-time early-warning screen: a tab bar, a pager and a title bar, all driven by
 * RealTimeEarlyWarningViewService. The route extras give an optional administrative division and a
 * spans string, and both go to the service together with the bound views. The activity is
 * subscribed to EventBus from initData until onDestroy. It forwards each PageChangeEvent to the
 * service's RefreshData on the main thread. The back button closes the screen.
 */
package com.torrerio.realtimeearlymodule.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable;
import com.torrerio.realtimeearlymodule.R;
import com.torrerio.realtimeearlymodule.R2;
import com.torrerio.realtimeearlymodule.entity.event.PageChangeEvent;
import com.torrerio.realtimeearlymodule.service.RealTimeEarlyWarningViewService;
import com.torrerio.realtimeearlymodule.ui.RealTimeTitle;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.uiwidget.NoScrollViewPager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RealTimeEarlyWarningActivity extends AppActivity {

    @BindView(R2.id.tab_layout_title)
    TabLayout tab_layout_title;
    @BindView(R2.id.view_pager)
    NoScrollViewPager view_pager;
    @BindView(R2.id.title_view)
    RealTimeTitle realTimeTitle;

    //街道
    @Autowired(name = "administrativeDivisions")
    public AdministrativeDivisionsTable administrativeDivisionsTable;
    //风险点还是监控
    @Autowired()
    public String spans;
    @BindView(R2.id.tv_batch_reminder)
    TextView tvBatchReminder;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    private RealTimeEarlyWarningViewService realTimeEarlyWarningViewService;

    @Override
    protected int initContentCreat() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.them_color));

        // Fills administrativeDivisionsTable and spans from the intent extras; initData passes
        // both to the service.
        ARouter.getInstance().inject(this);
        return R.layout.activity_real_time_early_warning;
    }

    @Override
    protected void initData() {
        super.initData();
        // Paired with the unregister call in onDestroy; without that call the destroyed activity
        // would stay subscribed.
        EventBusUtils.register(this);
        realTimeEarlyWarningViewService = new RealTimeEarlyWarningViewService(mContext, tvTitle, tab_layout_title,
                view_pager, this, realTimeTitle, administrativeDivisionsTable, spans);
        // The division is optional; when it is absent, the area text keeps its layout value.
        if (administrativeDivisionsTable != null)
            realTimeTitle.tvArea.setText(administrativeDivisionsTable.getName());
    }

    @Override
    protected void initView() {
        super.initView();
        realTimeEarlyWarningViewService.initViewPage();
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
    }

    @OnClick({R2.id.ll_back, R2.id.iv_search})
    public void initViewEvent(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        } else if (view.getId() == R.id.iv_search) {
            // search has no action here
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPage(PageChangeEvent pageChangeEvent) {
        realTimeEarlyWarningViewService.RefreshData(pageChangeEvent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }
}
