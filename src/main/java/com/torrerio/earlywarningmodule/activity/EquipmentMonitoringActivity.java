/*
 * Device status monitoring screen (route /EarlyWarningModule/Deviceinfo). It shows the device
 * count handed in by the home page as the "Num" extra, and the online rate of each city, which
 * EquipmentMontoringViewService loads and lists in short form until the "more" row is tapped.
 * The back area closes the screen.
 */
package com.torrerio.earlywarningmodule.activity;

import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torrerio.earlywarningmodule.R;
import com.torrerio.earlywarningmodule.service.EquipmentMontoringViewService;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;

public class EquipmentMonitoringActivity extends AppActivity {

    private EquipmentMontoringViewService equipmentMontoringViewService;

    @Override
    protected int initContentCreat() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#2D7CD9"));
        return R.layout.activity_equipment_monitoring;
    }

    @Override
    protected void initData() {
        super.initData();
        equipmentMontoringViewService = new EquipmentMontoringViewService(mContext);
    }

    @Override
    protected void initView() {
        super.initView();
        TextView tvDeviceNum = findViewById(R.id.tv_device_num);
        tvDeviceNum.setText(getIntent().getStringExtra("Num"));
        ListView listView = findViewById(R.id.list_view_device);
        LinearLayout llMore = findViewById(R.id.ll_more);
        equipmentMontoringViewService.initView(tvDeviceNum, listView, llMore);
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
    }
}
