/*
 * Asks the server whether a newer app version exists and, by its update status, tells the caller
 * through UploadApkInterface to go on (true) or stop (false). getPCVersion sends the installed
 * version code and routes the reply either to the callback or to the forced-update dialog.
 * showNewVersionInfo instead offers an optional download. downLoadApk fetches the APK while the
 * progress dialog built in the constructor shows the percentage, then checks the package name and
 * signature before handing the file to the installer. The dialog and progress bar are shared
 * between initview and the download callbacks, so the constructor must run before any download.
 */
package com.torrerio.initializationlibrary.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.Gravity;

import com.cy.dialog.BaseDialog;
import com.torrerio.configlibrary.http.HttpConfigTag;
import com.torrerio.configlibrary.http.HttpStatusCode;
import com.torrerio.configlibrary.utils.GetFolderPathUtils;
import com.torrerio.initializationlibrary.R;
import com.torrerio.initializationlibrary.api.UploadApkInterface;
import com.torrerio.initializationlibrary.entity.request.AppVersionRequest;
import com.torrerio.initializationlibrary.entity.response.AppVersionResponse;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.baselibrary.commonutils.AbStrUtil;
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.tamsiree.rxui.view.RxProgressBar;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import dev.utils.app.AppUtils;
import dev.utils.app.logger.DevLogger;
import dev.utils.app.share.SharedUtils;
import dev.utils.app.toast.ToastTintUtils;
import dev.utils.common.FileUtils;
import dev.utils.common.ObjectUtils;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;

import java.util.Arrays;

/**
 * 应用版本更新服务
 */

public class AppVersionUpdate extends AppService {
    /**
     * Context used for package lookups and as the host of the update dialogs.
     */
    private Context mContext;
    /**
     * Centered progress dialog that touches outside cannot close. It is shown when a download
     * starts and dismissed on completion or error.
     */
    private BaseDialog dialogBottom;
    /**
     * Progress bar inside the layout of dialogBottom; downLoadApk sets it to the whole download
     * percentage.
     */
    private RxProgressBar rxProgressBar;

    public AppVersionUpdate(Context context) {
        super(context);
        this.mContext = context;
        initview();
    }

    private void initview() {
        dialogBottom = new BaseDialog(mContext);
        dialogBottom.contentView(R.layout.layout_progressbar)
                .gravity(Gravity.CENTER)
                .animType(BaseDialog.AnimInType.CENTER)
                .canceledOnTouchOutside(false);
        // Looks the bar up in the dialog's content view, which is why contentView must be set
        // first.
        rxProgressBar = dialogBottom.findViewById(R.id.round_flikerbar);

    }


    /**
     * 调试版本不进行版本更新，否则读取当前版本号
     */
    public void comparisonVersion() {
        if (AppUtils.isAppDebug()) {
            LogUtil.e("测试版本不需要进行版本更新!");
        } else {
            int appVersionCode = AppUtils.getAppVersionCode();
        }
    }

    /**
     * 获取服务器版本信息
     */
    public void getPCVersion(UploadApkInterface uploadApkInterface) {
        int appVersionCode = AppUtils.getAppVersionCode();
        new AppVersionRequest(appVersionCode);

        // Sends the installed version code as the versionCode query parameter.
        EasyHttp.get(HttpConfigTag.GET_HTTP_URL() + "/sso/v1/v0/version/mobile/update")
                .params("versionCode", String.valueOf(appVersionCode))
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // On a request failure only a toast and a log line follow;
                        // uploadApkInterface is not called, so the caller gets no answer.
                        ToastTintUtils.error("版本请求异常,请检查您的网络是否异常!");
                        LogUtil.e("版本请求失败：" + e.toString());
                    }

