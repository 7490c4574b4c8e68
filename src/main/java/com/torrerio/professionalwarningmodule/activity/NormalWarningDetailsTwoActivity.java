/*
 * Detail page of one professional monitoring warning, opened from the warning list or, by route
 * /ProfessionalWarningModule/NormalWarningMainDetails, from the warning's id alone ("_id"): a map
 * with the warning point, a bottom sheet with its grade, time, state, responsible persons and the
 * hidden danger point (folded open by its header), the monitoring curve page, a follow toggle and
 * navigation. NormalWarningTwoDetailsViewService loads (the warning by id first when only the id
 * came) and fills them; follows go through the second follow service and its events.
 */
package com.torrerio.professionalwarningmodule.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.torrerio.mapping.MapView;
import com.torrerio.professionalwarningmodule.R;
import com.torrerio.professionalwarningmodule.entity.obj.ProfessionalWarningInfo;
import com.torrerio.professionalwarningmodule.service.NormalWarningTwoDetailsViewService;
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEventTwo;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle;
import com.torrerio.sinfcloud.basecomponent.utils.AttentionUtils;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows one warning on a map and in a bottom sheet. initData registers with EventBus and builds
 * NormalWarningTwoDetailsViewService from the serialized warning extra or the "_id" extra.
 * initView hands the service the bound views and has it draw the map and fill the contact rows.
 * The service is the page's shared state: every click branch, the follow event and onDestroy go
 * through it, so initData must run before initView and before any click. The hidden danger block's
 * open state lives in iv_see_hidden_detail's selection.
 */
public class NormalWarningDetailsTwoActivity extends AppActivity {
    // Filled by NormalWarningDetailsTwoActivity_ViewBinding.
    MapView mapView;
    TextView tv_professional_warning_name;
    TextView tv_professional_warning_type;
    TextView tv_warming_finish;
    TextView tv_warming_type;
    TextView tv_warming_time;
    FrameLayout fl_web_view;
    TextView tv_disaster_name;
    TextView tv_disaster_phone;
    TextView tv_monitor_name;
    TextView tv_monitor_phone;
    TextView tv_name;
    TextView tv_phone;
    RelativeLayout rl_hidden_info;
    ImageView iv_see_hidden_detail;
    ScrollView scrollView;
    LinearLayout ll_detail;
    TextView tv_hidden_name;
    TextView tv_hidden_position;
    TextView tv_hidden_type;
    TextView tv_hidden_person_num;
    TextView tv_hidden_money_num;
    TextView tv_lng_lat;
    ImageView iv_favorites;
    LayoutTipTitle layout_tip_title;
    LinearLayout ll_details_content;

    private NormalWarningTwoDetailsViewService normalWarningTwoDetailsViewService;

    @Override
    protected int initContentCreat() {
        // setStatusBarColor only takes effect with FLAG_TRANSLUCENT_STATUS cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, hence both flag calls first.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        return R.layout.activity_normal_warning_details_two;
    }

    @Override
    protected void initData() {
        super.initData();
        // Paired with the unregister in onDestroy; getAttentionEvent receives nothing until this
        // runs.
        EventBusUtils.register(this);
        // The warning itself (from the list) or only its id (from the route); the other is null.
        ProfessionalWarningInfo professionalWarningInfo = null;
        // A missing extra gives null, and one of another type throws and is caught here, so the
        // warning stays null and the page still opens.
        try {
            professionalWarningInfo = (ProfessionalWarningInfo) getIntent().getSerializableExtra("monitoringPointsData");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // mapView and fl_web_view are read here, so binding must already have filled them.
        normalWarningTwoDetailsViewService = new NormalWarningTwoDetailsViewService(mContext, mapView, professionalWarningInfo,
                getIntent().getStringExtra("_id"), this, fl_web_view);
    }

    @Override
    protected void initView() {
        super.initView();
        // Uses the service made in initData, so initData must have run first or this throws
        // NullPointerException.
        normalWarningTwoDetailsViewService.initView(tv_professional_warning_name, tv_professional_warning_type, tv_warming_finish,
                tv_warming_type, tv_warming_time, fl_web_view, tv_hidden_name, tv_hidden_position, tv_hidden_type,
                tv_hidden_person_num, tv_hidden_money_num, tv_lng_lat, scrollView, iv_favorites, layout_tip_title, ll_details_content);
        normalWarningTwoDetailsViewService.initShowMap();
        normalWarningTwoDetailsViewService.getDetailsInfo(tv_disaster_name, tv_disaster_phone, tv_monitor_name, tv_monitor_phone, tv_name, tv_phone);
        // The hidden danger block starts folded; the rl_hidden_info branch opens and closes it by
        // the icon's selection.
        ll_detail.setVisibility(View.GONE);
    }

    /**
     * Compares the clicked view's id with each branch in turn; an id that matches none is ignored.
     */
    public void initViewEvent(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        } else if (view.getId() == R.id.ll_favorites) {
            // Follow type "4" is the warning's, as on the first warning detail page.
            if (iv_favorites.isSelected()) {
                // Cancelling needs the service's staffAttentionId as well as the warning id, while
                // adding needs only the id.
                AttentionUtils.INSTANCE.cancelAttentionTwo("4", normalWarningTwoDetailsViewService.getStaffAttentionId(),
                        normalWarningTwoDetailsViewService.getId(), normalWarningTwoDetailsViewService.getFollowServiceTwo());
            } else {
                AttentionUtils.INSTANCE.addAttentionTwo("4", normalWarningTwoDetailsViewService.getId(), normalWarningTwoDetailsViewService.getFollowServiceTwo());
            }
        } else if (view.getId() == R.id.rl_hidden_info) {
            // For example, with the icon unselected, open becomes true, so ll_detail shows and the
            // icon is selected; the next tap reverses both.
            boolean open = !iv_see_hidden_detail.isSelected();
            ll_detail.setVisibility(open ? View.VISIBLE : View.GONE);
            iv_see_hidden_detail.setSelected(open);
        } else if (view.getId() == R.id.tv_data_navigation) {
            normalWarningTwoDetailsViewService.gotoNavigation();
        } else if (view.getId() == R.id.layout_tip_title) {
            // Flips only between expanded and collapsed, so a tap while the sheet is dragging,
            // settling or hidden does nothing.
            BottomSheetBehavior<LinearLayout> behavior = normalWarningTwoDetailsViewService.getBottomSheetBehavior();
            if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }

    /**
     * Delivered on the main thread so the service can update views; only AttentionInfoEventTwo
     * arrives here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAttentionEvent(AttentionInfoEventTwo event) {
        normalWarningTwoDetailsViewService.getAttentionInfoEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus drops its reference to the finished activity, then releases the
        // map through the service.
        EventBusUtils.unregister(this);
        normalWarningTwoDetailsViewService.getGetShowMapInfoService().mapViewDispose();
    }
}
