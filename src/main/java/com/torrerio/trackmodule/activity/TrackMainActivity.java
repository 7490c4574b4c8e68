/*
 * Hosts the track list: it binds a ListView and a SmartRefreshLayout and hands both to
 * TrackMainViewService, which owns the list logic. The activity also relays EventBus events to
 * that service. The adapter posts AdapterCheckEvent when a row's check box changes, and posts the
 * edited TrajectoryTable after a rename. UploadResultEvent reports an upload outcome. The activity
 * registers for events in initData and unregisters in onDestroy.
 */
package com.torrerio.trackmodule.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.databaselibrary.table.TrajectoryTable;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.trackmodule.R;
import com.torrerio.trackmodule.R2;
import com.torrerio.trackmodule.entity.event.AdapterCheckEvent;
import com.torrerio.trackmodule.entity.event.UploadResultEvent;
import com.torrerio.trackmodule.service.TrackMainViewService;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrackMainActivity extends AppActivity {

    @BindView(R2.id.lv_list_view)
    ListView lv_list_view;
    @BindView(R2.id.smartLayout)
    SmartRefreshLayout smartLayout;

    private TrackMainViewService trackMainViewService;

    @Override
    protected int initContentCreat() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        return R.layout.activity_track_mian;
    }

    @Override
    protected void initData() {
        super.initData();
        // Registering here, before the service exists, means an event delivered early would reach
        // a null trackMainViewService.
        EventBusUtils.register(this);
        // Requires lv_list_view and smartLayout to be bound already, since the service keeps these
        // references.
        trackMainViewService = new TrackMainViewService(mContext, lv_list_view, smartLayout);
    }

    @Override
    protected void initView() {
        super.initView();
        trackMainViewService.initView();
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
        trackMainViewService.initViewEvent();
    }

    /**
     * Named like the no-argument lifecycle hook, but this overload takes a View and is the click
     * handler that the view binding wires to iv_back.
     */
    @OnClick({R2.id.iv_back})
    public void initViewEvent(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * EventBus picks a subscriber by parameter type, so the two getAdapterCheck overloads receive
     * different events; all of them are delivered on the main thread because they touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAdapterCheck(AdapterCheckEvent checkEvent) {
        trackMainViewService.adapterCheck(checkEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUploadResult(UploadResultEvent uploadResultEvent) {
        trackMainViewService.uploadResult(uploadResultEvent);
    }

    /**
     * Receives the TrajectoryTable that the adapter posts after a rename, so the service can apply
     * the new name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAdapterCheck(TrajectoryTable trajectoryTable) {
        trackMainViewService.updateTrackName(trajectoryTable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering balances the register call in initData, so no events reach a destroyed
        // activity.
        EventBusUtils.unregister(this);
    }
}
