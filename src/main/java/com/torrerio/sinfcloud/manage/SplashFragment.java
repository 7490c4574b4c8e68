/*
 * Runs the startup screen: after privacy consent and permissions it reads the project
 * configuration, may wait on a version check, runs initialization, then hands off to
 * initNecessaryService. That service's results arrive as EventBus events that tick off the
 * workspace, position, data and database steps. When the last step succeeds, the app routes to the
 * page for the user's role; any failed step routes to login and closes the activity. A broadcast
 * receiver separately shows download progress and passes finished files on by code. The receiver
 * and the EventBus subscription are set up in initFragment and released in onDestroy.
 */
package com.torrerio.sinfcloud.manage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torrerio.initializationlibrary.resource.server.GetResourceControlServiceUtils;
import com.torrerio.initializationlibrary.resource.server.ResourceDownloadService;
import com.torrerio.initializationlibrary.service.DownloadResourceServerService;
import com.torrerio.initializationlibrary.version.AppVersionUpdate;
import com.torrerio.initializationlibrary.workspace.server.GetOfflineWorkspaceControlServiceUtils;
import com.torrerio.initializationlibrary.workspace.server.OfflineWorkspaceDownloadService;
import com.torrerio.sinfcloud.basecomponent.entity.event.NecessaryEvent;
import com.torrerio.sinfcloud.basecomponent.entity.event.StartWorkSpaceEvent;
import com.torrerio.sinfcloud.basecomponent.entity.event.StartWorkSpaceSuccessEvent;
import com.torrerio.sinfcloud.basecomponent.fragment.BaseFragment;
import com.torrerio.sinfcloud.basecomponent.service.InitNecessaryService;
import com.torrerio.sinfcloud.basecomponent.service.InitializationService;
import com.torrerio.sinfcloud.basecomponent.service.download.DownloadBackTrackUtils;
import com.torrerio.sinfcloud.basecomponent.utils.UserRoleUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.torrerio.sinfcloud.baselibrary.entity.DownloadFileResponseData;
import com.torrerio.sinfcloud.baselibrary.uiwidget.NumberProgressBar;
import com.torrerio.sinfcloud.baselibrary.uiwidget.RorWLoadingView;
import com.torrerio.sinfcloud.loginmodule.utils.PrivacyUtils;

import dev.utils.LogPrintUtils;
import dev.utils.app.ServiceUtils;
import dev.utils.app.share.SharedUtils;
import dev.utils.app.toast.ToastTintUtils;
import dev.utils.common.CollectionUtils;
import dev.utils.common.ObjectUtils;
import dev.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc   : 初始化界面
 * </pre>
 */
public class SplashFragment extends BaseFragment {

    private View bottomLayout;
    private NumberProgressBar number_progress_bar;
    private RelativeLayout rl_load;
    private RelativeLayout rl_loading_progress;
    private LinearLayout ll_download_workspace;
    private TextView tv_title;

    private InitializationService initializationService;
    private InitNecessaryService initNecessaryService;
    private AppVersionUpdate appVersionUpdate;
    private OfflineWorkspaceDownloadService offlineWorkspaceDownloadService;
    private ResourceDownloadService resourceDownloadService;
    /**
     * Result icons that take the place of the matching tick view when a step ends; their selected
     * state carries the outcome.
     */
    ImageView imageViewWorkspace;
    ImageView imageViewDb;
    ImageView imageViewPosition;
    ImageView imageViewData;
    private RorWLoadingView tickViewWorkspace;
    private RorWLoadingView tickViewData;
    private RorWLoadingView tickViewPosition;
    private RorWLoadingView tickViewDb;

    /**
     * Registered in initBroadcastReceiver and unregistered in onDestroy, so it listens for the
     * fragment's whole life.
     */
    protected MyReceiver appReceiver;

