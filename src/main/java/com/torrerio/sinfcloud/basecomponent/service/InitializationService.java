/*
 * Runs the startup sequence: load project info, open a SuperMap workspace if the project uses one,
 * and start the real-time location service. initialization receives the project info and an
 * optional offline-workspace row. It then opens either the workspace described by the raw
 * workspace_config resource (code "0") or the offline file named by the row (code "1"). The
 * Workspace, Point2Ds and MapView live on the BaseApplication singleton and are created here only
 * while null, so later code shares them. Opening runs on an IO thread and reports through
 * OpenWorkspaceInterface and a StartWorkSpaceSuccessEvent.
 */
package com.torrerio.sinfcloud.basecomponent.service;

import android.content.Context;

import com.torrerio.configlibrary.utils.GetFolderPathUtils;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.Workspace;
import com.torrerio.data.WorkspaceConnectionInfo;
import com.torrerio.data.WorkspaceType;
import com.torrerio.databaselibrary.table.OfflineWorkspaceFileTable;
import com.torrerio.initializationlibrary.api.OpenWorkspaceInterface;
import com.torrerio.initializationlibrary.api.PermissionApplicationInterface;
import com.torrerio.initializationlibrary.entity.raw.WorkspaceConfigObj;
import com.torrerio.initializationlibrary.folder.FolderInitializationService;
import com.torrerio.initializationlibrary.project.InitProjectConfigService;
import com.torrerio.initializationlibrary.workspace.local.WorkspaceService;
import com.torrerio.mapping.MapView;
import com.torrerio.sinfcloud.basecomponent.entity.event.StartWorkSpaceEvent;
import com.torrerio.sinfcloud.basecomponent.entity.event.StartWorkSpaceSuccessEvent;
import com.torrerio.sinfcloud.basecomponent.location.LocationRealTimeService;
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.xuexiang.rxutil2.rxjava.RxJavaUtils;
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask;

import dev.utils.app.ResourceUtils;
import dev.utils.app.ServiceUtils;
import dev.utils.common.FileUtils;
import dev.utils.common.ObjectUtils;
import dev.utils.common.StringUtils;

import net.lemonsoft.lemonbubble.LemonBubble;

/**
 * <p>
 * 描述：初始化所有操作
 */
public class InitializationService extends AppService {
    private Context mContext;
    private FolderInitializationService folderInitializationService;
    private WorkspaceService workspaceService;
    public InitProjectConfigService initProjectConfigService;
    public GetCycleService getCycleService;

    public InitializationService(Context context) {
        super(context);
        mContext = context;
        folderInitializationService = new FolderInitializationService(mContext);
        workspaceService = new WorkspaceService(mContext);
        initProjectConfigService = new InitProjectConfigService(mContext);
        getCycleService = new GetCycleService(mContext);
    }

    /**
     * TODO：申请权限功能
     */
    public void requestPermission(PermissionApplicationInterface permissionApplicationInterface) {
        // Passes the given interface to FolderInitializationService, which carries out the
        // permission request.
        folderInitializationService.requestPermission(permissionApplicationInterface);

    }

    /**
     * TODO：初始化一些必要信息以及工作空间初始化
     */
    public void initialization(OpenWorkspaceInterface openWorkspaceInterface) {
        //TODO：一些必要信息的初始化
        folderInitializationService.initProjectInfo((initializationInfo, table) -> {
            LogUtil.i("---接收到认证许可回调对象---"+ FastJsonUtils.objectToJson(initializationInfo));
            LogUtil.i("---接收到认证许可回调对象---"+FastJsonUtils.objectToJson(table));
            // An empty project-info object ends the callback with no effect: no workspace is
            // opened, the interface is not called and location is not started.
            if (ObjectUtils.isNotEmpty(initializationInfo)) {
                // When getiMobile is false no workspace is needed, so the caller is told true at
                // once. Only this branch checks the interface for null; the other branches need a
                // non-null interface.
                if (initializationInfo.getiMobile()) {
                    switch (initializationInfo.getObtainWayWorkspace()) {
                        case "0":
                            openWorkspace(openWorkspaceInterface);
                            break;
                        case "1":
                            // A "1" project without an offline row still reports true, so startup
                            // continues with no workspace open. Unknown obtain-way codes report
                            // false.
                            if (ObjectUtils.isNotEmpty(table)) {
                                openWorkspace(table, openWorkspaceInterface);
                            }else {
                                openWorkspaceInterface.getOpenWorkspaceState(true);
                            }
                            break;
                            default:
                                openWorkspaceInterface.getOpenWorkspaceState(false);
                            break;
                    }
                }else {
                    if (openWorkspaceInterface != null) {
                        openWorkspaceInterface.getOpenWorkspaceState(true);
                    }
                }
                // Runs right after the switch, while any workspace open is still running in the
                // background, so location starts before the open result is known.
                startLocationService();
            }

        });
    }

