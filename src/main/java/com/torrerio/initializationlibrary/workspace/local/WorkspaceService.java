/*
 * Makes sure the local workspace folder holds a complete, current copy of the workspace bundled in
 * assets, then reports the outcome through LicenseCertificationInterface. copyWorkspaceFile checks
 * completeness and getWorkspaceVersion checks for a version change. Both paths that need fresh
 * files go through lostWorkspace, which empties the folder before copyWorkspace copies the assets
 * in. The two clear methods run on an IO thread through RxJavaUtils and deliver a Boolean to their
 * callbacks on the UI thread: one deletes every dataset of the dataRes datasource, the other
 * closes every dataset in the workspace.
 */
package com.torrerio.initializationlibrary.workspace.local;

import android.content.Context;

import com.torrerio.configlibrary.utils.GetFolderPathUtils;
import com.torrerio.data.Dataset;
import com.torrerio.data.Datasets;
import com.torrerio.data.Datasource;
import com.torrerio.data.Datasources;
import com.torrerio.data.Workspace;
import com.torrerio.initializationlibrary.api.ClearDatasourceInterface;
import com.torrerio.initializationlibrary.api.GetWorkSpaceClearStatus;
import com.torrerio.initializationlibrary.api.LicenseCertificationInterface;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.baselibrary.commonutils.CopyAssetsFileUtil;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.xuexiang.rxutil2.rxjava.RxJavaUtils;
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask;

import dev.utils.common.CollectionUtils;
import dev.utils.common.FileUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * 本地工作空间服务
 */

public class WorkspaceService extends AppService {
    private Context mContext;

