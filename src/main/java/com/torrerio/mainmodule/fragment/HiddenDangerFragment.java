/*
 * Shows the hidden-danger page by taking the map view stored under "hiddenDangerFragment" in the
 * host MainActivity's map collection, mounting it in a container, and passing it with the bound
 * widgets to HiddenDangerFragmentViewService, which sets up the map, data types and statistics
 * views. Setup runs in initData and initView only when both storage and phone-state permissions
 * are granted. Otherwise the same setup runs later, when an InitDataSuccessEvent with a true flag
 * arrives over EventBus. Hiding the fragment detaches the map view and showing it reattaches it.
 * Clicks open search or scanning, or open a web view page built from the server address and a
 * saved token.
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
import com.torrerio.mainmodule.service.HiddenDangerFragmentViewService;
import com.torrerio.mapping.MapView;
import com.torrerio.sinfcloud.basecomponent.entity.event.InitDataSuccessEvent;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView;

import dev.utils.app.permission.PermissionUtils;
import dev.utils.app.share.SharedUtils;
import dev.utils.common.ObjectUtils;

import java.util.Map;

import org.devio.as.proj.ability.HiAbility;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HiddenDangerFragment extends AppFragment {
    @BindView(R2.id.ll_hidden_map_view)
    LinearLayout ll_hidden_map_view;
    @BindView(R2.id.gv_list)
    MyGridView gv_list;
    @BindView(R2.id.tv_rainfall_num)
    TextView tv_rainfall_num;
    @BindView(R2.id.tv_equipment_num)
    TextView tv_equipment_num;
    @BindView(R2.id.ll_details_content)
    LinearLayout ll_details_content;
    @BindView(R2.id.layout_tip_title)
    LayoutTipTitle layout_tip_title;
    @BindView(R2.id.map_location)
    LayoutMapLocation map_location;
    /**
     * Created only when both permissions are granted, so it stays null until then or until
     * getGotoSetting builds it.
     */
    private HiddenDangerFragmentViewService hiddenDangerFragmentViewService;
    private MapView mapView;
    private Map<String, MapView> mapViewMap;
    /**
     * Snapshots of the two permission checks; initView reads them and onHiddenChanged refreshes
     * them.
     */
    private boolean storageGranted = false;
    private boolean phoneStateGranted = false;

    @Override
    protected int initContentView() {
        return R.layout.bootomsheet_hidden_danger_fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        // Registering here lets getGotoSetting receive InitDataSuccessEvent; onDestroy removes the
        // registration.
        EventBusUtils.register(this);
        storageGranted = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        phoneStateGranted = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE);
        if (storageGranted && phoneStateGranted) {
            // Casts the host to MainActivity, so hosting this fragment in any other activity
            // throws ClassCastException.
            mapViewMap = ((MainActivity) getActivity()).mainViewService.getMapViewList();
            mapView = mapViewMap.get("hiddenDangerFragment");
            // If the map has no entry for this key, nothing is mounted, but the service is still
            // built with a null map view.
            if (mapView != null) {
                ll_hidden_map_view.addView(mapView);
            }
            hiddenDangerFragmentViewService = new HiddenDangerFragmentViewService(mContext,
                    mapView, map_location, gv_list);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Uses the same flags as initData, so the service is non-null whenever this branch runs;
        // initData must run first.
        if (storageGranted && phoneStateGranted) {
            hiddenDangerFragmentViewService.initMapView();
            hiddenDangerFragmentViewService.getHiddenDangerDataType();
            hiddenDangerFragmentViewService.initView(tv_rainfall_num, tv_equipment_num, layout_tip_title, ll_details_content);
        }
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
    }

    /**
     * The generated binding routes clicks on these five ids here, and each branch tests the
     * clicked view's id.
     */
    @OnClick({R2.id.tv_search, R2.id.iv_scan_code,
            R2.id.tv_hidden_danger_details, R2.id.ll_disaster, R2.id.ll_successful_hedging_parent})
    public void initViewEvent(View view) {
        if (view.getId() == R.id.tv_search) {
            ARouter.getInstance().build("/InquireModule/inquireMain")
                    .navigation();
        } else if (view.getId() == R.id.iv_scan_code) {
            HiAbility.INSTANCE.openScanActivity(getActivity());
        } else if (view.getId() == R.id.tv_hidden_danger_details) {
            ARouter.getInstance().build("/WebViewModule/WebViewMain")
                    .withString("webUrl", "http://" + HttpConfigTag.server("203.0.113.10:12000") + "/sichuanApi/mobile/hiddenDangerStatistics?access_token=" + SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                    .navigation();
        } else if (view.getId() == R.id.ll_disaster) {
            // Same URL shape as the details link, with the disaster path.
            ARouter.getInstance().build("/WebViewModule/WebViewMain")
                    .withString("webUrl", "http://" + HttpConfigTag.server("203.0.113.10:12000") + "/sichuanApi/mobile/disasterAndDanger?access_token=" + SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                    .navigation();
        } else if (view.getId() == R.id.ll_successful_hedging_parent) {
            // Same URL shape again, with the successful-hedging path.
            ARouter.getInstance().build("/WebViewModule/WebViewMain")
                    .withString("webUrl", "http://" + HttpConfigTag.server("203.0.113.10:12000") + "/sichuanApi/mobile/successfulHedging?access_token=" + SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                    .navigation();
        }
    }

    //获取EventBus事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGotoSetting(InitDataSuccessEvent goToSettingEvent) {
        // Runs on the main thread and repeats the whole initData and initView setup when the event
        // carries a true flag.
        if (ObjectUtils.isNotEmpty(goToSettingEvent)) {
            if (goToSettingEvent.isOrNot()) {
                mapViewMap = ((MainActivity) getActivity()).mainViewService.getMapViewList();
                mapView = mapViewMap.get("hiddenDangerFragment");
                if (mapView != null) {
                    ll_hidden_map_view.addView(mapView);
                }
                hiddenDangerFragmentViewService = new HiddenDangerFragmentViewService(mContext,
                        mapView, map_location, gv_list);
                hiddenDangerFragmentViewService.initMapView();
                hiddenDangerFragmentViewService.getHiddenDangerDataType();
                hiddenDangerFragmentViewService.initView(tv_rainfall_num, tv_equipment_num, layout_tip_title, ll_details_content);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Permissions are checked again on each visibility change, so a permission granted later
        // enables the map attach and detach.
        storageGranted = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        phoneStateGranted = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE);
        if (storageGranted && phoneStateGranted) {
            if (hidden) {
                LogUtil.e("----HiddenDangerFragment隐藏----");
                ll_hidden_map_view.removeView(mapView);
            } else {
                LogUtil.e("------HiddenDangerFragment显示----");
                // Guards against a missing map entry before the view is added back.
                if (mapView != null) {
                    ll_hidden_map_view.addView(mapView);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the bus drops this fragment once it is
        // destroyed.
        EventBusUtils.unregister(this);
    }
}