    /**
     * 打开本地配置的工作空间
     * @param openWorkspaceInterface
     */
    public void openWorkspace(OpenWorkspaceInterface openWorkspaceInterface) {
        // Of the raw config, only the smwu field is used, and it serves as the workspace password.
        String workspaceConfigJson=ResourceUtils.readStringFromRaw(com.torrerio.configlibrary.R.raw.workspace_config);
        if (StringUtils.isNotEmpty(workspaceConfigJson)){
            WorkspaceConfigObj workspaceConfigObj=FastJsonUtils.jsonToObject(workspaceConfigJson,WorkspaceConfigObj.class);
            if (ObjectUtils.isNotEmpty(workspaceConfigObj)){
                String password=workspaceConfigObj.getSmwu();

                String workspacePath = GetFolderPathUtils.getWorkspacePath()+"/地质灾害.smwu";
                // Needs both a non-empty password and an existing file in the workspace folder. If
                // either is missing, nothing is opened and the interface is never called.
                if (StringUtils.isNotEmpty(password) && FileUtils.isFileExists(workspacePath)) {
                    WorkspaceConnectionInfo workspaceConnectionInfo = new WorkspaceConnectionInfo();
                    workspaceConnectionInfo.setType(WorkspaceType.SMWU);
                    workspaceConnectionInfo.setServer(workspacePath);
                    workspaceConnectionInfo.setPassword(password);

                    // The shared Workspace, together with a fresh Point2Ds, is created only on
                    // first use; an existing one is reused as it is.
                    if (BaseApplication.getInstance().mWorkspace == null) {
                        LogUtil.e("-------Workspace为空-------");
                        BaseApplication.getInstance().mWorkspace = new Workspace();
                        BaseApplication.getInstance().point2Ds=new Point2Ds();
                    }
                    openWorkspaceConnectionInfo(workspaceConnectionInfo, openWorkspaceInterface);
                }
            }
        }

    }


    /**
     * TODO：打开离线工作空间文件
     *
     * @param offlinePath
     * @param openWorkspaceInterface
     */
    public void openWorkspace(OfflineWorkspaceFileTable offlinePath, OpenWorkspaceInterface openWorkspaceInterface) {

        WorkspaceConnectionInfo workspaceConnectionInfo = new WorkspaceConnectionInfo();
        workspaceConnectionInfo.setType(WorkspaceType.SMWU);
        workspaceConnectionInfo.setServer(offlinePath.getWorkspacePath());
        // The password is set only when the row has one, so files without a password open with
        // none set.
        if (StringUtils.isNotEmpty(offlinePath.getWorkspacePassword())) {
            workspaceConnectionInfo.setPassword(offlinePath.getWorkspacePassword());
        }
        if (BaseApplication.getInstance().mWorkspace == null) {
            LogUtil.e("-------Workspace为空-------");
            BaseApplication.getInstance().mWorkspace = new Workspace();
            BaseApplication.getInstance().point2Ds=new Point2Ds();
        }

        // Unlike the configured-workspace path, this one also makes sure the shared MapView
        // exists, built with this service's context.
        if (BaseApplication.getInstance().mapView==null){
            LogUtil.e("-----实例化全局地图控件------");
            BaseApplication.getInstance().mapView=new MapView(mContext);
        }
        // Announced before the asynchronous open begins; the matching StartWorkSpaceSuccessEvent
        // is posted later from the UI-thread step.
        EventBusUtils.post(new StartWorkSpaceEvent(true));
        LogUtil.e("开始打开工作空间！");


        openWorkspaceConnectionInfo(workspaceConnectionInfo, openWorkspaceInterface);
    }

    private void openWorkspaceConnectionInfo(WorkspaceConnectionInfo workspaceConnectionInfo, OpenWorkspaceInterface openWorkspaceInterface) {
        RxJavaUtils.executeAsyncTask(new RxAsyncTask<WorkspaceConnectionInfo, Boolean>(workspaceConnectionInfo) {
            @Override
            public Boolean doInIOThread(WorkspaceConnectionInfo workspaceConnectionInfo) {
                // Any failed open ends the task with false before clearing is attempted.
                if (!BaseApplication.getInstance().mWorkspace.open(workspaceConnectionInfo)) {
                    LogUtil.e("---------工作空间损坏或打开失败---------");
                    return false;
                }
                LogUtil.e("打开工作空间完成！");
                LogUtil.i("------工作空间打开成功------");

                Workspace offlineWorkspace = BaseApplication.getInstance().mWorkspace;
                if (offlineWorkspace != null) {
                    // After a successful open, the clearWorkspaceByDatasource callback tells the
                    // caller true, not this method's return value. A failed clear shows a 3000 ms
                    // error bubble and makes no interface call.
                    workspaceService.clearWorkspaceByDatasource(offlineWorkspace, isSuccess -> {
                        if (isSuccess) {
                            if (openWorkspaceInterface != null) {
                                openWorkspaceInterface.getOpenWorkspaceState(true);
                            }

                        } else {
                            LogUtil.e("---工作空间数据集清除失败--");
                            LemonBubble.showError(mContext, ResourceUtils.getString(com.torrerio.initializationlibrary.R.string.workspace_clear_failure), 3000);
                        }
                    });
                }


                // Returns true once the open succeeded, whatever the clearing outcome turns out to
                // be.
                return true;
            }

            @Override
            public void doInUIThread(Boolean aBoolean) {
                // Posts the open result. On a failed open the interface is told true here, because
                // the clearing callback that would otherwise report never runs.
                EventBusUtils.post(new StartWorkSpaceSuccessEvent(aBoolean));
                if (!aBoolean) {
                    openWorkspaceInterface.getOpenWorkspaceState(true);
                }


            }
        });
    }

    /**
     * TODO：启动定位功能
     */
    private void startLocationService() {
        // A running service is stopped and started again. If stopping fails, the running instance
        // is left as it is and no new start happens.
        if (!ServiceUtils.isServiceRunning(LocationRealTimeService.class)) {
            ServiceUtils.startService(LocationRealTimeService.class);
        } else {
            //服务已在运行时先停止再重新启动
            boolean isStop = ServiceUtils.stopService(LocationRealTimeService.class);
            if (isStop) {
                ServiceUtils.startService(LocationRealTimeService.class);
            }
        }
    }
}
