/*
 * Shows a refreshable list of disaster entries under a title bar set up for year queries, and
 * hands all loading and list behaviour to DisasterMainViewService. Routing arguments are injected
 * first. initData then builds the service from the bound views and injected fields, initView
 * starts the server request, and initViewEvent wires the service's listeners. An EventBus
 * subscription passes follow changes to the service; it is registered in initData and unregistered
 * in onDestroy.
 */
package com.torrerio.professionalwarningmodule.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable;
import com.torrerio.earlywarningmodule.ui.HiddenDangerTitle;
import com.torrerio.professionalwarningmodule.R;
import com.torrerio.professionalwarningmodule.R2;
import com.torrerio.professionalwarningmodule.service.DisasterMainViewService;
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEvent;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DisasterMainActivity extends AppActivity {
    public String cityName;
    public String tableName;
    public AdministrativeDivisionsTable administrativeDivisionsTable;
    @BindView(R2.id.smartLayout)
    SmartRefreshLayout smartLayout;
    @BindView(R2.id.list_view)
    ListView list_view;
    @BindView(R2.id.tv_title_number)
    TextView tv_title_num;
    @BindView(R2.id.hiddenDangerTitle)
    HiddenDangerTitle hiddenDangerTitle;
    private DisasterMainViewService disasterMainViewService;

    @Override
    protected int initContentCreat() {
        // setStatusBarColor only shows when the translucent-status flag is cleared and the
        // system-bar-background flag is set, so both flag changes must come before it.
        Window window = getWindow();
        int option = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.clearFlags(option);

        option = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        window.addFlags(option);

        //主题色
        int color = getResources().getColor(R.color.them_color);
        window.setStatusBarColor(color);
        // Fills cityName, tableName and administrativeDivisionsTable from the intent; this must
        // happen before initData, which passes those values to the service.
        ARouter.getInstance().inject(this);
        return R.layout.activity_disaster_main;
    }

    @Override
    protected void initData() {
        super.initData();
        EventBusUtils.register(this);
        hiddenDangerTitle.isShowTitleParentContainer(false);
        hiddenDangerTitle.isShowFilter(false);
        hiddenDangerTitle.isShowQueryYear(true);
        // The service is built once from the bound views and injected arguments. initView,
        // initViewEvent and getAttentionEvent all dereference it, so they fail if this line has
        // not run.
        disasterMainViewService = new DisasterMainViewService(mContext, smartLayout, list_view, tv_title_num, hiddenDangerTitle, cityName, tableName, administrativeDivisionsTable);
    }

    @Override
    protected void initView() {
        super.initView();
        disasterMainViewService.getServerData();
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
        disasterMainViewService.initViewEvent();
    }

    @OnClick({R2.id.ll_back})
    public void initViewEvent(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        }
    }

    /**
     * Delivery on the main thread lets the service update list views directly from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAttentionEvent(AttentionInfoEvent event) {
        disasterMainViewService.getAttentionInfoEventResult(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }
}
