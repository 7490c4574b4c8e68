/*
 * Shows a single professional warning. The warning object arrives as a serializable extra, and
 * NormalWarningDetailsViewService is given the map, the web container and the text views so it can
 * fill them, draw the map, and load contacts and the web page. Clicks on back, follow, the
 * hidden-info header, navigation and the sheet title all reach initViewEvent(View), which branches
 * on id. Follow updates arrive through EventBus and go to the service. The plain R import refers
 * to the early warning module, so this module's ids and layout are written with the full package.
 */
package com.torrerio.professionalwarningmodule.activity;

import android.Manifest;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.torrerio.earlywarningmodule.R;
import com.torrerio.mapping.MapView;
import com.torrerio.professionalwarningmodule.R2;
import com.torrerio.professionalwarningmodule.entity.obj.ProfessionalWarningInfo;
import com.torrerio.professionalwarningmodule.service.NormalWarningDetailsViewService;
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEvent;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle;
import com.torrerio.sinfcloud.basecomponent.utils.AttentionUtils;
import com.torrerio.sinfcloud.basecomponent.utils.license.LicenseCertificationUtils;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;

import dev.utils.app.permission.PermissionUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 常规预警详情界面
 */
public class NormalWarningDetailsActivity extends AppActivity {

    @BindView(R2.id.iv_see_hidden_detail)
    ImageView iv_see_hidden_detail;
    @BindView(R2.id.tv_professional_warning_name)
    TextView tv_professional_warning_name;
    @BindView(R2.id.tv_professional_warning_type)
    TextView tv_professional_warning_type;
    @BindView(R2.id.tv_warming_finish)
    TextView tv_warming_finish;
    @BindView(R2.id.tv_warming_time)
    TextView tv_warming_time;
    @BindView(R2.id.tv_warming_type)
    TextView tv_warming_type;
    @BindView(R2.id.iv_favorites)
    ImageView iv_favorites;
    @BindView(R2.id.layout_tip_title)
    LayoutTipTitle layout_tip_title;
    @BindView(R2.id.tv_disaster_name)
    TextView tv_disaster_name;
    @BindView(R2.id.tv_disaster_phone)
    TextView tv_disaster_phone;
    @BindView(R2.id.tv_monitor_name)
    TextView tv_monitor_name;
    @BindView(R2.id.tv_monitor_phone)
    TextView tv_monitor_phone;
    @BindView(R2.id.mapView)
    MapView mapView;
    @BindView(R2.id.fl_web_view)
    FrameLayout fl_web_view;
    @BindView(R2.id.rl_hidden_info)
    RelativeLayout rl_hidden_info;
    @BindView(R2.id.ll_detail)
    LinearLayout ll_detail;
    @BindView(R2.id.tv_hidden_name)
    TextView tv_hidden_name;
    @BindView(R2.id.tv_hidden_position)
    TextView tv_hidden_position;
    @BindView(R2.id.tv_hidden_type)
    TextView tv_hidden_type;
    @BindView(R2.id.tv_hidden_person_num)
    TextView tv_hidden_person_num;
    @BindView(R2.id.tv_hidden_money_num)
    TextView tv_hidden_money_num;
    @BindView(R2.id.tv_lng_lat)
    TextView tv_lng_lat;
    @BindView(R2.id.ll_details_content)
    LinearLayout ll_details_content;
    @BindView(R2.id.tv_name)
    TextView tv_name;
    @BindView(R2.id.tv_phone)
    TextView tv_phone;
    @BindView(R2.id.scrollView)
    ScrollView scrollView;

    /**
     * Set in initData from the "monitoringPointsData" extra; null if the extra is missing or not a
     * ProfessionalWarningInfo, and the service receives that null as is.
     */
    public ProfessionalWarningInfo getCurWarningData;

    private NormalWarningDetailsViewService professionalWarningDetailsViewService;