    /**
     * Order matters: index 0 is the loading panel and indices 1 to 4 must be RorWLoadingView,
     * because getWorkspace casts every entry after the first.
     */
    private List<View> viewList;
    private TextView rightText;
    private ImageView nameIcon;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_splash_layout;
    }

    /**
     * These views must be bound before initFragment runs, since it puts several of them into
     * viewList.
     */
    @Override
    protected void getViews() {
        rightText = contentView.findViewById(R.id.right_text);
        bottomLayout = contentView.findViewById(R.id.bottom_layout);
        tickViewPosition = contentView.findViewById(R.id.tick_view_position);
        tickViewData = contentView.findViewById(R.id.tick_view_data);
        tickViewWorkspace = contentView.findViewById(R.id.tick_view_workspace_one);
        imageViewWorkspace = contentView.findViewById(R.id.image_workspace);
        tickViewDb = contentView.findViewById(R.id.tick_view_db);
        imageViewPosition = contentView.findViewById(R.id.image_position);
        imageViewData = contentView.findViewById(R.id.image_data);
        imageViewDb = contentView.findViewById(R.id.image_db);
        rl_load = contentView.findViewById(R.id.rl_load);
        rl_loading_progress = contentView.findViewById(R.id.rl_loading_progress);
        tv_title = contentView.findViewById(R.id.tv_progress_bar_title);
        number_progress_bar = contentView.findViewById(R.id.number_progress_bar);
        ll_download_workspace = contentView.findViewById(R.id.ll_download_workspace);
    }

    @Override
    protected void initFragment() {
        // The receiver and the subscription are registered before the services below are created
        // and started, so their broadcasts and events already have a listener.
        initBroadcastReceiver();
        EventBusUtils.register(this);
        initializationService = new InitializationService(getActivity());
        initNecessaryService = new InitNecessaryService(getActivity());
        appVersionUpdate = new AppVersionUpdate(getActivity());
        offlineWorkspaceDownloadService = GetOfflineWorkspaceControlServiceUtils
                .Companion.getInstance().getOfflineWorkspaceDownloadService(getActivity());
        resourceDownloadService = GetResourceControlServiceUtils.Companion.getInstance()
                .getResourceDownloadService(getActivity());
        viewList = new ArrayList<>();
        viewList.add(rl_load);
        viewList.add(tickViewWorkspace);
        viewList.add(tickViewPosition);
        viewList.add(tickViewData);
        viewList.add(tickViewDb);

        // When the flag is not true, the privacy dialog is shown first; its callback stores the
        // flag and continues, so later launches go straight to permissions.
        if (!SharedUtils.getBoolean("is_agree_privacy_key")) {
            PrivacyUtils.showInfoDialog(getContext(), isOrNot -> {
                SharedUtils.put("is_agree_privacy_key", true);
                initPermission();
            });
        } else {
            initPermission();
        }
    }

    private void initPermission() {
        // Continues only when the request reports true; otherwise nothing further starts and the
        // splash stays as it is.
        initializationService.requestPermission(state -> {
            if (state) {
                // 只记录是否存在 token，不输出其内容
                LogUtil.e("Token==" + StringUtils.isNotEmpty(SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")));
                // The first value selects the startup path; the second, as initData reads it, says
                // whether the welcome page applies.
                Pair<String, Boolean> projectConfig = initializationService.initProjectConfigService.getProjectConfig();
                switch (projectConfig.getFirst()) {
                    // Type "0" waits for the version check and continues only when its callback
                    // reports true; "1" and "2" continue at once; any other type stops here.
                    case "0":
                        appVersionUpdate.getPCVersion(isUpload -> {
                            if (isUpload) {
                                initData(projectConfig);
                            }
                        });
                        break;
                    case "1":
                    case "2":
                        initData(projectConfig);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    // 调接口之前先所有初始化
    private void initData(Pair<String, Boolean> projectConfig) {
        // Three gates run in order: initialization must report true, initCycle must return true,
        // then the welcome flag is checked. A failed cycle is only logged, and startup halts
        // there.
        initializationService.initialization(state -> {
            if (state) {
                if (initializationService.getCycleService.initCycle()) {
                    if (projectConfig.getSecond()) {
                        // A false or unset isNewUser sends the user to WelcomeActivity with the
                        // project type, and the host activity is finished. The host must be an
                        // Activity for the cast.
                        boolean aBoolean = SharedUtils.getBoolean("isNewUser");
                        // 未进入过欢迎页时先跳转欢迎页
                        if (!aBoolean) {
                            Intent intent = new Intent(context, WelcomeActivity.class);
                            intent.putExtra("projectTypes", projectConfig.getFirst());
                            context.startActivity(intent);
                            ((Activity) context).finish();
                        } else { // 将工程类型传入回调
                            // Used both when the welcome page applies and has been seen, and when
                            // it does not apply; the view list goes along with the project type.
                            initNecessaryService.getProjectConfig(projectConfig.getFirst(), getActivity(), viewList);
                        }
                    } else { // 将工程类型传入回调
                        initNecessaryService.getProjectConfig(projectConfig.getFirst(), getActivity(), viewList);
                    }
                } else {
                    LogUtil.e("---周期初始化失败---");
                }
            }
        });
    }

    // 开始恢复离线数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWorkspace(StartWorkSpaceEvent startWorkSpaceEvent) {
        // Needs a non-null event whose start flag is true. It shows the panel at index 0 and
        // starts every tick animation after it. For example, with five entries, indices 1 to 4
        // start loading.
        if (ObjectUtils.isNotEmpty(startWorkSpaceEvent) && startWorkSpaceEvent.getStart() && CollectionUtils.isNotEmpty(viewList)) {
            viewList.get(0).setVisibility(View.VISIBLE);
            for (int i = 1; i < viewList.size(); i++) {
                RorWLoadingView rorWLoadingView = (RorWLoadingView) viewList.get(i);
                rorWLoadingView.startLoading();
            }
        }
    }

    // 结束恢复离线数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWorkspace(StartWorkSpaceSuccessEvent startWorkSpaceEvent) {
        // Only the workspace step is finished here; the event's start flag becomes the outcome
        // passed to loadFinished.
        if (ObjectUtils.isNotEmpty(startWorkSpaceEvent)) {
            if (startWorkSpaceEvent.getStart()) {
                loadFinished(tickViewWorkspace, imageViewWorkspace, true);
            } else {
                loadFinished(tickViewWorkspace, imageViewWorkspace, false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCheckStatus(NecessaryEvent necessaryEvent) {
        // Codes map to steps: 1 is position, 2 is data, 3 is database. On success, steps 1 and 2
        // request the system tree or topic layers before marking their tick. Any failure marks the
        // tick, opens login and finishes the host activity. Other codes are ignored.
        if (ObjectUtils.isNotEmpty(necessaryEvent)) {
            LogPrintUtils.json(FastJsonUtils.objectToJson(necessaryEvent));
            // isFirst only adds a separator line to the log; it changes no flow.
            boolean first = necessaryEvent.isFirst();
            if (first) {
                LogUtil.e("=======================");
            }
            boolean status = necessaryEvent.isStatus();
            switch (necessaryEvent.getCode()) {
                case 1:
                    if (status) {
                        initNecessaryService.getSystemTree();
                        loadFinished(tickViewPosition, imageViewPosition, true);
                    } else {
                        loadFinished(tickViewPosition, imageViewPosition, false);
                        // Navigation is requested before the activity finishes, so the login page
                        // is already on its way when this screen closes.
                        ARouter.getInstance().build("/loginModule/login").navigation();
                        ((Activity) context).finish();
                    }
                    break;
                case 2:
                    if (status) {
                        initNecessaryService.getTopicLayers();
                        loadFinished(tickViewData, imageViewData, true);
                    } else {
                        loadFinished(tickViewData, imageViewData, false);
                        ARouter.getInstance().build("/loginModule/login").navigation();
                        ((Activity) context).finish();
                        ToastTintUtils.error(false, "功能模块获取失败,请联系管理员处理", Toast.LENGTH_LONG);
                    }
                    break;
                case 3:
                    if (status) {
                        loadFinished(tickViewDb, imageViewDb, true);
                        // 跳转角色之前，获取用户登陆的角色来判定进入哪个项目

                        String userRole = UserRoleUtils.Companion.getInstance().getUserRole(getActivity());
                        // The role is used directly as an ARouter path. An empty role is reported
                        // through userRoleAbnormal and sends the user to login instead.
                        if (StringUtils.isNotEmpty(userRole)) {
                            ARouter.getInstance().build(userRole).navigation();
                            // IS_EXIST_LOGIN is cleared only on this successful role route.
                            SharedUtils.remove("IS_EXIST_LOGIN");
                            ((Activity) context).finish();
                        } else {
                            UserRoleUtils.Companion.getInstance().userRoleAbnormal(getActivity());
                            ARouter.getInstance().build("/loginModule/login").navigation();
                            ((Activity) context).finish();
                        }
                    } else {
                        loadFinished(tickViewDb, imageViewDb, false);
                        ARouter.getInstance().build("/loginModule/login").navigation();
                        ((Activity) context).finish();
                        ToastTintUtils.error(false, "专题数据获取失败，请联系管理员处理", Toast.LENGTH_LONG);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * true shows both the progress panel and the workspace download row, and false hides both. The
     * receiver calls it with false once a download finishes.
     */
    private void downloadProgressShowOrHide(boolean status) {
        if (status) {
            rl_loading_progress.setVisibility(View.VISIBLE);
            ll_download_workspace.setVisibility(View.VISIBLE);
        } else {
            rl_loading_progress.setVisibility(View.GONE);
            ll_download_workspace.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the tick animation, hides it and shows the result icon in its place. Despite the
     * parameter name, callers pass true when a step succeeds and false when it fails. That value
     * becomes the icon's selected state.
     */
    public void loadFinished(RorWLoadingView rorWLoadingView, ImageView imageView, boolean isfail) {
        rorWLoadingView.clearAllAnimator();
        rorWLoadingView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        imageView.setSelected(isfail);
    }

    // 初始化广播
    private void initBroadcastReceiver() {
        appReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_DOWNLOAD_RESOURCE_PROGRESS");
        filter.addAction("ACTION_DOWNLOAD_RESOURCE_START_OR_FINISH");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        // androidx.core 1.5.0, the version the build links, has no ContextCompat.registerReceiver; the activity's own call takes the flag.
        getActivity().registerReceiver(appReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * An inner class, so it can update this fragment's views directly. It handles only the two
     * actions added to the filter.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (StringUtils.isNotEmpty(action)) {
                switch (action) {
                    case "ACTION_DOWNLOAD_RESOURCE_PROGRESS":
                        // A missing extra reads as 0. Both branches put the value on the bar, so
                        // 100 and any other number are shown the same way.
                        int progress = intent.getIntExtra("progress", 0);
                        if (progress == 100) {
                            number_progress_bar.setProgress(100);
                        } else {
                            number_progress_bar.setProgress(progress);
                        }
                        break;
                    case "ACTION_DOWNLOAD_RESOURCE_START_OR_FINISH":
                        DownloadFileResponseData downloadFileResponseData = (DownloadFileResponseData) intent.getSerializableExtra("downloadResultData");
                        if (ObjectUtils.isNotEmpty(downloadFileResponseData)) {
                            // 正在下载
                            if (downloadFileResponseData.isStart()) {
                                // A start may be broadcast more than once. The visibility check
                                // shows the panels and sets the title only while the progress
                                // panel is hidden.
                                if (rl_loading_progress.getVisibility() == View.GONE) {
                                    rl_loading_progress.setVisibility(View.VISIBLE);
                                    ll_download_workspace.setVisibility(View.VISIBLE);
                                    tv_title.setText(downloadFileResponseData.getDownloadTitle());
                                }
                            }
                            // 下载完成
                            if (downloadFileResponseData.isFinish()) {
                                // A finish hides the panels first. Then code 0 hands the file path
                                // to the offline workspace service and code 1 to the resource
                                // service; any other code only hides the panels.
                                downloadProgressShowOrHide(false);
                                String downloadFilePath = downloadFileResponseData.getDownloadFilePath();
                                int downloadCode = downloadFileResponseData.getDownloadCode();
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
    }

    @Override
    public void onResume() {
        super.onResume();
        //在 fragment 中注册返回监听，必须在获取焦点时才能监听到返回事件
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // Both key down and key up reach this listener, and only back key up is acted on. While
        // DownloadResourceServerService runs, the event is consumed and downloadBackTrack takes
        // over. Otherwise false lets the activity handle back as usual.
        getView().setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    LogUtil.e("---------点击了返回按钮，暂停下载--------");
                    if (ServiceUtils.isServiceRunning(DownloadResourceServerService.class)) {
                        DownloadBackTrackUtils.Companion.getInstance().downloadBackTrack((AppCompatActivity) getActivity());
                        return true;
                    }
                }
            }
            return false;
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the receiver registration in initBroadcastReceiver and the EventBus
        // registration in initFragment.
        getActivity().unregisterReceiver(appReceiver);
        EventBusUtils.unregister(this);
    }
}
