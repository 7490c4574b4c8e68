/*
 * Hosts the home screen: a bottom navigation bar whose fragments, maps, news badge and download
 * panel are managed by a NormalViewService created in initData. initView and every event handler
 * use that service, so they depend on initData having created it. With storage and phone-state
 * permissions granted, initView asks the server for the app version, and onRestart re-checks the
 * license before it retries a pending APK install or the location setup. EventBus subscriptions
 * handle news counts, password changes and scan results. Four download broadcasts update the APK
 * progress dialog and the resource progress bar, and route finished downloads to their service. A
 * static copy of the service lets showTvNewsNumber reach the live screen.
 */
package com.torrerio.normalmodule.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torrerio.configlibrary.http.HttpConfigTag;
import com.torrerio.initializationlibrary.resource.server.GetResourceControlServiceUtils;
import com.torrerio.initializationlibrary.resource.server.ResourceDownloadService;
import com.torrerio.initializationlibrary.workspace.server.GetOfflineWorkspaceControlServiceUtils;
import com.torrerio.initializationlibrary.workspace.server.OfflineWorkspaceDownloadService;
import com.torrerio.mainmodule.R;
import com.torrerio.mapping.MapView;
import com.torrerio.normalmodule.entity.event.NewsCountEvent;
import com.torrerio.normalmodule.service.NormalViewService;
import com.torrerio.sinfcloud.basecomponent.entity.event.ChangePasswordEvent;
import com.torrerio.sinfcloud.basecomponent.entity.event.IsShowLoginEvent;
import com.torrerio.sinfcloud.basecomponent.entity.event.VersionUpdateEvent;
import com.torrerio.sinfcloud.basecomponent.location.LocationRealTimeService;
import com.torrerio.sinfcloud.basecomponent.service.version.GetAppVersionUpdateService;
import com.torrerio.sinfcloud.basecomponent.utils.license.LicenseCertificationUtils;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.torrerio.sinfcloud.baselibrary.entity.DownloadFileResponseData;
import com.torrerio.sinfcloud.baselibrary.uiwidget.NumberProgressBar;

import dev.utils.app.AppUtils;
import dev.utils.app.ServiceUtils;
import dev.utils.app.permission.PermissionUtils;
import dev.utils.app.share.SharedUtils;
import dev.utils.app.toast.ToastTintUtils;
import dev.utils.common.FileUtils;
import dev.utils.common.ObjectUtils;
import dev.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.devio.as.proj.ability.scan.ScanResultDataEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页主页面
 */
public class NormalMainActivity extends AppActivity
{
    /**
     * Injected by ButterKnife from the layout and handed to NormalViewService in initData.
     */
    @BindView(6450)
    BottomNavigationView bottomNavigationView;
    /**
     * Time in ms of the last back press that showed the exit prompt. Starting at 0 makes the first
     * press always prompt, because the current time is far above 2000.
     */
    private long firstTime = 0;
    public NormalViewService normalViewService;
    public String LastPageName;
    /**
     * Path of the finished APK download, set by the download broadcast. onRestart installs from it
     * again if the file still exists.
     */
    private String downloadFilePath;
    private OfflineWorkspaceDownloadService offlineWorkspaceDownloadService;
    private ResourceDownloadService resourceDownloadService;

    private GetAppVersionUpdateService getAppVersionUpdateService;

    /**
     * Clearing translucent status and drawing the system bar background lets setStatusBarColor
     * take effect. The method returns the layout resource for this screen.
     */
    @Override
    protected int initContentCreat()
    {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        return com.torrerio.normalmodule.R.layout.activity_normal_main;
    }

