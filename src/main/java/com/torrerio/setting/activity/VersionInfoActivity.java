/*
 * Shows the app's version history in a refreshable list and checks the server for a newer release
 * once the needed permissions are granted. When a newer release exists, an update button starts a
 * download service. Progress and start/finish broadcasts come back through onAppReceive and are
 * filtered by this class's name. A finished download is installed right away, and onRestart
 * retries the install when the downloaded path is still pending. versionInfo and downloadFilePath
 * carry that state between the version check, the button, the broadcasts and onRestart.
 */
package com.torrerio.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.setting.R;
import com.torrerio.setting.R2;
import com.torrerio.setting.service.VersionInfoControlService;
import com.torrerio.sinfcloud.basecomponent.entity.response.VersionInfo;
import com.torrerio.sinfcloud.basecomponent.service.version.GetAppVersionUpdateService;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.torrerio.sinfcloud.baselibrary.entity.DownloadFileResponseData;
import com.torrerio.sinfcloud.baselibrary.uiwidget.NumberProgressBar;

import dev.utils.app.AppUtils;
import dev.utils.app.permission.PermissionUtils;
import dev.utils.common.FileUtils;
import dev.utils.common.ObjectUtils;
import dev.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: App版本信息
 * @title: VersionInfoActivity
 */
public class VersionInfoActivity extends AppActivity {

    @Override
    protected int initContentCreat() {
        // Same status bar setup as the settings screen, then returns the version layout for the
        // base class to inflate.
        Window window = getWindow();
        //沉浸式状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        return R.layout.activity_version;
    }

    @BindView(R2.id.smartLayout)
    SmartRefreshLayout smartLayout;
    @BindView(R2.id.list_view)
    ListView list_view ;
    @BindView(R2.id.btn_update)
    Button btn_update ; // 立即更新
    @BindView(R2.id.tv_current_version)
    TextView tv_current_version ;
    private VersionInfoControlService versionInfoControlService ;
    private GetAppVersionUpdateService getAppVersionUpdateService;

    @Override
    protected void initData() {
        super.initData();
        // Passes the bound list and refresh views, so view binding must already have happened when
        // this hook runs.
        versionInfoControlService = new VersionInfoControlService(mContext, list_view, smartLayout) ;
        // The class name given here is later compared with the className carried by download
        // broadcasts. That is how this screen tells its own download events apart.
        getAppVersionUpdateService = new GetAppVersionUpdateService(mContext, getClass().getName());
    }

    @Override
    protected void initView() {
        super.initView();
        // The server check runs only when both storage-write and phone-state permissions are
        // granted. Otherwise versionInfo stays null and the button keeps its layout visibility.
        boolean isGranted = PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE");
        boolean isPhoneG = PermissionUtils.isGranted("android.permission.READ_PHONE_STATE");
        if(isGranted && isPhoneG){
            // checkVersion true means the server has a newer version. Its info is stored for the
            // update button and the download-start broadcast.
            getAppVersionUpdateService.getServerAppVersion((checkVersion, versionInfo1) -> {
                if (checkVersion) {
                    this.versionInfo = versionInfo1;
                    tv_current_version.setText("存在新版本");
                    tv_current_version.setTextColor(Color.RED);
                    btn_update.setVisibility(View.VISIBLE);
                }else{
                    btn_update.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
        versionInfoControlService.setOnLoadAndRefreshListener() ;
    }

    @OnClick({R2.id.ll_back, R2.id.btn_update })
    public void initViewEvent(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        } else if (view.getId() == R.id.btn_update) {
            // versionInfo is only set by the version check, so clicking before a newer version is
            // reported does nothing.
            if (versionInfo != null) {
                getAppVersionUpdateService.startServiceDownload(versionInfo);
            }
        }
    }

    private VersionInfo versionInfo;
    /**
     * Set when a finish broadcast arrives and cleared once an install has been started.
     */
    private String downloadFilePath;

    @Override
    protected void onRestart() {
        super.onRestart();
        if (StringUtils.isNotEmpty(downloadFilePath)) {
            if (FileUtils.isFileExists(downloadFilePath)) {
                AppUtils.installApp(downloadFilePath);
            }
            downloadFilePath = null;
        }
    }

    /**
     * 注册广播事件
     */
    @Override
    protected List<String> addAction() {
        // These names must match the cases in onAppReceive's switch, or the broadcasts are never
        // delivered there.
        List<String> actionList = new ArrayList<>();
        actionList.add("ACTION_DOWNLOAD_PROGRESS");
        actionList.add("ACTION_DOWNLOAD_START_OR_FINISH");
        return actionList;
    }

    /**
     * 收到广播事件后的操作
     */
    @Override
    protected void onAppReceive(Context context, Intent intent) {
        super.onAppReceive(context, intent);
        String intentAction = intent.getAction();
        if (StringUtils.isNotEmpty(intentAction)) {
            switch (intentAction) {
                case "ACTION_DOWNLOAD_PROGRESS":
                    String className = intent.getStringExtra("className");
                    // Progress from downloads started by other screens is ignored by checking the
                    // sender class name.
                    if (StringUtils.isNotEmpty(className) && className.equals(getClass().getName())) {
                        // Falls back to 0 when the broadcast carries no progress extra.
                        int progress = intent.getIntExtra("progress", 0);
                        // The dialog's progress bar may not exist yet, hence the null check.
                        NumberProgressBar progressBar = getAppVersionUpdateService.getUpdateVersionDialog().numberProgressBar;
                        if (progressBar != null) {
                            if (progress == 100) {
                                progressBar.setProgress(100);
                            } else {
                                progressBar.setProgress(progress);
                            }
                        }
                    }
                    break;
                case "ACTION_DOWNLOAD_START_OR_FINISH":
                    // For this action the sender class name is read from inside the result object,
                    // not from a separate extra.
                    DownloadFileResponseData downloadFileResponseData = (DownloadFileResponseData) intent.getSerializableExtra("downloadResultData");
                    if (ObjectUtils.isNotEmpty(downloadFileResponseData)) {
                        String finishClassName = downloadFileResponseData.getClassName();
                        if (StringUtils.isNotEmpty(finishClassName) && finishClassName.equals(getClass().getName())) {
                            // isStart and isFinish are checked separately, so one broadcast can
                            // both show the dialog and finish the download.
                            if (downloadFileResponseData.isStart()) {
                                if (ObjectUtils.isNotEmpty(versionInfo)) {//针对当前类的更新对话框显示和隐藏
                                    getAppVersionUpdateService.getUpdateVersionDialog().initDialog(versionInfo, true);
                                }
                            }
                            if (downloadFileResponseData.isFinish()) {
                                downloadFilePath = downloadFileResponseData.getDownloadFilePath();
                                LogUtil.e("---接收到下载完成--->>" + downloadFilePath);
                                if (!AppUtils.isAppForeground()) {
                                    LogUtil.e("------当前APP处于后台------");
                                } else {
                                    LogUtil.e("----当前APP处于前台----");
                                }
                                getAppVersionUpdateService.getUpdateVersionDialog().dismiss();
                                // Silent install is tried first. The path is cleared only when
                                // silent install fails and the normal installer then launches. For
                                // example, silent false and installApp true clears it. If both
                                // fail, the path is kept for onRestart to retry.
                                if (!AppUtils.installAppSilent(downloadFilePath)//后台隐藏安装（静默安装，需要系统权限）
                                        && AppUtils.installApp(downloadFilePath)) {
                                    downloadFilePath = null;
                                }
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