    public WorkspaceService(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * 获取工作空间文件是否丢失
     */
    public void copyWorkspaceFile(LicenseCertificationInterface licenseCertificationInterface) {
        //判断本地工作空间文件是否丢失
        Pair<Boolean, String> existWorkspaceFile = WorkspaceVersionUtils.INSTANCE.isExistWorkspaceFile();
        //如果存在工作文件则走后续处理
        if (existWorkspaceFile.getFirst()) {
            LogUtil.i("-------工作空间存在且完整--------");
            // A complete workspace may still be outdated, so the version check runs next.
            getWorkspaceVersion(licenseCertificationInterface);
        } else {
            LogUtil.e("----工作空间文件丢失或不完整------");
            // The second value of the pair is the folder to empty and refill.
            String workspacePath = existWorkspaceFile.getSecond();
            lostWorkspace(workspacePath, licenseCertificationInterface);
        }
    }

    /**
     * 工作空间文件丢失处理：清空文件夹后重新拷贝
     */
    private void lostWorkspace(String deleteFilePath, LicenseCertificationInterface licenseCertificationInterface) {
        // Deletes the folder's contents, leaving the folder as the target of the copy.
        boolean mIsDelete = FileUtils.deleteAllInDir(deleteFilePath);
        if (mIsDelete) {
            //拷贝工作空间文件
            copyWorkspace(deleteFilePath, licenseCertificationInterface);
        } else {
            // If deletion fails only a log line follows, and the license callback is never called.
            LogUtil.e("-----工作空间文件夹中文件删除失败----");
        }

    }

    /**
     * 工作空间文件拷贝
     */

    private void copyWorkspace(String targetPath, LicenseCertificationInterface licenseCertificationInterface) {
        // Copies the assets entry workspace into targetPath with a trailing slash. The result
        // reaches the caller only through onSuccess or onFailed.
        CopyAssetsFileUtil.getInstance(mContext)
                .copyAssetsToSD(
                        "workspace", //assets下的文件及其目录路径，此处才用相对路径
                        targetPath + "/"      //要复制到的目标存储卡路径
                )
                .setFileOperateCallback(new CopyAssetsFileUtil.FileOperateCallback() {
                    @Override
                    public void onSuccess() {
                        //复制成功！
                        LogUtil.i("-------工作空间文件拷贝成功-------");
                        // Success reports true with null extras; the license callback may be null,
                        // hence the checks.
                        if (licenseCertificationInterface != null)
                            licenseCertificationInterface.getLicenseCertificationState(true, null, null);
                    }

                    @Override
                    public void onFailed(String error) {
                        LogUtil.e("------工作空间文件拷贝失败-----");
                        // Failure reports false with a message as the third argument.
                        if (licenseCertificationInterface != null)
                            licenseCertificationInterface.getLicenseCertificationState(false, null, "工作空间获取失败");
                    }
                });
    }


    /**
     * 判断工作空间版本是否发生变动
     */
    private void getWorkspaceVersion(LicenseCertificationInterface licenseCertificationInterface) {
        //读取workspace版本
        boolean isVersionChange = WorkspaceVersionUtils.INSTANCE.isUpdateWorkspace();
        //如果版本变更，删除目标文件夹中的文件，调用更新的workspace文件
        if (isVersionChange) {
            LogUtil.i("-----工作空间文件版本号变更，更新工作空间文件-----");
            // A version change refills the folder from getWorkspacePath rather than from the path
            // returned by the completeness check.
            String targetPath = GetFolderPathUtils.getWorkspacePath();
            lostWorkspace(targetPath, licenseCertificationInterface);
        } else {
            //工作空间文件无需更新
            LogUtil.i("---工作空间文件无需更新----");
            // An unchanged version reports true at once without touching any files.
            if (licenseCertificationInterface != null)
                licenseCertificationInterface.getLicenseCertificationState(true, null, null);
        }
    }

    /**
     * 删除工作空间数据源中数据集中内容
     */

    public void clearWorkspaceByDatasource(Workspace workspace, ClearDatasourceInterface clearDatasourceInterface){
        // The workspace is passed into the task and used on the IO thread; the Boolean result is
        // handed back on the UI thread.
        RxJavaUtils.executeAsyncTask(new RxAsyncTask<Workspace,Boolean>(workspace) {
            @Override
            public Boolean doInIOThread(Workspace workspace) {
                Datasources datasources = workspace.getDatasources();
                //获取dataRes数据源
                Datasource dataRes = datasources.get("dataRes");
                //当数据集数量
                int datasetCount = dataRes.getDatasets().getCount();
                // Zero datasets counts as already cleared and returns true.
                if(datasetCount>0){
                    LogUtil.i("-------数据集中存在未清除数据------->"+datasetCount);
                    // Names are collected before deleting because removing a dataset while walking
                    // by index would shift the later ones.
                    List<String> datasetNames = new ArrayList<>();
                    for (int i = 0; i < datasetCount; i++) {
                        String name = dataRes.getDatasets().get(i).getName();
                        datasetNames.add(name);
                    }
                    if(CollectionUtils.isNotEmpty(datasetNames)) {
                        //清空数据源中数据集数据
                        List<String> deleteSuccess= new ArrayList<>();
                        for (int i = 0; i < datasetNames.size(); i++) {
                            // Deletes by name and records each success; failures are skipped, not
                            // retried.
                            boolean delete = dataRes.getDatasets().delete(datasetNames.get(i));
                            if(delete){
                                LogUtil.i("----------数据集删除成功-------->"+datasetNames.get(i));
                                deleteSuccess.add(datasetNames.get(i));
                            }
                        }
                        if(CollectionUtils.isNotEmpty(deleteSuccess)){
                            int length = CollectionUtils.length(datasetNames);
                            int deletedCount = CollectionUtils.length(deleteSuccess);
                            // Returns true only when every collected name was deleted. For
                            // example, three datasets with two deleted gives lengths 3 and 2 and
                            // returns false.
                            if(length==deletedCount){
                                return true;
                            }else {
                                return false;
                            }
                        }else {
                            return false;
                        }
                    }else {
                        return false;
                    }
                }else {
                    LogUtil.i("-------数据集为空,直接进入-------");
                    return true;
                }
            }

            @Override
            public void doInUIThread(Boolean aBoolean) {
              // A null callback simply drops the result.
              if(clearDatasourceInterface!=null){
                  clearDatasourceInterface.getClearDatasourceState(aBoolean);
              }
            }
        });

    }

    /**
     * 清空工作空间中数据集信息
     */
    public void clearWorkspace(Workspace workspace,GetWorkSpaceClearStatus getWorkSpaceClearStatus){
        RxJavaUtils.executeAsyncTask(new RxAsyncTask<Workspace,Boolean>(workspace) {
            @Override
            public Boolean doInIOThread(Workspace workspace) {
                //获取工作空间中数据源
                int datasourceCount = workspace.getDatasources().getCount();
                if(datasourceCount>0){
                    for (int i = 0; i < datasourceCount; i++) {
                        Datasource datasource = workspace.getDatasources().get(i);
                        if(datasource!=null){
                            //对应数据源中数据集清空势必要关闭数据集
                           Datasets datasets =  datasource.getDatasets();
                           if(datasets.getCount()>0){
                               List<Dataset> modifyDataInfo= new ArrayList<>();
                               for (int j = 0; j < datasets.getCount(); j++) {
                                   Dataset dataset = datasets.get(j);
                                   dataset.close();
                               }
                           }
                        }
                    }
                }
                // Always returns true; no step reports a failure.
                return true;
            }

            @Override
            public void doInUIThread(Boolean aBoolean) {
                // Forwards the result on the UI thread when a callback was given.
                if(getWorkSpaceClearStatus!=null){
                    getWorkSpaceClearStatus.getWorkSpaceClearStatus(aBoolean);
                }
            }
        });
    }
}
