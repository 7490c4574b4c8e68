/*
 * Shows the detail page for one record: a map, a bottom sheet with responsible-person and detail
 * lists, a follow toggle and navigation. Records arrive through ARouter injection or, failing
 * that, from intent extras. initData chooses the follow type and builds
 * DisasterMainDetailsViewService, which initView then fills and uses to request permissions.
 * Clicks, EventBus follow events and two download broadcasts are all routed into that service or
 * into the download services. The map is disposed in onDestroy, and on returning to the page a
 * license check may create a new MapView.
 */
package com.torrerio.professionalwarningmodule.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.torrerio.earlywarningmodule.R;
import com.torrerio.initializationlibrary.resource.server.GetResourceControlServiceUtils;
import com.torrerio.initializationlibrary.resource.server.ResourceDownloadService;
import com.torrerio.initializationlibrary.workspace.server.GetOfflineWorkspaceControlServiceUtils;
import com.torrerio.initializationlibrary.workspace.server.OfflineWorkspaceDownloadService;
import com.torrerio.mapping.MapView;
import com.torrerio.professionalwarningmodule.R2;
import com.torrerio.professionalwarningmodule.service.DisasterMainDetailsViewService;
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEvent;
import com.torrerio.sinfcloud.basecomponent.entity.response.DangerData;
import com.torrerio.sinfcloud.basecomponent.entity.response.DisasterData;
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle;
import com.torrerio.sinfcloud.basecomponent.uiwidget.broccoli.BroccoliManager;
import com.torrerio.sinfcloud.basecomponent.utils.AttentionUtils;
import com.torrerio.sinfcloud.basecomponent.utils.license.LicenseCertificationUtils;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.torrerio.sinfcloud.baselibrary.entity.DownloadFileResponseData;
import com.torrerio.sinfcloud.baselibrary.uiwidget.NumberProgressBar;
import com.yinglan.scrolllayout.content.ContentListView;

