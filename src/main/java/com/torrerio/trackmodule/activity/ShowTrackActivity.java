/*
 * Shows one recorded track on a map: the screen reads a track's geometry string from the launching
 * Intent and hands it to ShowTrackControlService, which draws it inside the bound mapView
 * container. initData must run before initView, because initView uses the service that initData
 * creates. The back button closes the screen.
 */
package com.torrerio.trackmodule.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.torrerio.trackmodule.R;
import com.torrerio.trackmodule.R2;
import com.torrerio.trackmodule.service.ShowTrackControlService;

public class ShowTrackActivity extends AppActivity {

    @BindView(6500)
    FrameLayout mapView;
    private ShowTrackControlService showTrackControlService;
    public String geoLine;

    @Override
    protected int initContentCreat() {
        // Makes the status bar opaque and gives it the module's theme colour instead of a
        // translucent overlay.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        ARouter.getInstance().inject(this);
        return R.layout.activity_show_track;

    }

    @Override
    protected void initData() {
        super.initData();

        try {
            // getStringExtra returns null when the extra is absent, so geoLine can reach
            // initShowMap as null.
            geoLine = getIntent().getStringExtra("geoLine");
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil.e("geoJson=" + geoLine);

        // mapView is passed already bound, so it must be injected before initData runs.
        showTrackControlService = new ShowTrackControlService(mContext, mapView, this);
    }

    @Override
    protected void initView() {
        super.initView();

        showTrackControlService.initShowMap(geoLine);

    }

    /**
     * view点击事件统一处理
     *
     * @param view
     */
    @OnClick({R2.id.iv_track_back})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_track_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
