/*
 * Shows a list of rainfall readings and a device count. The screen hands its work to
 * ActualRainfallViewService, which is created in initData and given the bound list and text views
 * in initView. The back area closes the screen.
 */
package com.torrerio.earlywarningmodule.activity;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrerio.earlywarningmodule.R;
import com.torrerio.earlywarningmodule.R2;
import com.torrerio.earlywarningmodule.service.ActualRainfallViewService;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;

public class ActualRainfallActivity extends AppActivity {

    @BindView(R2.id.tv_device_num)
    TextView tvDeviceNum;

    @BindView(R2.id.list_view_rainfall)
    ListView mListView;

    private ActualRainfallViewService actualRainfallViewService;

    /**
     * Clears the translucent status flag and asks to draw the bar background, so the fixed blue
     * can actually appear as the status bar colour. Returns the layout to inflate.
     */
    @Override
    protected int initContentCreat() {

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        //设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(Color.parseColor("#2D7CD9"));

        return R.layout.activity_actual_rainfall;
    }

    @Override
    protected void initData() {
        super.initData();
        // initView calls this object, so it must already exist by the time initView runs.
        actualRainfallViewService = new ActualRainfallViewService(mContext);
    }

    @Override
    protected void initView() {
        super.initView();
        actualRainfallViewService.initView(mListView, tvDeviceNum);
    }

    @OnClick(R2.id.ll_back)
    public void onViewClicked(View view) {
        int id = view.getId();
        // Only the back view is bound to this handler, but the id is checked anyway before the
        // activity is finished.
        if (id == R.id.ll_back) {
            finish();
        }
    }

}
