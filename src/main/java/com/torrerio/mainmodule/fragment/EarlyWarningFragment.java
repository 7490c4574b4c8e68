/*
 * Shows the warning screen, with a map view taken from MainActivity's view service and warning
 * counts and entry points in a bottom sheet. Map and count setup only run once both storage and
 * phone-state permissions are granted: initData attaches the map and builds an
 * EarlyWarningFragmentViewService, and initView then starts the map and hands the text views to
 * that service. If the permissions are missing at first, the same setup is done in getGotoSetting
 * when an InitDataSuccessEvent arrives on the main thread. Clicks go through ARouter to search,
 * scanning, web pages carrying the stored access token, or native rainfall and device screens.
 */
package com.torrerio.mainmodule.fragment;

import com.torrerio.configlibrary.http.HttpConfigTag;
import android.Manifest;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torrerio.mainmodule.R;
import com.torrerio.mainmodule.R2;
import com.torrerio.mainmodule.activity.MainActivity;
import com.torrerio.mainmodule.service.EarlyWarningFragmentViewService;
import com.torrerio.mapping.MapView;
import com.torrerio.sinfcloud.basecomponent.entity.event.InitDataSuccessEvent;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;

import dev.utils.app.permission.PermissionUtils;
import dev.utils.app.share.SharedUtils;
import dev.utils.common.ObjectUtils;

import java.util.Map;

import org.devio.as.proj.ability.HiAbility;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 预警页面
 */
public class EarlyWarningFragment extends AppFragment {

    @BindView(R2.id.layout_tip_title)
    LayoutTipTitle layout_tip_title;
    @BindView(R2.id.map_location)
    LayoutMapLocation map_location;
    @BindView(R2.id.ll_map_view)
    LinearLayout ll_map_view;
    @BindView(R2.id.tv_red_num)
    TextView tv_red_num;
    @BindView(R2.id.tv_orange_num)
    TextView tv_orange_num;
    @BindView(R2.id.tv_yellow_num)
    TextView tv_yellow_num;
    @BindView(R2.id.tv_blue_num)
    TextView tv_blue_num;
    @BindView(R2.id.tv_equipment_num)
    TextView tv_equipment_num;
    @BindView(R2.id.tv_rainfall_num)
    TextView tv_rainfall_num;
    @BindView(R2.id.tv_rainfall_city)
    TextView tv_rainfall_city;
    @BindView(R2.id.ll_content_bottom_sheet)
    LinearLayout ll_content_bottom_sheet;


    /**
     * The map taken from the activity under the "earlyWarningFragment" key; it is added to
     * ll_map_view and taken out again while the fragment is hidden.
     */
    private MapView mapView;
    private EarlyWarningFragmentViewService earlyWarningFragmentViewService;
    /**
     * Both flags gate every map-related step; they start false and are set from the permission
     * checks in initData and onHiddenChanged.
     */
    private boolean storageGranted = false;
    private boolean phoneStateGranted = false;

    /**
     * The map collection returned by MainActivity's view service, read again each time setup runs.
     */
    private Map<String, MapView> mapViewMap;

    @Override
    protected int initContentView() {
        return R.layout.bootomsheet_early_warning_fragment;
    }


    @Override
    protected void initData() {
        super.initData();
        // Registered here and unregistered in onDestroy, so InitDataSuccessEvent reaches
        // getGotoSetting only between those two calls.
        EventBusUtils.register(this);
        /*true 已经获取过 false 未获取*/
        storageGranted = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        phoneStateGranted = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE);
        if (storageGranted && phoneStateGranted) {
            // The cast requires the host activity to be MainActivity; any other host throws
            // ClassCastException here.
            mapViewMap = ((MainActivity) getActivity()).mainViewService.getMapViewList();
            mapView = mapViewMap.get("earlyWarningFragment");
            // The view is added only when the key is present; the service is still built with
            // whatever value the map returned.
            if (mapView != null)
                ll_map_view.addView(mapView);
            earlyWarningFragmentViewService = new EarlyWarningFragmentViewService(mContext, mapView, map_location);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // initView relies on the flags and the service set in initData, so it must run after it.
        // When the flags are false, nothing is set up here and the work is left to getGotoSetting.
        if (storageGranted && phoneStateGranted) {
            earlyWarningFragmentViewService.initMapView();
            earlyWarningFragmentViewService.initView(tv_red_num, tv_orange_num, tv_yellow_num, tv_blue_num, tv_equipment_num, tv_rainfall_num, tv_rainfall_city,
                    layout_tip_title, ll_content_bottom_sheet);
        }
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
    }



