/*
 * Shows the monitoring bulletin screen: a pull-to-refresh list driven by
 * MonitoringBulletinViewService, and a title and content pane filled from MeteorologicalData
 * events delivered by EventBus. The activity registers for events before the service loads data,
 * has the service build the list adapter in initView, and unregisters in onDestroy. showMsg is the
 * only code that writes the two text views.
 */
package com.torrerio.meteorologicalmodule.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.meteorologicalmodule.R;
import com.torrerio.meteorologicalmodule.R2;
import com.torrerio.meteorologicalmodule.entity.response.MeteorologicalData;
import com.torrerio.meteorologicalmodule.service.MonitoringBulletinViewService;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MonitoringBulletinActivity extends AppActivity {
    @BindView(R2.id.smartLayout)
    SmartRefreshLayout smartLayout;
    @BindView(R2.id.list_view)
    ListView list_view;
    @BindView(R2.id.tv_msg_title)
    TextView tv_msg_title;
    @BindView(R2.id.tv_msg_content)
    TextView tv_msg_content;

    /**
     * Built in initData along with the refresh layout and list, and used again in initView to
     * create the adapter, so initData must run first.
     */
    private MonitoringBulletinViewService weatherBulletinViewService;

    /**
     * The status bar color only shows once the translucent flag is cleared and system-bar drawing
     * is enabled, which is why these calls come in this order.
     */
    @Override
    protected int initContentCreat() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//取消状态栏透明
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//添加Flag把状态栏设为可绘制模式
        window.setStatusBarColor(getResources().getColor(R.color.them_color));//设置状态栏颜色
        return R.layout.activity_monitoring_bulletin;
    }

    @Override
    protected void initData() {
        super.initData();
        // Registration comes before the service loads data, so a MeteorologicalData event posted
        // during or right after that load already reaches showMsg.
        EventBusUtils.register(this);
        weatherBulletinViewService = new MonitoringBulletinViewService(mContext, smartLayout, list_view);
        weatherBulletinViewService.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        weatherBulletinViewService.initAdapter();
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
    }

    @OnClick({R2.id.iv_home})
    public void initViewEvent(View v) {
        if (v.getId() == R.id.iv_home) {
            MonitoringBulletinActivity.this.finish();
        }
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver this event on the main thread, which is needed
     * because the method writes to TextViews.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsg(MeteorologicalData meteorologicalData) {
        String title = meteorologicalData.getTitle();
        List<String> messages = meteorologicalData.getMessages();
        // Messages are joined with no separator, so ["Rain", "Wind"] becomes "RainWind". An empty
        // list leaves the content blank, and a null list throws at size().
        String contents = "";
        for (int i = 0; i < messages.size(); i++) {
            contents = contents + messages.get(i);
        }
        tv_msg_title.setText(title);
        tv_msg_content.setText(contents);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from calling showMsg on the views of a destroyed
        // screen.
        EventBusUtils.unregister(this);
    }
}