    @Override
    protected void initData()
    {
        super.initData();
        // Registered here and unregistered in onDestroy; the @Subscribe methods below receive
        // events only in between.
        EventBusUtils.register(this);
        offlineWorkspaceDownloadService = GetOfflineWorkspaceControlServiceUtils.Companion.getInstance().getOfflineWorkspaceDownloadService(this);
        resourceDownloadService = GetResourceControlServiceUtils.Companion.getInstance().getResourceDownloadService(this);
        // Logs only whether a token is stored, showing *** instead of its value.
        LogUtil.e("token=" + (StringUtils.isNotEmpty(SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")) ? "***" : ""));
        normalViewService = new NormalViewService(mContext, bottomNavigationView, this);
        getAppVersionUpdateService = new GetAppVersionUpdateService(mContext, this.getClass().getName());

        // Published for the static showTvNewsNumber. A newer instance overwrites it, and onDestroy
        // clears it only while it still points to this instance's service.
        externalNormalViewService = normalViewService;
    }

    @Override
    protected void initView()
    {
        super.initView();
        normalViewService.initFragment();
        // Without both permissions, no version check happens here.
        boolean hasWritePermission = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean hasReadPhoneStatePermission = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE);
        if (hasWritePermission && hasReadPhoneStatePermission)
        {
            //获取服务端版本信息
            getAppVersionUpdateService.getServerAppVersion((state, versionInfo) ->
            {
                // A null versionInfo reports nothing. Otherwise the result is posted to all
                // subscribers, and state true also opens the update dialog.
                if (versionInfo != null)
                {
                    EventBusUtils.post(new VersionUpdateEvent(state, versionInfo));
                    if (state)
                    {
                        getAppVersionUpdateService.getUpdateVersionDialog().initDialog(versionInfo, false);
                    }
                }
            });
        }
    }

    @Override
    protected void initViewEvent()
    {
        super.initViewEvent();
    }

    /**
     * 回退键监听
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Only a back-key release is handled here; other keys and the key-down event go to the
        // base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP))
        {
            long secondTime = System.currentTimeMillis();
            // Example: a press at 10 000 ms prompts and stores that time. A second press at 11 500
            // ms is 1 500 ms later, not above 2 000, so the app exits. A second press at 12 500 ms
            // would prompt again instead, and a gap of exactly 2 000 still exits.
            if (secondTime - firstTime > 2000)
            { // 如果两次按键时间间隔大于2秒，则不退出
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;// 更新firstTime
                return true;
            } else
            { // 两次按键小于2秒时，退出应用
                // If the background location service is running, it is stopped before exit. A
                // failed stop is only left unlogged, and the exit goes ahead.
                if (ServiceUtils.isServiceRunning(LocationRealTimeService.class))
                {
                    if (ServiceUtils.stopService(LocationRealTimeService.class))
                    {
                        LogUtil.d("============后台定位服务停止成功===========");
                    }
                }
                if (StringUtils.isNotEmpty(SharedUtils.getString("IS_EXIST_LOGIN")))
                {
                    //登录返回的标识符不为空，发送显示登录事件
                    IsShowLoginEvent isShowLoginEvent = new IsShowLoginEvent(true);
                    EventBusUtils.post(isShowLoginEvent);
                }
                // Ends the whole process, so the else branch never returns.
                System.exit(0);
            }
        }
        // Reached for every key other than a back-key release.
        return super.onKeyUp(keyCode, event);
    }


    @Override
    protected void onRestart()
    {
        super.onRestart();
        LogUtil.e("======onRestart=======");
        // Runs each time the activity returns from the stopped state, for example after the user
        // comes back from the installer or the system settings.
        boolean hasWritePermission = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        if (hasWritePermission)
        {
            // The license is re-checked on every restart; the steps below run only when it passes
            // (state true).
            LicenseCertificationUtils.INSTANCE.licenseCertification(mContext, state ->
            {
                if (state)
                {
                    //用户有存储权限---检查是否有APK文件也需要权限
                    if (StringUtils.isNotEmpty(downloadFilePath) && FileUtils.isFileExists(downloadFilePath))
                    {
                        //更新完成再次打开APP ----再次安装APP
                        AppUtils.installApp(downloadFilePath);
                    }
                    boolean hasWriteFilePermission = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    boolean hasFinePhoneStatePermission = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE);
                    // No map view yet means setup has not run, e.g. permissions were granted in the
                    // system settings meanwhile.
                    if (hasWriteFilePermission && hasFinePhoneStatePermission && normalViewService.getMapViewList().isEmpty())
                    {
                        normalViewService.getLocationState();
                    }
                }
            });
        }
    }

    /**
     * Delivered on the main thread, so the service can update the badge views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setNewsCount(NewsCountEvent newsCount)
    {
        normalViewService.setNewsNumber(newsCount);
    }

    /**
     * 更新密码消息修改密码返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getChangePassWord(ChangePasswordEvent changePasswordEvent)
    {
        // Only a successful change clears the stored token and module info and closes the screen.
        // Because finish is overridden, closing also moves the task to the back.
        if (changePasswordEvent.isSuccess())
        {
            //清除Token
            SharedUtils.remove("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN");
            SharedUtils.remove("MODULE_INFO");
            finish();
        }
    }

    /**
     * 扫码结果回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanResultCallBack(ScanResultDataEvent scanResultDataEvent)
    {
        if (scanResultDataEvent.getScanResult().contains("http://"))
        {
            // The token goes only to an address on the configured server.
            String webUrl = HttpConfigTag.isServerUrl(scanResultDataEvent.getScanResult()) ? scanResultDataEvent.getScanResult() + "&access_token=" + SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN") : scanResultDataEvent.getScanResult();
            ARouter.getInstance().build("/WebViewModule/WebViewMain")
                    .withString("webUrl", webUrl).navigation();
        } else
            ToastTintUtils.error("扫码结果：" + scanResultDataEvent.getScanResult() + "不能成功解析展示隐患点详情");
    }

    /**
     * The broadcast actions this screen listens for; each is matched by name in onAppReceive.
     */
    @Override
    protected List<String> addAction()
    {
        List<String> stringList = new ArrayList<>();
        stringList.add("ACTION_DOWNLOAD_PROGRESS");
        stringList.add("ACTION_DOWNLOAD_START_OR_FINISH");
        stringList.add("ACTION_DOWNLOAD_RESOURCE_PROGRESS");
        stringList.add("ACTION_DOWNLOAD_RESOURCE_START_OR_FINISH");
        return stringList;
    }

    /**
     * Title of the resource download now shown. It decides whether a start broadcast resets the
     * progress bar.
     */
    private String titleInfo;

    @Override
    protected void onAppReceive(Context context, Intent intent)
    {
        super.onAppReceive(context, intent);
        String action = intent.getAction();
        // Broadcasts without an action are ignored. The resource progress bar and title view are
        // fetched for every action, though only the two resource cases use them.
        if (StringUtils.isNotEmpty(action))
        {
            NumberProgressBar progressBar_resource = normalViewService.getPageDownloadViewService()
                    .getNumberProgressBar();
            TextView tvTitle = normalViewService.getPageDownloadViewService().getTvTitle();
            switch (action)
            {
                case "ACTION_DOWNLOAD_PROGRESS":
                    String className = intent.getStringExtra("className");
                    // APK progress applies only when the sender names this class, the same name
                    // the version service was created with in initData.
                    if (StringUtils.isNotEmpty(className) && className.equals(getClass().getName()))
                    {
                        int progress = intent.getIntExtra("progress", 0);
                        NumberProgressBar progressBar_apk = getAppVersionUpdateService.getUpdateVersionDialog().numberProgressBar;
                        // When the dialog has no progress bar, the update is dropped.
                        if (progressBar_apk != null)
                        {
                            if (progress == 100)
                            {
                                progressBar_apk.setProgress(100);
                            } else
                            {
                                progressBar_apk.setProgress(progress);
                            }
                        }
                    }
                    break;
                case "ACTION_DOWNLOAD_START_OR_FINISH":
                    //下载开始或者下载完毕
                    DownloadFileResponseData downloadFileResponseData = (DownloadFileResponseData) intent.getSerializableExtra("downloadResultData");
                    if (ObjectUtils.isNotEmpty(downloadFileResponseData))
                    {
                        String className2 = downloadFileResponseData.getClassName();
                        // Only downloads started for this class are acted on. A finished one
                        // stores its path for onRestart, closes the update dialog and starts
                        // installation at once; the foreground check only logs.
                        if (StringUtils.isNotEmpty(className2) && className2.equals(getClass().getName()))
                        {
                            if (downloadFileResponseData.isFinish())
                            {
                                downloadFilePath = downloadFileResponseData.getDownloadFilePath();
                                LogUtil.e("---接收到下载完成--->>" + downloadFilePath);
                                boolean isFront = AppUtils.isAppForeground();
                                if (!isFront)
                                {
                                    //当前APP处于后台
                                    LogUtil.e("------当前APP处于后台------");
                                } else
                                {
                                    //当前APP处于前台
                                    LogUtil.e("----当前APP处于前台----");
                                }
                                getAppVersionUpdateService.getUpdateVersionDialog().dismiss();
                                AppUtils.installApp(downloadFilePath);
                            }
                        }
                    }
                    break;
                case "ACTION_DOWNLOAD_RESOURCE_PROGRESS":
                    // A missing progress extra counts as 0.
                    int progress = intent.getIntExtra("progress", 0);
                    if (progress == 100)
                    {
                        progressBar_resource.setProgress(100);
                    } else
                    {
                        progressBar_resource.setProgress(progress);
                    }
                    break;
                case "ACTION_DOWNLOAD_RESOURCE_START_OR_FINISH":
                    DownloadFileResponseData downloadFileResponseData1 = (DownloadFileResponseData) intent.getSerializableExtra("downloadResultData");
                    if (ObjectUtils.isNotEmpty(downloadFileResponseData1))
                    {
                        // Start and finish are checked separately, so one broadcast can both set
                        // the title and hand off the file.
                        if (downloadFileResponseData1.isStart())
                        {
                            // Example: the first start with title A shows A and leaves the bar as
                            // it is. Another start with A changes nothing. A start with B resets
                            // the bar to 0 and shows B.
                            if (StringUtils.isNotEmpty(titleInfo))
                            {
                                if (!titleInfo.equals(downloadFileResponseData1.getDownloadTitle()))
                                {
                                    titleInfo = downloadFileResponseData1.getDownloadTitle();
                                    progressBar_resource.setProgress(0);
                                    tvTitle.setText(downloadFileResponseData1.getDownloadTitle());
                                }
                            } else
                            {
                                titleInfo = downloadFileResponseData1.getDownloadTitle();
                                tvTitle.setText(downloadFileResponseData1.getDownloadTitle());
                            }
                        }
                        if (downloadFileResponseData1.isFinish())
                        {
                            String filePath = downloadFileResponseData1.getDownloadFilePath();
                            int code = downloadFileResponseData1.getDownloadCode();
                            // Any code other than 0 or 1 is ignored, so the file is handed to no
                            // service.
                            switch (code)
                            {
                                case 0:
                                    //离线工作空间下载完成
                                    offlineWorkspaceDownloadService.downloadSuccessResult(filePath);
                                    break;
                                case 1:
                                    //资源包下载完成
                                    resourceDownloadService.downloadSuccessResult(filePath);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Each map created by the service is closed and then disposed before this screen
        // unregisters from EventBus.
        Map<String, MapView> mapViewList = normalViewService.getMapViewList();
        for (Map.Entry<String, MapView> entry : mapViewList.entrySet())
        {
            MapView mapView = entry.getValue();
            mapView.getMapControl().getMap().close();
            mapView.getMapControl().getMap().dispose();
        }
        EventBusUtils.unregister(this);
        if (externalNormalViewService == normalViewService)
        {
            externalNormalViewService = null;
        }
    }

    /**
     * Null before the first initData runs and after the owning instance is destroyed; callers then
     * only get the return value.
     */
    private static NormalViewService externalNormalViewService;

    /**
     * Any count above 0 shows the badge and returns true; null, 0 or a negative count clears it
     * and returns false. The return value holds even when no service is set. Example: 3 shows "3"
     * and returns true, while 0 clears the badge and returns false.
     */
    public static boolean showTvNewsNumber(Integer unReadNum)
    {
        if (unReadNum != null && unReadNum > 0)
        {
            if (externalNormalViewService != null)
            {
                externalNormalViewService.showTvNewsNumber(unReadNum.toString());
            }
            return true;
        } else
        {
            if (externalNormalViewService != null)
            {
                externalNormalViewService.removeTvNewsNumber();
            }
            return false;
        }
    }

    /**
     * Every finish, including the one after a password change, also moves the task to the back.
     * With false, the move happens only if this activity is the root of its task.
     */
    @Override
    public void finish()
    {
        super.finish();
        moveTaskToBack(false);
    }
}
