/*
 * Shows the weather bulletin screen: a pull-to-refresh list managed by WeatherBulletinViewService,
 * plus a title and content pane filled from MeteorologicalData events received through EventBus.
 * The activity registers for events before the service loads data, has the service build the
 * adapter in initView, and unregisters in onDestroy. Only showMsg writes the two text views.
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
import com.torrerio.meteorologicalmodule.service.WeatherBulletinViewService;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeatherBulletinActivity extends AppActivity {
    @BindView(R2.id.smartLayout)
    SmartRefreshLayout smartLayout;
    @BindView(R2.id.list_view)
    ListView list_view;
    @BindView(R2.id.tv_msg_title)
    TextView tv_msg_title;
    @BindView(R2.id.tv_msg_content)
    TextView tv_msg_content;

    /**
     * Created in initData with the refresh layout and list, and used again by initView, so
     * initData must run first.
     */
    private WeatherBulletinViewService weatherBulletinViewService;

    /**
     * The status bar color takes effect only after the translucent flag is cleared and system-bar
     * drawing is enabled, hence this order.
     */
    @Override
    protected int initContentCreat() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//取消状态栏透明
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//添加Flag把状态栏设为可绘制模式
        window.setStatusBarColor(getResources().getColor(R.color.them_color));//设置状态栏颜色
        return R.layout.activity_weather_bulletin;
    }

    @Override
    protected void initData() {
        super.initData();
        // Registering before the service loads data means a MeteorologicalData event posted during
        // or right after that load reaches showMsg.
        EventBusUtils.register(this);
        weatherBulletinViewService = new WeatherBulletinViewService(mContext, smartLayout, list_view);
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
            WeatherBulletinActivity.this.finish();
        }
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver on the main thread, which is required because this
     * method writes to TextViews.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsg(MeteorologicalData meteorologicalData) {
        String title = meteorologicalData.getTitle();
        List<String> messages = meteorologicalData.getMessages();
        // Messages are concatenated with no separator: ["Sunny", "Breezy"] becomes "SunnyBreezy".
        // An empty list leaves the content empty, and a null list throws at size().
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
        // Unregistering stops EventBus from calling showMsg on the views of a destroyed screen.
        EventBusUtils.unregister(this);
    }
}
