/*
 * Runs app startup in two calls. requestPermission asks for runtime permissions and reports the
 * result. initProjectInfo then creates the folder tree on external storage and branches on map
 * type. For iMobile maps it certifies a licence through MapLicenseService, falls back to a trial
 * licence from GetTryOutLicense, and finishes in initDB. Other maps go straight to the database
 * configuration check. Every outcome that is reported goes to the caller's
 * InitializationCallBackInterface as an InitializationInfo, plus the workspace table when one
 * exists; some configuration paths report nothing.
 */
package com.torrerio.initializationlibrary.folder;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.torrerio.databaselibrary.table.OfflineWorkspaceFileTable;
import com.torrerio.initializationlibrary.api.InitializationCallBackInterface;
import com.torrerio.initializationlibrary.api.PermissionApplicationInterface;
import com.torrerio.initializationlibrary.db.GetDbConfigurationUtils;
import com.torrerio.initializationlibrary.entity.business.InitializationInfo;
import com.torrerio.initializationlibrary.license.GetTryOutLicense;
import com.torrerio.initializationlibrary.map.AdministrativeDivisionService;
import com.torrerio.initializationlibrary.map.IsMapTypeService;
import com.torrerio.initializationlibrary.map.MapLicenseService;
import com.torrerio.initializationlibrary.workspace.WorkspaceConfiguration;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.yxp.permission.util.lib.PermissionUtil;
import com.yxp.permission.util.lib.callback.PermissionResultCallBack;

import dev.utils.LogPrintUtils;
import dev.utils.app.AppCommonUtils;
import dev.utils.app.SDCardUtils;
import dev.utils.app.logger.DevLogger;
import dev.utils.app.permission.PermissionUtils;
import dev.utils.common.FileUtils;
import dev.utils.common.ObjectUtils;
import dev.utils.common.StringUtils;

import java.util.Arrays;

/**
 * <p>文件夹初始化
 * <p>类名称：com.torrerio.initializationlibrary.folder.FolderInitializationService
 */
public class FolderInitializationService extends AppService {

    /**
     * Must be an Activity whenever requestPermission is called, because that method casts it
     * before asking for permissions.
     */
    private Context mContext;
    /**
     * These service fields are shared between the two public entry points and initDB; initDB
     * relies on administrativeDivisionService having been set by initProjectInfo.
     */
    private MapLicenseService mapLicenseService;
    private GetTryOutLicense getTryOutLicense;
    private AdministrativeDivisionService administrativeDivisionService;
    private IsMapTypeService isMapTypeService;