import dev.utils.app.permission.PermissionUtils;
import dev.utils.common.ObjectUtils;
import dev.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DisasterMainDetailsActivity extends AppActivity {
    @BindView(R2.id.mapView)
    MapView mapView;

    @BindView(R2.id.disaster_sv)
    NestedScrollView disaster_sv;

    //联系人列表
    @BindView(R2.id.lv_person_charge)
    ContentListView lv_person_charge;
    //详情
    @BindView(R2.id.lv_details)
    ListView lv_details;
    //隐患名称
    @BindView(R2.id.tv_professional_warning_name)
    TextView tv_professional_warning_name;
    //责任人
    @BindView(R2.id.tv_zrr_name)
    TextView tv_zrr_name;
    //联系电话
    @BindView(R2.id.tv_phone_number)
    TextView tv_phone_number;
    //现患等级（颜色）
    @BindView(R2.id.rl_professional_warning_level)
    RelativeLayout rl_professional_warning_level;
    //预警类型
    @BindView(R2.id.tv_professional_warning_type)
    TextView tv_professional_warning_type;
    //关注
    @BindView(R2.id.iv_favorites)
    ImageView iv_favorites;
    //底部弹出框的内容
    @BindView(R2.id.ll_disaster_content)
    LinearLayout ll_disaster_content;
    //底部弹出框
    @BindView(R2.id.layout_tip_title)
    LayoutTipTitle layout_tip_title;
    /**
     * Set in initData and used only when a finish broadcast carries download code 0.
     */
    private OfflineWorkspaceDownloadService offlineWorkspaceDownloadService;

    /**
     * Set in initData and used only when a finish broadcast carries download code 1.
     */
    private ResourceDownloadService resourceDownloadService;
    /**
     * These three are public so injection can fill them; initData falls back to the intent only
     * when they are still empty.
     */
    public SchemaInfoData schemaInfoData;
    public DangerData dangerData;
    public DisasterData disasterData;
    private DisasterMainDetailsViewService disasterMainDetailsViewService;
    /**
     * Set once in initData and passed unchanged to every follow and unfollow call.
     */
    private String attentionType;
    /**
     * Title of the download currently shown; it tells the start of a new download apart from a
     * repeated start of the same one.
     */
    private String titleInfo;

    @Override
    protected int initContentCreat() {
        // Clearing translucent status and enabling system-bar backgrounds is what lets the colour
        // set below actually appear.
        Window window = getWindow();
        int option = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.clearFlags(option);

        option = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        window.addFlags(option);

        //主题色
        int color = getResources().getColor(R.color.them_color);
        window.setStatusBarColor(color);
        ARouter.getInstance().inject(this);
        return com.torrerio.professionalwarningmodule.R.layout.activity_disaster_main_details;
    }

    @Override
    protected void initData() {
        super.initData();
        //注册事件
        EventBusUtils.register(this);
        // Both download services must exist before any finish broadcast arrives, because
        // onAppReceive calls them directly.
        offlineWorkspaceDownloadService = GetOfflineWorkspaceControlServiceUtils.Companion.getInstance().getOfflineWorkspaceDownloadService(this);
        resourceDownloadService = GetResourceControlServiceUtils.Companion.getInstance().getResourceDownloadService(this);
        // Registers these five views with BroccoliManager and shows placeholders on them before
        // any record data is displayed.
        BroccoliManager.initStatic(this, com.torrerio.professionalwarningmodule.R.id.tv_professional_warning_name,
                com.torrerio.professionalwarningmodule.R.id.tv_risk_navigation,
                com.torrerio.professionalwarningmodule.R.id.tv_zrr_key,
                com.torrerio.professionalwarningmodule.R.id.tv_zrr_name,
                com.torrerio.professionalwarningmodule.R.id.tv_phone_number);
        BroccoliManager.show();
        // Injection normally fills this field already. The intent read runs only when it is still
        // empty, and a failed cast is printed and leaves the field unchanged.
        if (ObjectUtils.isEmpty(dangerData)) {
            try {
                dangerData = (DangerData) getIntent().getSerializableExtra("dangerData");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (ObjectUtils.isEmpty(disasterData)) {
            try {
                disasterData = (DisasterData) getIntent().getSerializableExtra("disasterData");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (ObjectUtils.isEmpty(schemaInfoData)) {
            try {
                schemaInfoData = (SchemaInfoData) getIntent().getSerializableExtra("schemaInfoData");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A non-empty dangerData always decides the type, even when disasterData is also present.
        if (ObjectUtils.isNotEmpty(dangerData)) {
            attentionType = "5";
        } else {
            attentionType = "2";
        }
        // Any of the three records may still be null here; the service receives them together with
        // the map view and the sheet header.
        disasterMainDetailsViewService = new DisasterMainDetailsViewService(mContext, mapView, dangerData, disasterData, schemaInfoData, layout_tip_title);
    }

    @Override
    protected void initView() {
        super.initView();
        // Hands every bound view to the service built in initData, so initData must have run
        // first.
        disasterMainDetailsViewService.initView(lv_person_charge, lv_details, tv_professional_warning_name, tv_zrr_name, tv_phone_number, rl_professional_warning_level, tv_professional_warning_type, iv_favorites, ll_disaster_content, disaster_sv);
        disasterMainDetailsViewService.initPermission();
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
    }

    /**
     * The annotation uses R2 ids while the comparisons below use R ids; both must refer to the
     * same views for a branch to match.
     */
    @OnClick({R2.id.ll_back, R2.id.ll_favorites, R2.id.tv_risk_navigation, R2.id.layout_tip_title})
    public void initViewEvent(View view) {
        if (view.getId() == com.torrerio.professionalwarningmodule.R.id.ll_back) {
            finish();
        } else if (view.getId() == com.torrerio.professionalwarningmodule.R.id.ll_favorites) {
            // The selected state of the follow icon decides the direction: selected means unfollow
            // using the stored attention id, otherwise follow. The icon itself is not changed
            // here.
            if (iv_favorites.isSelected()) {
                AttentionUtils.INSTANCE.cancelAttention(attentionType, disasterMainDetailsViewService.getStaffAttentionId(), disasterMainDetailsViewService.getId(), disasterMainDetailsViewService.getFollowService());
            } else {
                AttentionUtils.INSTANCE.addAttention(attentionType, disasterMainDetailsViewService.getId(), disasterMainDetailsViewService.getFollowService());
            }
        } else if (view.getId() == com.torrerio.professionalwarningmodule.R.id.tv_risk_navigation) {
            disasterMainDetailsViewService.navigation();
        } else if (view.getId() == com.torrerio.professionalwarningmodule.R.id.layout_tip_title) {
            // Only expanded and collapsed are toggled; a tap while the sheet is dragging, settling
            // or hidden leaves it as it is.
            if (disasterMainDetailsViewService.getBottomSheetBehavior().getState() == BottomSheetBehavior.STATE_EXPANDED) {//向上滑动为扩展状态，点击之后装为折叠状态
                disasterMainDetailsViewService.getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else if (disasterMainDetailsViewService.getBottomSheetBehavior().getState() == BottomSheetBehavior.STATE_COLLAPSED) {//默认为折叠状态，点击之后装为扩展状态
                disasterMainDetailsViewService.getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAttentionEvent(AttentionInfoEvent event) {
        // Main-thread delivery lets the service update the follow icon and other views directly.
        disasterMainDetailsViewService.getAttentionInfoEvent(event);
    }

    @Override
    protected List<String> addAction() {
        List<String> actionList = new ArrayList<>();
        actionList.add("ACTION_DOWNLOAD_RESOURCE_PROGRESS");
        actionList.add("ACTION_DOWNLOAD_RESOURCE_START_OR_FINISH");
        return actionList;
    }

    @Override
    protected void onAppReceive(Context context, Intent intent) {
        super.onAppReceive(context, intent);
        String action = intent.getAction();
        if (StringUtils.isNotEmpty(action)) {
            // Both views are fetched before the switch, so the page-download service must already
            // exist whenever an action arrives.
            NumberProgressBar numberProgressBar = disasterMainDetailsViewService.getPageDownloadViewService().getNumberProgressBar();
            TextView tv_title = disasterMainDetailsViewService.getPageDownloadViewService().getTvTitle();
            switch (action) {
                case "ACTION_DOWNLOAD_RESOURCE_PROGRESS":
                    // A missing progress extra reads as 0, and the value is passed to the bar
                    // without clamping.
                    int progress = intent.getIntExtra("progress", 0);
                    if (progress == 100) {
                        numberProgressBar.setProgress(100);
                    } else {
                        numberProgressBar.setProgress(progress);
                    }
                    break;
                case "ACTION_DOWNLOAD_RESOURCE_START_OR_FINISH":
                    DownloadFileResponseData downloadResultData = (DownloadFileResponseData) intent.getSerializableExtra("downloadResultData");
                    if (ObjectUtils.isNotEmpty(downloadResultData)) {
                        // Example: with titleInfo "A", a start for "B" resets the bar to 0 and
                        // shows "B"; a repeated start for "B" then changes nothing. The first
                        // start ever seen shows its title without resetting the bar.
                        if (downloadResultData.isStart()) {
                            if (StringUtils.isNotEmpty(titleInfo)) {
                                if (!titleInfo.equals(downloadResultData.getDownloadTitle())) {
                                    titleInfo = downloadResultData.getDownloadTitle();
                                    numberProgressBar.setProgress(0);
                                    tv_title.setText(downloadResultData.getDownloadTitle());
                                }
                            } else {
                                titleInfo = downloadResultData.getDownloadTitle();
                                tv_title.setText(downloadResultData.getDownloadTitle());
                            }
                        }
                        // Start and finish are checked separately, so one message can update the
                        // title and complete a download at the same time.
                        if (downloadResultData.isFinish()) {
                            String downloadFilePath = downloadResultData.getDownloadFilePath();
                            //下载模式：0离线工作空间下载 1资源下载
                            int downloadCode = downloadResultData.getDownloadCode();
                            // Each code routes the saved file path to the service that handles
                            // that kind of download; any other code is ignored.
                            switch (downloadCode) {
                                case 0:
                                    offlineWorkspaceDownloadService.downloadSuccessResult(downloadFilePath);
                                    break;
                                case 1:
                                    resourceDownloadService.downloadSuccessResult(downloadFilePath);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.i("=========重新进入此页面进行许可认证=========");
        // The license check runs only when both permissions are already granted; no permission is
        // requested here.
        if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)) {
            LicenseCertificationUtils.INSTANCE.licenseCertification(mContext, state -> {
                if (state) {
                    // After a successful check a new MapView is created only if the bound field
                    // has become null.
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
        EventBusUtils.unregister(this);
        // Map disposal goes through the service's map-info helper, so the service from initData
        // must exist when the page is destroyed.
        disasterMainDetailsViewService.getGetShowMapInfoService().mapViewDispose();
    }

    @Override
    public void finish() {
        super.finish();
        // moveTaskToBack(false) sends the whole task to the back only when this activity is the
        // root of its task; otherwise it has no effect.
        moveTaskToBack(false);
    }
}
