/*
 * Makes the administrative-division database available and reports the outcome as a boolean
 * through CopyAdministrativeDivisionInterface. getDBFile reads the obtain-way setting from
 * ResourceConfiguration. With "0", it checks the local DB folder for a fixed-name file; if the
 * file is absent, it empties the folder and writes the copy bundled in assets. With "1", it looks
 * up the DB resource name and hands it to GetResourceInfoService, which answers later through
 * getResourceInfoFilterResult. That later answer reaches the callback only through the field that
 * getDBFile sets, so getDBFile must run before the service calls back.
 */
package com.torrerio.initializationlibrary.map;

import android.content.Context;

import com.torrerio.configlibrary.utils.GetFolderPathUtils;
import com.torrerio.databaselibrary.table.ResourceVersionTable;
import com.torrerio.initializationlibrary.api.CopyAdministrativeDivisionInterface;
import com.torrerio.initializationlibrary.resource.ResourceConfiguration;
import com.torrerio.initializationlibrary.resource.server.GetResourceInfoCallBack;
import com.torrerio.initializationlibrary.resource.server.GetResourceInfoService;
import com.torrerio.initializationlibrary.resource.server.ResourceFileType;
import com.torrerio.initializationlibrary.utils.GetResourceFileNameUtils;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;

import dev.utils.app.ResourceUtils;
import dev.utils.common.ArrayUtils;
import dev.utils.common.CollectionUtils;
import dev.utils.common.FileUtils;
import dev.utils.common.StringUtils;

import java.io.File;
import java.util.List;

/**
 * This class is the GetResourceInfoCallBack for its own GetResourceInfoService, so remote lookups
 * return into getResourceInfoFilterResult on this same instance.
 */
public class AdministrativeDivisionService extends AppService implements GetResourceInfoCallBack {

    /**
     * 上下文对象
     */
    private Context mContext;


    /**
     * 资源信息服务
     */
    private GetResourceInfoService getResourceInfoService;


    /**
     * 拷贝DB文件操作回调
     */
    private CopyAdministrativeDivisionInterface copyAdministrativeDivisionInterface;
    /**
     * 描述：构造函数
     */
    public AdministrativeDivisionService(Context context){
        super(context);
        mContext = context;

        // Passing this as the callback ties the service's results for the db resource type to
        // getResourceInfoFilterResult.
        getResourceInfoService = new GetResourceInfoService(mContext, ResourceFileType.db, this);
    }