    @Override
    protected int initContentCreat() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The colour comes from the early warning module's resources, through the R import.
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        return com.torrerio.professionalwarningmodule.R.layout.activity_normal_warning_details;
    }

    @Override
    protected void initData() {
        super.initData();
        EventBusUtils.register(this);
        // A wrong extra type throws ClassCastException here; it is caught and printed, leaving the
        // field null.
        try {
            getCurWarningData = (ProfessionalWarningInfo) getIntent().getSerializableExtra("monitoringPointsData");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Created before initView and the event handler, which both call into it.
        professionalWarningDetailsViewService = new NormalWarningDetailsViewService(mContext, mapView, getCurWarningData, NormalWarningDetailsActivity.this, fl_web_view);
    }

    @Override
    protected void initView() {
        super.initView();
        // Views are handed over before the map, detail and web steps that follow.
        professionalWarningDetailsViewService.initView(tv_professional_warning_name, tv_professional_warning_type, tv_warming_finish,
                tv_warming_type, tv_warming_time, fl_web_view, tv_hidden_name, tv_hidden_position, tv_hidden_type,
                tv_hidden_person_num, tv_hidden_money_num, tv_lng_lat, scrollView, iv_favorites, layout_tip_title, ll_details_content);
        //初始化地图
        professionalWarningDetailsViewService.initShowMap();
        professionalWarningDetailsViewService.getDetailsInfo(tv_disaster_name, tv_disaster_phone,tv_monitor_name, tv_monitor_phone,tv_name, tv_phone);
        // Starts the hidden point detail panel collapsed, matching the toggle below, where an
        // unselected arrow means the panel is hidden.
        ll_detail.setVisibility(View.GONE);
        professionalWarningDetailsViewService.initWebViewPage();
    }

    @Override
    protected void initViewEvent() {
        // Nothing extra to wire; clicks are bound through the @OnClick method below.
        super.initViewEvent();
    }

    /**
     * Ids are compared against the professional warning module's R, because the plain R import
     * belongs to another module.
     */
    @OnClick({R2.id.ll_back, R2.id.ll_favorites, R2.id.rl_hidden_info, R2.id.tv_data_navigation, R2.id.layout_tip_title})
    public void initViewEvent(View view) {
        if (view.getId() == com.torrerio.professionalwarningmodule.R.id.ll_back) {
            finish();
        } else if (view.getId() == com.torrerio.professionalwarningmodule.R.id.ll_favorites) {
            // The selected state of iv_favorites marks an item already followed. When it is
            // selected, the follow is cancelled using the staff attention id; otherwise a follow
            // is added. Both calls pass the same "4" code and the service's follow service.
            if (iv_favorites.isSelected()) {
                AttentionUtils.INSTANCE.cancelAttention("4",professionalWarningDetailsViewService.getStaffAttentionId(), professionalWarningDetailsViewService.getId(), professionalWarningDetailsViewService.getFollowService());
            } else {
                AttentionUtils.INSTANCE.addAttention("4", professionalWarningDetailsViewService.getId(), professionalWarningDetailsViewService.getFollowService());
            }
        } else if (view.getId() == com.torrerio.professionalwarningmodule.R.id.rl_hidden_info) {
            // Toggles the detail panel and keeps the arrow's selected state in step with its
            // visibility.
            if (iv_see_hidden_detail.isSelected()) {
                ll_detail.setVisibility(View.GONE);
                iv_see_hidden_detail.setSelected(false);
            } else {
                ll_detail.setVisibility(View.VISIBLE);
                iv_see_hidden_detail.setSelected(true);
            }
        } else if (view.getId() == com.torrerio.professionalwarningmodule.R.id.tv_data_navigation) {
            professionalWarningDetailsViewService.gotoNavigation();
        }else if (view.getId() == com.torrerio.professionalwarningmodule.R.id.layout_tip_title) {
            // Only flips between expanded and collapsed; a sheet that is dragging, settling or
            // hidden is left unchanged by the tap.
            if (professionalWarningDetailsViewService.getBottomSheetBehavior().getState() == BottomSheetBehavior.STATE_EXPANDED) {
                professionalWarningDetailsViewService.getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else if (professionalWarningDetailsViewService.getBottomSheetBehavior().getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                professionalWarningDetailsViewService.getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAttentionEvent(AttentionInfoEvent event) {
        // Runs on the main thread, letting the service touch views directly.
        professionalWarningDetailsViewService.getAttentionInfoEvent(event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.i("=========重新进入此页面进行许可认证=========");
        // Licence certification is retried on return to the page only when both the storage write
        // and phone state permissions are granted.
        if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)) {
            LicenseCertificationUtils.INSTANCE.licenseCertification(mContext, state -> {
                // On a successful certification a MapView is built only if the field is null; an
                // existing bound map is kept.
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
        // Unregistering matches the registration in initData.
        EventBusUtils.unregister(this);
        // Map resources are released through the service's map display helper.
        professionalWarningDetailsViewService.getGetShowMapInfoService().mapViewDispose();
    }

    @Override
    public void finish() {
        super.finish();
        // moveTaskToBack(false) acts only when this activity is the root of its task, and then
        // sends the whole task to the background instead of just closing the page.
        moveTaskToBack(false);
    }
}
