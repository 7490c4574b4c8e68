/*
 * Runs the main early-warning screen: a tab layout over a pager, plus a title widget that shows
 * hidden-danger and monitoring-point counts. initData registers the activity on the event bus and
 * creates EarlyWarningViewService from the bound views. initView then sets up the tabs and starts
 * loading schemas and monitoring points through the service's control service. The counts come
 * back later as a TitleResultEvent. Activity results and view events are forwarded to the service,
 * and onDestroy unregisters from the bus.
 */
package com.torrerio.earlywarningmodule.activity;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.torrerio.earlywarningmodule.R;
import com.torrerio.earlywarningmodule.R2;
import com.torrerio.earlywarningmodule.entity.event.TitleResultEvent;
import com.torrerio.earlywarningmodule.service.EarlyWarningViewService;
import com.torrerio.earlywarningmodule.ui.BanViewPager;
import com.torrerio.earlywarningmodule.ui.HiddenDangerTitle;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EarlyWarningMainActivity extends AppActivity {

    @BindView(R2.id.view_pager)
    BanViewPager mViewPager;

    @BindView(R2.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R2.id.hiddenDangerTitle)
    HiddenDangerTitle hiddenDangerTitle;

    public EarlyWarningViewService warningViewService;

    @Override
    protected int initContentCreat() {

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        //设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // Takes the status bar colour from the theme colour resource. Clearing the translucent
        // flag first lets that colour show.
        window.setStatusBarColor(getResources().getColor(R.color.them_color));

        return R.layout.activity_early_warning_main;
    }

    @Override
    protected void initData() {
        super.initData();
        // Paired with the unregister in onDestroy. Registering before the loads start in initView
        // means a TitleResultEvent sent in reply can be received.
        EventBusUtils.register(this);
        // The service gets the pager, tabs, title widget and this activity; initView and
        // initViewEvent both depend on it existing.
        warningViewService = new EarlyWarningViewService(mContext, mViewPager, tabLayout, hiddenDangerTitle, this);

    }

    @Override
    protected void initView() {
        super.initView();
        // Tabs are set up first, then the two data requests start.
        warningViewService.initTableLayout();
        warningViewService.getEarlyWarningControlService().getSchemaList();
        warningViewService.getEarlyWarningControlService().getMonitoringPoints();
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
        warningViewService.initViewEvent();
    }


    /**
     * One handler serves both icons and tells them apart by view id: home closes the screen, and
     * search opens ActualRainfallActivity.
     */
    @OnClick({R2.id.iv_home, R2.id.iv_search})
    public void initViewEvent(View view) {

        if (view.getId() == R.id.iv_home) {
            finish();
        } else if (view.getId() == R.id.iv_search) {
            startActivity(new Intent(this, ActualRainfallActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other non-OK results stop here, so the control service only ever sees
        // RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        warningViewService.getEarlyWarningControlService().getOnActivityResult(requestCode, resultCode, data);

    }

    /**
     * Delivered on the main thread, so the title widget's views are changed on the UI thread. Both
     * counts are turned into text with + "".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTitleResult(TitleResultEvent titleResultEvent) {
        hiddenDangerTitle.setHiddenDangerNumber(titleResultEvent.getHiddenDangerPoint() + "");
        hiddenDangerTitle.setMonitoringNumber(titleResultEvent.getMonitoringPoints() + "");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the bus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBusUtils.unregister(this);
    }
}