    public FolderInitializationService(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Picks one of two permission lists according to AppCommonUtils.isN(), then reports through
     * the interface whether the user granted them; a null interface only skips the report.
     */
    public void requestPermission(PermissionApplicationInterface permissionApplicationInterface) {
        String[] permission;
        if (AppCommonUtils.isN()) {
            permission = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.INTERNET,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.KILL_BACKGROUND_PROCESSES,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.REQUEST_INSTALL_PACKAGES,//安装app
                    Manifest.permission.REQUEST_DELETE_PACKAGES,//删除app
                    Manifest.permission.MODIFY_AUDIO_SETTINGS,//听力设置
                    Manifest.permission.BLUETOOTH,//蓝牙权限
                    Manifest.permission.WAKE_LOCK,//系统休眠时仍然被执行（被点亮）的权限
                    Manifest.permission.VIBRATE,//震动
                    Manifest.permission.FOREGROUND_SERVICE,//前台服务
                    Manifest.permission.DISABLE_KEYGUARD,//解锁手机
                    Manifest.permission.CALL_PHONE,//打电话

            };
        } else {
            // Same list as the other branch, minus the install-package, delete-package and
            // foreground-service permissions.
            permission = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.INTERNET,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.KILL_BACKGROUND_PROCESSES,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS,//听力设置
                    Manifest.permission.BLUETOOTH,//蓝牙权限
                    Manifest.permission.WAKE_LOCK,//系统休眠时仍然被执行（被点亮）的权限
                    Manifest.permission.VIBRATE,//震动
                    Manifest.permission.DISABLE_KEYGUARD,//解锁手机
                    Manifest.permission.CALL_PHONE,//打电话
            };
        }
        // Throws ClassCastException if mContext is not an Activity.
        PermissionUtil.getInstance().request((Activity) mContext, permission, new PermissionResultCallBack() {
            @Override
            public void onPermissionGranted() {
                // This overload only logs and does not call permissionApplicationInterface, so on
                // this path the caller receives no result.
                DevLogger.e("部分权限允许");
            }

            @Override
            public void onPermissionGranted(String... strings) {
                // On a full grant this creates the licence, map-type and division services, but
                // not getTryOutLicense, then reports true.
                DevLogger.e("全部权限允许");
                LogUtil.e("权限bug:" + Arrays.toString(strings));
                mapLicenseService = new MapLicenseService(mContext);
                isMapTypeService = new IsMapTypeService(mContext);
                administrativeDivisionService = new AdministrativeDivisionService(mContext);
                if (permissionApplicationInterface != null) {
                    permissionApplicationInterface.getPermissionApplicationState(true);
                }
            }

            @Override
            public void onPermissionDenied(String... strings) {
                // Both refusal paths, permanent denial here and a plain "no" with rationale below,
                // report false in the same way.
                DevLogger.e("用户点击了否，并点击了不在弹出");
                if (permissionApplicationInterface != null) {
                    permissionApplicationInterface.getPermissionApplicationState(false);
                }
            }

            @Override
            public void onRationalShow(String... strings) {
                DevLogger.e("用户点击了否");
                if (permissionApplicationInterface != null) {
                    permissionApplicationInterface.getPermissionApplicationState(false);
                }
            }
        });
    }

    /**
     * 初始化启动流程
     */
    public void initProjectInfo(InitializationCallBackInterface initializationCallBackInterface) {
        // Every call rebuilds all four services, replacing any created in the permission callback,
        // so this method does not depend on requestPermission having reached its grant path.
        mapLicenseService = new MapLicenseService(mContext);
        isMapTypeService = new IsMapTypeService(mContext);
        getTryOutLicense = new GetTryOutLicense(mContext);
        administrativeDivisionService = new AdministrativeDivisionService(mContext);
        if (isMapTypeService == null
                || mapLicenseService == null) {
            return;
        }
        // Folder creation gates the whole flow; it already returns false when storage permission
        // is missing, which makes the failure branch at the end the result when requestPermission
        // was skipped or refused.
        boolean flag = initSdCardFolder();
        //文件夹创建成功
        if (flag) {
            //判断地图类型
            if (isMapTypeService.isSuperMapImobile()) {
                // Licence certification needs write-storage and phone-state permission; without
                // both, the flow reports failure and makes no licence call.
                boolean groupStorage = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                boolean phoneStatePermission = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE);
                //开始认证工作空间
                if (groupStorage && phoneStatePermission) {
                    // The callback gets the certification result, the workspace table, and a
                    // string that is not used here; the table is logged only when it is not empty.
                    mapLicenseService.getMapLicense((aBoolean, offlineWorkspaceFileTable, s) -> {
                        LogUtil.i("-----许可认证状态----" + aBoolean);
                        if (ObjectUtils.isNotEmpty(offlineWorkspaceFileTable)) {
                            LogPrintUtils.jsonTag("工作空间信息对象", GsonUtils.beanToString(offlineWorkspaceFileTable));
                        }
                        // On success, initDB decides whether the division database must also be
                        // fetched before the result is reported.
                        if (aBoolean) {
                            //全部初始化完成  可以进行地图操作等
                            initDB(initializationCallBackInterface, offlineWorkspaceFileTable);
                        } else {
                            LogUtil.e("----------iMobile许可认证失败--------");
                            //认证失败时获取试用版许可
                            getTryOutLicense.getTryOutLicense("3", resourceVersionTable -> {
                                if (ObjectUtils.isNotEmpty(resourceVersionTable)) {
                                    LogPrintUtils.jsonTag("需要认证的试用许可信息", FastJsonUtils.objectToJson(resourceVersionTable));
                                    // The first argument is passed as null, and the trial record
                                    // returned by getTryOutLicense is the licence source.
                                    mapLicenseService.getLocalLicenseByTemporary(null, resourceVersionTable, (aBoolean1, offlineWorkspaceFileTable1, s1) -> {
                                        LogUtil.i("-----许可认证状态----" + aBoolean1);
                                        if (ObjectUtils.isNotEmpty(offlineWorkspaceFileTable1)) {
                                            LogPrintUtils.jsonTag("工作空间信息对象", GsonUtils.beanToString(offlineWorkspaceFileTable1));
                                        }
                                        if (aBoolean1) {
                                            initDB(initializationCallBackInterface, offlineWorkspaceFileTable1);
                                        } else {
                                            if (initializationCallBackInterface != null) {
                                                initializationCallBackInterface.getInitializationState(new InitializationInfo(true, false, WorkspaceConfiguration.INSTANCE.getWorkspaceObtainWay()), null);
                                            }
                                        }
                                    });
                                } else {
                                    if (initializationCallBackInterface != null) {
                                        initializationCallBackInterface.getInitializationState(new InitializationInfo(true, false, WorkspaceConfiguration.INSTANCE.getWorkspaceObtainWay()), null);
                                    }
                                }
                            });
                        }
                    });
                } else {
                    LogUtil.e("-------IMobile需要相关权限没有允许-------");
                    if (initializationCallBackInterface != null) {
                        initializationCallBackInterface.getInitializationState(new InitializationInfo(true, false, WorkspaceConfiguration.INSTANCE.getWorkspaceObtainWay()), null);
                    }
                }
            } else {
                //判断是否拉取行政区划图层
                String isDbFile = GetDbConfigurationUtils.INSTANCE.getDbConfiguration();
                if (StringUtils.isNotEmpty(isDbFile)) {
                    switch (isDbFile) {
                        case "0":
                            //默认地图  不需要请求本地图层
                            if (initializationCallBackInterface != null) {
                                // "0" reports success at once with iMobile false and licence true.
                                initializationCallBackInterface.getInitializationState(new InitializationInfo(false, true, WorkspaceConfiguration.INSTANCE.getWorkspaceObtainWay()), null);
                            }
                            break;
                        case "1":
                            //请求数据库文件
                            administrativeDivisionService.getDBFile(flag1 -> {
                                if (flag1) {
                                    if (initializationCallBackInterface != null) {
                                        initializationCallBackInterface.getInitializationState(new InitializationInfo(false, true, WorkspaceConfiguration.INSTANCE.getWorkspaceObtainWay()), null);
                                    }
                                }
                            });
                            break;
                        default:
                            break;
                    }
                }
            }
        } else {
            if (initializationCallBackInterface != null) {
                // Reached when the folder tree could not be created; it reports iMobile true and
                // licence false even though the map type was never checked.
                initializationCallBackInterface.getInitializationState(new InitializationInfo(true, false, WorkspaceConfiguration.INSTANCE.getWorkspaceObtainWay()), null);
            }
        }
    }

    /**
     * Final step after a successful licence check. It reads the same database configuration as the
     * non-iMobile path and reports iMobile true and licence true, together with the certified
     * workspace table. An empty value, an unknown value, or a failed "1" fetch leaves the callback
     * uncalled.
     */
    private void initDB(InitializationCallBackInterface initializationCallBackInterface, OfflineWorkspaceFileTable offlineWorkspaceFileTable) {
        //判断是否拉取行政区划图层
        String isInitDB = GetDbConfigurationUtils.INSTANCE.getDbConfiguration();
        if (StringUtils.isNotEmpty(isInitDB)) {
            switch (isInitDB) {
                case "0":
                    //默认地图  不需要请求本地图层
                    if (initializationCallBackInterface != null) {
                        InitializationInfo initializationInfo = new InitializationInfo();
                        initializationInfo.setiMobile(true);
                        initializationInfo.setLicenseCertification(true);
                        initializationInfo.setObtainWayWorkspace(WorkspaceConfiguration.INSTANCE.getWorkspaceObtainWay());
                        LogUtil.i("许可认证回调信息对象---->" + FastJsonUtils.objectToJson(initializationInfo));
                        initializationCallBackInterface.getInitializationState(initializationInfo, offlineWorkspaceFileTable);
                    }
                    break;
                case "1":
                    //请求数据库文件
                    administrativeDivisionService.getDBFile(flag -> {
                        if (flag) {
                            if (initializationCallBackInterface != null) {
                                InitializationInfo initializationInfo = new InitializationInfo();
                                initializationInfo.setiMobile(true);
                                initializationInfo.setLicenseCertification(true);
                                initializationInfo.setObtainWayWorkspace(WorkspaceConfiguration.INSTANCE.getWorkspaceObtainWay());
                                LogUtil.i("许可认证回调信息对象---->" + FastJsonUtils.objectToJson(initializationInfo));
                                initializationCallBackInterface.getInitializationState(initializationInfo, offlineWorkspaceFileTable);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 初始化本地文件夹
     */
    public boolean initSdCardFolder() {
        // Both storage permissions must be held; otherwise the method returns false without
        // touching the disk.
        boolean groupStorage = PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean readWriteStorage = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!groupStorage || !readWriteStorage) {
            return false;
        }
        //获取sd卡状态是否可用  和sd卡是否存在
        boolean sdCardEnable = SDCardUtils.isSDCardEnable();
        if (!sdCardEnable) {
            //sd卡的状态不可用
            return false;
        }
        //判断sd卡是否存在路径
        boolean sdCardEnablePath = SDCardUtils.isSDCardEnablePath();
        if (!sdCardEnablePath) {
            return false;
        }
        //获取sd卡的根路径
        String basePath = SDCardUtils.getSDCardPath();
        //创建的文件夹
        String absolutePathSdCard = basePath + "/SinfCloud_Mobile_Manage";
        // All subfolders live under this root; with an SD path of <root>, the first child becomes
        // <root>/SinfCloud_Mobile_Manage/DB.
        boolean sdCardFolder = FileUtils.createFolder(absolutePathSdCard);
        if (sdCardFolder) {
            String basePath1 = absolutePathSdCard + "/DB";
            String basePath2 = absolutePathSdCard + "/Imobile_License";
            String basePath3 = absolutePathSdCard + "/Local_Upload";
            String basePath4 = absolutePathSdCard + "/Offline_Map";
            String basePath5 = absolutePathSdCard + "/workspace";
            String basePath6 = absolutePathSdCard + "/log";
            String basePath7 = absolutePathSdCard + "/new_apk";
            String basePath8 = absolutePathSdCard + "/resources";
            String basePath9 = absolutePathSdCard + "/export";
            String basePath10 = absolutePathSdCard + "/image";
            String basePath11 = absolutePathSdCard + "/video";
            String basePath12 = absolutePathSdCard + "/voice";
            String basePath13 = absolutePathSdCard + "/Decode_Card";
            //创建二级文件夹
            boolean folderByPaths = FileUtils.createFolderByPaths(basePath1, basePath2, basePath3, basePath4, basePath5, basePath6, basePath7, basePath8, basePath9, basePath10, basePath11, basePath12, basePath13);
            if (folderByPaths) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