    /**
     * 搜索、扫码及各预警入口的点击
     */
    @OnClick({R2.id.tv_search, R2.id.iv_scan_code,
            R2.id.ll_regional_warning, R2.id.ll_rainfall_information, R2.id.ll_professional_warning, R2.id.ll_live_rainfall, R2.id.ll_monitoring_equipment})
    public void initViewEvent(View view) {
        // Each id in the @OnClick list has exactly one branch; any other view id falls through and
        // does nothing.
        if (view.getId() == R.id.tv_search) {//搜索框
            ARouter.getInstance().build("/InquireModule/inquireMain").navigation();
        } else if (view.getId() == R.id.iv_scan_code) {//扫一扫
            HiAbility.INSTANCE.openScanActivity(getActivity());
        } else if (view.getId() == R.id.ll_regional_warning) {
            ARouter.getInstance().build("/WebViewModule/WebViewMain").withString("webUrl", "http://" + HttpConfigTag.server("203.0.113.10:12000") + "/sichuanApi/mobile/earlyWarning?access_token=" + SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")).navigation();
        } else if (view.getId() == R.id.ll_rainfall_information) {
            // The token is read at click time, so a token stored after the fragment was created is
            // still used.
            String token = SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN");
            ARouter.getInstance().build("/WebViewModule/WebViewMain").withString("webUrl", "http://rainfall-portal.example/caiyunSinglePage?access_token=" + token).navigation();
        } else if (view.getId() == R.id.ll_professional_warning) {
            ARouter.getInstance().build("/WebViewModule/WebViewMain").withString("webUrl", "http://" + HttpConfigTag.server("203.0.113.10:12000") + "/sichuanApi/mobile/professionalEarlyWarning?access_token=" + SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")).navigation();
        } else if (view.getId() == R.id.ll_live_rainfall) {
            ARouter.getInstance().build("/EarlyWarningModule/ActualRainfall").navigation();
        } else if (view.getId() == R.id.ll_monitoring_equipment) {
            // The text currently shown as the equipment count is passed on unchanged as the "Num"
            // string extra.
            ARouter.getInstance().build("/EarlyWarningModule/Deviceinfo").withString("Num", tv_equipment_num.getText().toString()).navigation();
        }
    }

    /**
     * 数据初始化成功后加载地图并初始化页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGotoSetting(InitDataSuccessEvent goToSettingEvent) {
        // This runs on the main thread because of ThreadMode.MAIN, and only when the event is
        // non-empty and isOrNot() is true. It repeats the initData and initView setup without
        // checking permissions again.
        if (ObjectUtils.isNotEmpty(goToSettingEvent) && goToSettingEvent.isOrNot()) {
            mapViewMap = ((MainActivity) getActivity()).mainViewService.getMapViewList();
            mapView = mapViewMap.get("earlyWarningFragment");
            ll_map_view.addView(mapView);
            earlyWarningFragmentViewService = new EarlyWarningFragmentViewService(mContext, mapView, map_location);
            earlyWarningFragmentViewService.initMapView();
            earlyWarningFragmentViewService.initView(tv_red_num, tv_orange_num, tv_yellow_num, tv_blue_num, tv_equipment_num, tv_rainfall_num, tv_rainfall_city,
                    layout_tip_title, ll_content_bottom_sheet);
        }
    }

    /**
     * fragment显示隐藏切换
     *
     * @param tag true 隐藏，false 显示
     */
    @Override
    public void onHiddenChanged(boolean tag) {
        super.onHiddenChanged(tag);
        // Permissions are checked again on every show or hide, so a grant made after initData
        // takes effect here.
        storageGranted = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        phoneStateGranted = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE);
        if (storageGranted && phoneStateGranted) {
            // A true tag means the fragment is being hidden, and the map view is detached from
            // ll_map_view until it is shown again.
            if (tag) {
                LogUtil.e("----EarlyWarningFragment隐藏----");
                ll_map_view.removeView(mapView);
            } else {
                LogUtil.e("------EarlyWarningFragment显示----");
                // The null check keeps addView from being handed a null child, which ViewGroup
                // rejects with an exception.
                if (mapView != null)
                    ll_map_view.addView(mapView);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This unregister pairs with the register call in initData.
        EventBusUtils.unregister(this);
    }
}