    /**
     * getDBFile 获取行政区划DB文件
     * @param callback  行政区划本地DB文件拷贝结果回调
     */
    public void getDBFile(CopyAdministrativeDivisionInterface callback){
        // Stored because the remote path answers asynchronously through
        // getResourceInfoFilterResult, which reads this field rather than the parameter.
        copyAdministrativeDivisionInterface = callback;

        // 1.判断行政区划数据来源（0：本地 1：远程服务器）
        String resourceObtainWay = ResourceConfiguration.INSTANCE.getResourceObtainWay();

        // Only "0" (local copy) and "1" (remote lookup) start any work; other values take neither
        // branch.
        switch (resourceObtainWay){
            case "0":
                // 本地获取本地文件
                getLocalDbFile(callback);
                break;

            case "1":
                // 远程获取远程文件
                // 判断资源名称是否正确
                // 2.获取资源服务资源文件名称
                String resourceDBName = GetResourceFileNameUtils.INSTANCE.getResourceFileName(ResourceFileType.db);
                // A null or empty resource name ends the remote path at once with false, without
                // contacting the resource service.
                if (StringUtils.isNotEmpty(resourceDBName)){
                    getResourceInfoService.getResourceData(resourceDBName);
                }else {
                    LogUtil.e("-----资源名称获取为空----");
                    // 资源名称为空，回调拷贝失败
                    callback.getCopyAdministrativeDivisionState(false);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 描述：直接从本地获取DB文件行政区划文件
     */
    private void getLocalDbFile(CopyAdministrativeDivisionInterface copyAdministrativeDivisionInterface){

        // 直接从本地获取行政区划数据。判断行政区划文件是否存在，不存在内置一个行政区划并将其拷贝带指定文件夹下。
        // 1.获取行政区划保存DB文件夹路径
        String dbFolderPath = GetFolderPathUtils.getDbPath();
        // 2.判断文件夹下是否存在
        String DBPath = dbFolderPath + "/divisions_20210512.db";
        // The presence of a file with the expected name alone counts as success, and nothing is
        // copied.
        if (FileUtils.isFileExists(DBPath)){
            // 3.文件夹下存在，则DB文件已存在，无需拷贝
            LogUtil.e("----DB文件存在----");
            copyAdministrativeDivisionInterface.getCopyAdministrativeDivisionState(true);
        }else {
            LogUtil.e("----DB文件不存在----");
            // 4.不存在，则内置一个行政区划拷贝到指定文件夹
            // 4.1 判断此文件下是否存在有其他文件
            List<File> fileList = FileUtils.listFilesInDir(dbFolderPath);
            // Any files in the folder, whatever their names, are removed before the copy, so the
            // folder ends up holding only the bundled database.
            if (CollectionUtils.isNotEmpty(fileList)){
                LogUtil.i("-----当前文件夹下存在文件，则删除此文件夹下所有文件----");
                // 4.2 不为空，则说明此文件夹存在有其他文件，删除DB文件夹下所有文件
                boolean b = FileUtils.deleteAllInDir(dbFolderPath);
                // If the deletion fails, the copy is skipped and false is reported.
                if (b){
                    LogUtil.e("--DB文件夹下所有文件删除成功--");
                    // 4.3 拷贝内置行政区划文件
                    copyLicense(DBPath, copyAdministrativeDivisionInterface);
                }else {
                    LogUtil.e("---DB文件夹下文件删除失败--");
                    if (copyAdministrativeDivisionInterface != null){
                        copyAdministrativeDivisionInterface.getCopyAdministrativeDivisionState(false);
                    }
                }
            }else {
                LogUtil.e("--DB文件夹下不存在文件--");
                // 5.文件夹下不存在任何文件，则直接拷贝内置行政区划文件
                copyLicense(DBPath, copyAdministrativeDivisionInterface);
            }
        }
    }


    /**
     * 描述：将内置的行政区划文件拷贝到指定文件夹
     */
    public void copyLicense(String DBPath, CopyAdministrativeDivisionInterface administrativeDivisionInterface){
        // The bundled database is read from the assets folder into a single byte array and then
        // written to DBPath. An unreadable or empty asset, or a failed write, reports false.
        byte[] data = ResourceUtils.readBytesFromAssets("db/divisions_20210512.db");
        if (ArrayUtils.isNotEmpty(data)){
            // 保存DB文件
            boolean writeB = FileUtils.saveFile(DBPath, data);
            if (writeB){
                LogUtil.i("-----DB文件保存成功----");
                administrativeDivisionInterface.getCopyAdministrativeDivisionState(true);
            }else {
                LogUtil.e("-----DB文件保存失败----");
                if (administrativeDivisionInterface != null){
                    administrativeDivisionInterface.getCopyAdministrativeDivisionState(false);
                }
            }
        }else {
            LogUtil.e("----读取到的DB文件为空---");
            if (administrativeDivisionInterface != null){
                administrativeDivisionInterface.getCopyAdministrativeDivisionState(false);
            }
        }
    }

    @Override
    public void getResourceInfoFilterResult(List<? extends ResourceVersionTable> resourceVersionTableList) {
        // Reports true when the filtered list is empty or holds exactly one entry; for other sizes
        // this method reports false.
        if (CollectionUtils.isNotEmpty(resourceVersionTableList)){
            // 不为空，判断资源个数，是否只有一条数据
            if (CollectionUtils.isLength(resourceVersionTableList, 1)){
                // 只有一条数据，回调成功
                copyAdministrativeDivisionInterface.getCopyAdministrativeDivisionState(true);
            }else {
                copyAdministrativeDivisionInterface.getCopyAdministrativeDivisionState(false);
            }
        }else {
            // 资源数据为空，回调成功
            copyAdministrativeDivisionInterface.getCopyAdministrativeDivisionState(true);
        }
    }
}