                    @Override
                    public void onSuccess(String s) {
                        LogUtil.e("版本请求成功：" + s);
                        if (!AbStrUtil.isEmpty(s)) {
                            DevLogger.json(s);
                            // An empty body, a reply that maps to no object, or a non-success code
                            // also leaves the callback uncalled. Only the last case shows the
                            // server's msg as a toast.
                            AppVersionResponse appVersionResponse = FastJsonUtils.jsonToObject(s, AppVersionResponse.class);
                            //进行解析后版本比较
                            if (ObjectUtils.isNotEmpty(appVersionResponse)) {
                                if (HttpStatusCode.Success.getCode() == appVersionResponse.getCode()) {
                                    AppVersionResponse.AppVersionInfo appVersionInfo = appVersionResponse.getData();
                                    //大于当前APP的Code--新版本
                                    if (ObjectUtils.isNotEmpty(appVersionInfo) && appVersionInfo.getVersionCode() > AppUtils.getAppVersionCode()) {
                                        if (ObjectUtils.isNotEmpty(appVersionInfo)) {
                                            Integer updateStatus = appVersionInfo.getUpdateStatus();//更新状态
                                            String downLoadUrl = appVersionInfo.getDownloadUrl();//下载路径
                                            Integer versionCode = appVersionInfo.getVersionCode();//版本号
                                            // Status 0 lets the caller go on and status 2 forces
                                            // an update. Any other status reaches default and
                                            // offers the optional update dialog.
                                            switch (updateStatus) {
                                                case 0:
                                                    LogUtil.i("无需版本更新！");
                                                    uploadApkInterface.isUploadApk(true);
                                                    break;
                                                case 2://强制更新
                                                    showForceUpdateInfo(downLoadUrl, versionCode, uploadApkInterface);
                                                    break;
                                                default:
                                                    showNewVersionInfo(downLoadUrl, String.valueOf(versionCode), uploadApkInterface);
                                                    break;
                                            }
                                        }
                                    } else {
                                        uploadApkInterface.isUploadApk(true);
                                    }
                                } else {
                                    ToastTintUtils.error(appVersionResponse.getMsg());
                                }

                            }
                        }
                    }
                });
    }

    /**
     * 强制更新对话框：给强制用户进行使用通知
     */
    public void showForceUpdateInfo(String downLoadUrl, Integer versionCode, UploadApkInterface uploadApkInterface) {
        // The single action hides the dialog and reports false, so the caller stops; no download
        // starts from this dialog.
        LemonHello.getErrorHello("发现新版本", "发现了新版本，请更新后再体验！")
                .addAction(new LemonHelloAction("好的", (helloView, helloInfo, helloAction) -> {
                    helloView.hide();
                    uploadApkInterface.isUploadApk(false);
                }))
                .show(mContext);

    }



    /**
     * 提示新版本已发布对话框----返回状态
     */
    public void showNewVersionInfo(String downLoadUrl, String versionCode, UploadApkInterface uploadApkInterface) {
        // Cancel reports true, so the caller goes on with the current version. Confirm reports
        // false first and then starts downLoadApk with the given URL and version.
        LemonHello.getWarningHello("发现新版本", "发现了新版本，请确认是否更新后再体验？")
                .addAction(new LemonHelloAction("取消", (helloView, helloInfo, helloAction) -> {
                    helloView.hide();
                    uploadApkInterface.isUploadApk(true);
                }))
                .addAction(new LemonHelloAction("确定", Color.RED, (helloView, helloInfo, helloAction) -> {
                    helloView.hide();
                    uploadApkInterface.isUploadApk(false);
                    downLoadApk(downLoadUrl, versionCode);
                }))
                .show(mContext);
    }


    /**
     * 下载对应APK版本
     *
     * @param downLoadUrl 下载地址
     * @param versionName 版本名称
     */
    public void downLoadApk(String downLoadUrl, String versionName) {
        // The file name is a fixed prefix, then versionName, then .apk, saved under the new-APK
        // folder. For example, versionName 2.1 gives the prefix followed by _2.1.apk.
        String fileUrlV1 = "四川地灾_" + versionName + ".apk";

        EasyHttp.downLoad(downLoadUrl)
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))//给API请求提供AccessToken
                .savePath(GetFolderPathUtils.getNewApkPath() + "/").saveName(fileUrlV1)
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        LogUtil.i("-------当前进度-------->>" + bytesRead);
                        LogUtil.i("--------总进度--------->>" + contentLength);
                        if (contentLength <= 0) {
                            return;
                        }
                        // Multiplies before dividing so integer division still yields whole
                        // percents. For example, 2,500,000 of 10,000,000 bytes gives 250,000,000 /
                        // 10,000,000 = 25.
                        long downLoad = 100 * bytesRead / contentLength;
                        int downLoaded = (int) downLoad;
                        rxProgressBar.setProgress(downLoaded);
                    }

                    @Override
                    public void onStart() {
                        LogUtil.e("开始下载");
                        // Shows the progress dialog only once the download actually starts.
                        dialogBottom.show();
                    }

                    @Override
                    public void onComplete(String path) {
                        // Dismisses the dialog before any checks, so every outcome below leaves it
                        // closed.
                        dialogBottom.dismiss();
                        LogUtil.i("----------下载完成-----------");
                        LogUtil.i("下载文件存放地址：" + path);
                        if (!AbStrUtil.isEmpty(path)) {
                            if (FileUtils.isFileExists(path)) {
                                LogUtil.i("-----------------APK下载成功文件存在---------------------");
                                // An APK whose package name or signing certificates differ from
                                // the running app is deleted and not installed.
                                if (!isSameSignature(path)) {
                                    LogUtil.e("安装包签名与当前应用不一致");
                                    FileUtils.deleteFile(path);
                                    ToastTintUtils.error("安装包校验失败");
                                    return;
                                }
                                // Both branches install the same path; the installed-app check
                                // only adds a log line.
                                boolean appInstalled = AppUtils.isInstalledApp2(AppUtils.getPackageName());
                                if (appInstalled) {
                                    LogUtil.i("----已经安装了应用-----");
                                    AppUtils.installApp(path);
                                } else {
                                    AppUtils.installApp(path);
                                }
                            } else {
                                ToastTintUtils.error("下载安装包不存在");
                            }
                        } else {
                            ToastTintUtils.error("安装包下载异常");
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // A download failure closes the dialog and shows the library's message. No
                        // UploadApkInterface callback is made here.
                        LogUtil.e("下载出现异常：" + e.getMessage());
                        dialogBottom.dismiss();
                        ToastTintUtils.error(e.getMessage());
                    }
                });
    }

    /**
     * 校验安装包与当前应用的包名及签名是否一致
     */
    private boolean isSameSignature(String apkPath) {
        try {
            PackageManager packageManager = mContext.getPackageManager();
            String packageName = mContext.getPackageName();
            PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            // Rejects the archive when it cannot be parsed, names another package, or carries no
            // signatures.
            if (archiveInfo == null || !packageName.equals(archiveInfo.packageName) || archiveInfo.signatures == null) {
                return false;
            }
            PackageInfo installedInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signature arrays element by element in order, so the APK
            // must carry the same certificates in the same order as the installed app.
            return installedInfo.signatures != null && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing installed package is treated as a mismatch.
            return false;
        }
    }


}
