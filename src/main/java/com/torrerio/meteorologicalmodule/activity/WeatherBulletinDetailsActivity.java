/*
 * Detail screen for a bulletin that sets a themed status bar and its layout, then creates
 * WeatherBulletinDetailsViewService in initData. In initView it hands the five bound views to that
 * service, which relies on initData having run first. Tapping the home icon closes the activity.
 */
package com.torrerio.meteorologicalmodule.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrerio.meteorologicalmodule.R;
import com.torrerio.meteorologicalmodule.service.WeatherBulletinDetailsViewService;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;

/**
 * 气象公报详情
 */
public class WeatherBulletinDetailsActivity extends AppActivity {
    @BindView(6997)
    TextView tv_file_type;//公报类型
    @BindView(7089)
    TextView tv_time;// 时间
    @BindView(7076)
    TextView tv_sending_unit;//发送单位
    @BindView(7066)
    TextView tv_receiving_unit;//接收单位
    @BindView(6559)
    ListView lv_file;//文件
    private WeatherBulletinDetailsViewService weatherBulletinDetailsViewService;

    @Override
    protected int initContentCreat() {
        // The window applies setStatusBarColor only when FLAG_TRANSLUCENT_STATUS is cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, hence the two flag calls first.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        return R.layout.activity_weather_bulletin_details;
    }

    @Override
    protected void initData() {
        super.initData();
        weatherBulletinDetailsViewService = new WeatherBulletinDetailsViewService(mContext);
    }

    @Override
    protected void initView() {
        super.initView();
        weatherBulletinDetailsViewService.initView(tv_file_type, tv_time, tv_sending_unit, tv_receiving_unit, lv_file);
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
    }

    @OnClick({6427})
    public void initViewEvent(View view) {
        if (view.getId() == R.id.iv_home) {
            finish();
        }
    }
}
