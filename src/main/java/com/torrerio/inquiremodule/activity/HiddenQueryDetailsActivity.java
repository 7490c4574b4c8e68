/*
 * Shows the details of one hidden danger point: a map, contact and detail lists, name, number,
 * address and type texts, and favorites icons. Data arrives either through the public fields, set
 * before initData runs, or from Intent extras that are read only when both data fields are still
 * empty. Either way it goes to HiddenQueryDetailsViewService, which fills the views, shows the map
 * and loads the details. Clicks add or cancel attention through AttentionUtils using ids from the
 * service, and attention events from EventBus are forwarded back to the service.
 */
package com.torrerio.inquiremodule.activity;

import android.Manifest;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrerio.earlywarningmodule.R;
import com.torrerio.inquiremodule.service.HiddenQueryDetailsViewService;
import com.torrerio.mapping.MapView;
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEvent;
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData;
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData;
import com.torrerio.sinfcloud.basecomponent.utils.AttentionUtils;
import com.torrerio.sinfcloud.basecomponent.utils.license.LicenseCertificationUtils;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.yinglan.scrolllayout.content.ContentListView;

import dev.utils.app.permission.PermissionUtils;
import dev.utils.common.ObjectUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述
 * 隐患查询
 */
public class HiddenQueryDetailsActivity extends AppActivity {

    /**
     * Bound from the layout rather than created in code, so it already exists when initData hands
     * it to the service.
     */
    @BindView(com.torrerio.inquiremodule.R.id.mapView)
    MapView mapView;

    @BindView(com.torrerio.inquiremodule.R.id.lv_person_charge)
    ContentListView lv_person_charge;
    @BindView(com.torrerio.inquiremodule.R.id.lv_details_layout)
    ContentListView lv_details_layout;

    @BindView(com.torrerio.inquiremodule.R.id.monitoring_points_name)
    TextView monitoring_points_name;
    @BindView(com.torrerio.inquiremodule.R.id.monitoring_points_number)
    TextView monitoring_points_number;
    @BindView(com.torrerio.inquiremodule.R.id.monitoring_points_address)
    TextView monitoring_points_address;
    @BindView(com.torrerio.inquiremodule.R.id.monitoring_type)
    TextView monitoring_type;
    @BindView(com.torrerio.inquiremodule.R.id.iv_favorites)
    ImageView iv_favorites;
    @BindView(com.torrerio.inquiremodule.R.id.iv_favorites_bottom)
    ImageView iv_favorites_bottom;

    /**
     * Public so that a caller can preset the data. When this field or schemaInfoData is non-empty,
     * initData keeps the preset values and skips all Intent extras, including id.
     */
    public HiddenDangerPointData getCurWarningData;
    public SchemaInfoData schemaInfoData;
    /**
     * Passed to the service as it stands; nothing in this class assigns it.
     */
    public String name;
    public String id_2;


    //服务
    private HiddenQueryDetailsViewService hiddenDangerPointDetailsViewService;

    /**
     * Besides returning the layout, this sets the status bar colour. The translucent flag must be
     * cleared and system-bar background drawing enabled before setStatusBarColor takes effect, and
     * the colour comes from another module's R class.
     */
    @Override
    protected int initContentCreat() {
        //设置状态栏颜色
        Window window = getWindow();
        //需要设置这个才能设置状态栏颜色
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //由窗口绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏的颜色
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        return com.torrerio.inquiremodule.R.layout.activity_hidden_danger_points_details;
    }

    @Override
    protected void initData() {
        super.initData();
        EventBusUtils.register(this);
        // Extras are read only when both fields are empty. If just one was preset, the other field
        // and id_2 keep whatever they hold, possibly null.
        if (ObjectUtils.isEmpty(getCurWarningData) && ObjectUtils.isEmpty(schemaInfoData)) {
            try {
                // The cast sits inside the try, so an extra of the wrong type is logged and the
                // field is left unchanged.
                getCurWarningData = (HiddenDangerPointData) getIntent().getSerializableExtra("monitoringPointsData");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                schemaInfoData = (SchemaInfoData) getIntent().getSerializableExtra("schemaInfoData");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                id_2 = getIntent().getStringExtra("id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //详情初始化服务
        hiddenDangerPointDetailsViewService = new HiddenQueryDetailsViewService(mContext, mapView, getCurWarningData, schemaInfoData, id_2, name);
    }

    @Override
    protected void initView() {
        super.initView();
        // Needs the service from initData. Views are handed over before the map is shown and
        // before details are requested.
        hiddenDangerPointDetailsViewService.initView(lv_person_charge, lv_details_layout, monitoring_points_name,
                monitoring_points_number, monitoring_points_address, monitoring_type, iv_favorites, iv_favorites_bottom);
        //显示地图并获取详情
        hiddenDangerPointDetailsViewService.initShowMap();
        hiddenDangerPointDetailsViewService.getDetailsInfo();
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
    }

    @OnClick(value = {
            com.torrerio.inquiremodule.R.id.ll_back,
            com.torrerio.inquiremodule.R.id.ll_favorites,
            com.torrerio.inquiremodule.R.id.tv_risk_navigation,
    })
    public void initViewEvent(View view) {
        //关闭当前界面
        if (view.getId() == com.torrerio.inquiremodule.R.id.ll_back) {
            finish();
        } else if (view.getId() == com.torrerio.inquiremodule.R.id.ll_favorites) {
            //关注或取消关注
            if (iv_favorites_bottom.isSelected()) {
                AttentionUtils.INSTANCE.cancelAttention("1",
                        hiddenDangerPointDetailsViewService.getStaffAttentionId(),
                        hiddenDangerPointDetailsViewService.getId(),
                        hiddenDangerPointDetailsViewService.getFollowService());
            } else {
                AttentionUtils.INSTANCE.addAttention("1",
                        hiddenDangerPointDetailsViewService.getId(),
                        hiddenDangerPointDetailsViewService.getFollowService());
            }
        } else if (view.getId() == com.torrerio.inquiremodule.R.id.tv_risk_navigation) {
            hiddenDangerPointDetailsViewService.navigation();
        }
    }


    /**
     * Forwards every attention event, delivered on the main thread, to the service.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAttentionEvent(AttentionInfoEvent attentionInfoEvent) {
        hiddenDangerPointDetailsViewService.getAttentionInfoEvent(attentionInfoEvent);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.i("======重新进行许可认证与初始化=======");

        // On return, this re-checks both permissions and reruns licence certification; a MapView
        // is created only when the bound field is null.
        boolean isGrantedWriteStorage = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean isGrantedReadPhoneState = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE);
        if (isGrantedWriteStorage && isGrantedReadPhoneState) {
            LicenseCertificationUtils.INSTANCE.licenseCertification(mContext, state -> {
                if (state) {
                    if (mapView == null) {
                        mapView = new MapView(mContext);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus first, then disposes the map through the service's map-info
        // helper.
        EventBusUtils.unregister(this);
        //销毁地图视图
        hiddenDangerPointDetailsViewService.getGetShowMapInfoService().mapViewDispose();
    }

    @Override
    public void finish() {
        super.finish();
        // After finishing, also moves the task to the background; this takes effect only when this
        // activity is the root of its task.
        moveTaskToBack(false);
    }
}
