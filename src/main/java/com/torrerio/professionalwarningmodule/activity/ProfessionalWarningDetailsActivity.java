/*
 * Shows one warning point on a map along with its detail lists, responsible-person fields and a
 * favorites toggle. It reads the warning point and its schema info from the launching intent. It
 * passes these, together with the map view and all the bound views, to a
 * ProfessionalWarningDetailsViewService, which then draws the map and loads the details. The
 * favorites row toggles an attention via AttentionUtils based on whether the star is currently
 * selected. Attention results come back as EventBus events, and the service applies them. On
 * restart it re-runs license certification, and on destroy it disposes the map.
 */
package com.torrerio.professionalwarningmodule.activity;

import android.Manifest;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrerio.earlywarningmodule.R;
import com.torrerio.mapping.MapView;
import com.torrerio.professionalwarningmodule.R2;
import com.torrerio.professionalwarningmodule.service.ProfessionalWarningDetailsViewService;
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEvent;
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData;
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle;
import com.torrerio.sinfcloud.basecomponent.utils.AttentionUtils;
import com.torrerio.sinfcloud.basecomponent.utils.license.LicenseCertificationUtils;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.yinglan.scrolllayout.content.ContentListView;

import dev.utils.app.permission.PermissionUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfessionalWarningDetailsActivity extends AppActivity {
    /**
     * Besides being bound, this field may be replaced in onRestart when it is null after a
     * successful certification.
     */
    @BindView(R2.id.mapView)
    MapView mapView;
    @BindView(R2.id.lv_person_charge)
    ContentListView lv_person_charge;
    @BindView(R2.id.lv_details)
    ListView lv_details;
    @BindView(R2.id.tv_professional_warning_name)
    TextView tv_professional_warning_name;
    @BindView(R2.id.tv_zrr_name)
    TextView tv_zrr_name;
    @BindView(R2.id.tv_phone_number)
    TextView tv_phone_number;
    @BindView(R2.id.rl_professional_warning_level)
    RelativeLayout rl_professional_warning_level;
    @BindView(R2.id.tv_professional_warning_type)
    TextView tv_professional_warning_type;

    @BindView(R2.id.iv_favorites)
    ImageView iv_favorites;//收藏按钮
    @BindView(R2.id.sv_scroll_view)
    NestedScrollView sv_scroll_view;//上划停留展示下方收缩控件
    @BindView(R2.id.layout_tip_title)
    LayoutTipTitle layout_tip_title;//上划展示title
    @BindView(R2.id.ll_details_content)
    LinearLayout ll_details_content;
    /**
     * Created in initData and dereferenced by initView, the click handler, event delivery and
     * onDestroy.
     */
    private ProfessionalWarningDetailsViewService professionalWarningDetailsViewService;

    //告警点数据
    public HiddenDangerPointData getCurWarningData;
    //告警事件方案信息
    public SchemaInfoData schemaInfoData;

    @Override
    protected int initContentCreat() {
        //设置状态栏颜色
        Window window = getWindow();
        //取消设置Window半透明的Flag
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //添加Flag把状态栏设为可绘制模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色为自己想要的颜色
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        return com.torrerio.professionalwarningmodule.R.layout.activity_professional_warning_details;
    }

    @Override
    protected void initData() {
        super.initData();
        EventBusUtils.register(this);
        try {
            // A missing extra leaves the field null. A value of another type throws
            // ClassCastException, which is caught, so the field stays null and the service
            // receives that null.
            getCurWarningData = (HiddenDangerPointData) getIntent().getSerializableExtra("monitoringPointsData");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The catch is separate so a failure on the first extra does not stop this one from
            // being read.
            schemaInfoData = (SchemaInfoData) getIntent().getSerializableExtra("schemaInfoData");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The service receives the map view and both possibly-null data objects at construction,
        // so it must be built after the reads above.
        professionalWarningDetailsViewService = new ProfessionalWarningDetailsViewService(mContext, mapView, getCurWarningData, schemaInfoData);
    }

    @Override
    protected void initView() {
        super.initView();
        // Hands over every bound view. The later map setup and detail loading rely on the service
        // having them.
        professionalWarningDetailsViewService.initView(lv_person_charge, lv_details, tv_professional_warning_name, tv_zrr_name, tv_phone_number, rl_professional_warning_level, tv_professional_warning_type, iv_favorites, sv_scroll_view, layout_tip_title, ll_details_content);
        professionalWarningDetailsViewService.initShowMap();

        // Details are fetched after the map is initialised, so anything they draw on the map has a
        // map to draw on.
        professionalWarningDetailsViewService.getDetailsInfo();
    }

    @Override
    protected void initViewEvent() {
        // Only calls the base. The two clickable rows are handled through initViewEvent(View).
        super.initViewEvent();
    }

    @OnClick({R2.id.ll_back, R2.id.ll_favorites})
    public void initViewEvent(View view) {
        // Compares against the module's R ids, which are not constants in a library, so a switch
        // cannot be used.
        if (view.getId() == com.torrerio.professionalwarningmodule.R.id.ll_back) {
            finish();
        } else if (view.getId() == com.torrerio.professionalwarningmodule.R.id.ll_favorites) {
            //判断当前选中状态
            if (iv_favorites.isSelected()) {
                //如果当前是选中状态，走取消收藏逻辑
                AttentionUtils.INSTANCE.cancelAttention("4", professionalWarningDetailsViewService.getStaffAttentionId(), professionalWarningDetailsViewService.getId(), professionalWarningDetailsViewService.getFollowService());
            } else {
                //如果当前状态是未选中状态，走收藏逻辑
                AttentionUtils.INSTANCE.addAttention("4", professionalWarningDetailsViewService.getId(), professionalWarningDetailsViewService.getFollowService());
            }
        }
    }

    /**
     * Runs on the main thread. The service uses it to apply the add or cancel result, presumably
     * updating the star.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAttentionEvent(AttentionInfoEvent attentionInfoEvent) {
        professionalWarningDetailsViewService.getAttentionInfoEvent(attentionInfoEvent);
    }

    /**
     * 重新进入页面时，若已授权则重新进行许可认证
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.i("=========重新进入此页面进行许可认证=========");
        // Both permissions must be granted. If either is missing, certification is skipped
        // entirely.
        String[] permissionsList = new String[2];
        permissionsList[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        permissionsList[1] = Manifest.permission.READ_PHONE_STATE;
        if (PermissionUtils.isGranted(permissionsList)) {//判断是否授权
            LicenseCertificationUtils.INSTANCE.licenseCertification(mContext, aBoolean -> {
                // A new MapView is created only when certification succeeds and no map view
                // exists. An existing bound map view is kept.
                if (aBoolean && mapView == null) {
                    mapView = new MapView(mContext);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);//解除订阅事件
        // The service is dereferenced here, so onDestroy assumes initData has run.
        professionalWarningDetailsViewService.getGetShowMapInfoService().mapViewDispose();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing false moves the task to the back only when this activity is the root of its
        // task; otherwise the call has no effect.
        moveTaskToBack(false);
    }
}
