/*
 * Activates the iMobile map license, then prepares the workspace, reporting the result through
 * LicenseCertificationInterface. getMapLicense parses the raw imobile_license JSON into
 * MapLicenseConfig and dispatches on auth and methodObtain. A temporary license is read from the
 * license folder, copied from assets when missing, and activated with FreeLicenseIdentification; a
 * formal license string goes to FormalPermissionActivationService. Every successful activation
 * continues in isWorkspaceObtainWay, which copies the local workspace or queries
 * GetOfflineWorkspaceService, whose answer arrives in getOfflineWorkspaceResult. That answer uses
 * the callback stored in a field, so an entry point must set it before the workspace step runs.
 */
package com.torrerio.initializationlibrary.map;

import android.content.Context;

import com.torrerio.configlibrary.R;
import com.torrerio.configlibrary.utils.GetFolderPathUtils;
import com.torrerio.data.LicenseStatus;
import com.torrerio.databaselibrary.table.OfflineWorkspaceFileTable;
import com.torrerio.databaselibrary.table.ResourceVersionTable;
import com.torrerio.initializationlibrary.api.LicenseCertificationInterface;
import com.torrerio.initializationlibrary.entity.raw.MapLicenseConfig;
import com.torrerio.initializationlibrary.workspace.WorkspaceConfiguration;
import com.torrerio.initializationlibrary.workspace.local.WorkspaceService;
import com.torrerio.initializationlibrary.workspace.server.GetOfflineWorkspaceResultCallBack;
import com.torrerio.initializationlibrary.workspace.server.GetOfflineWorkspaceService;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.torrerio.sinfcloud.imobile.api.FormalLicenseStatus;
import com.torrerio.sinfcloud.imobile.license.FormalPermissionActivationService;
import com.torrerio.sinfcloud.imobile.license.FreeLicenseIdentification;

import dev.utils.app.ResourceUtils;
import dev.utils.common.ArrayUtils;
import dev.utils.common.CollectionUtils;
import dev.utils.common.FileUtils;
import dev.utils.common.ObjectUtils;
import dev.utils.common.StringUtils;

import java.io.File;
import java.util.List;

/**
 * @desc 地图License服务,用于地图初始化证书操作服务
 * 1.根据License配置文件中配置信息，选用什么版本（0：临时许可，1：正式许可。）、获取许可方式（0：本地，1：服务器）
 * 2.执行获取指定版本的许可文件。
 */
public class MapLicenseService extends AppService implements GetOfflineWorkspaceResultCallBack {

    /**
     * 上下文对象
     */
    private Context mContext;

    /**
     * 工作空间服务
     */
    private WorkspaceService workspaceService;

    /**
     * 回调对象
     */
    private LicenseCertificationInterface licenseCertificationInterface;

    /**
     * 获取离线工作空间服务
     */
    private GetOfflineWorkspaceService getOfflineWorkspaceService;

    /**
     * Both collaborators are built once here. Passing this makes getOfflineWorkspaceResult the
     * receiver of offline workspace answers.
     */
    public MapLicenseService(Context context) {
        super(context);
        mContext = context;

        workspaceService = new WorkspaceService(mContext);
        getOfflineWorkspaceService = new GetOfflineWorkspaceService(mContext, this);
    }


    /**
     * 描述：获取地图License
     * @param certificationInterface 地图License信息回调
     */
    public void getMapLicense(LicenseCertificationInterface certificationInterface){
        // Saved for the asynchronous paths: the formal-license listener and
        // getOfflineWorkspaceResult read the field, not the parameter.
        licenseCertificationInterface = certificationInterface;

        // 1.读取 License 配置文件，获取 License 配置信息
        String licenseConfig = ResourceUtils.readStringFromRaw(R.raw.imobile_license);

        // If the raw file is empty, or auth or methodObtain is empty, the call returns without
        // reaching the callback; only a parse that yields nothing is logged.
        if (StringUtils.isNotEmpty(licenseConfig)){
            // 2.解析 License 配置信息
            MapLicenseConfig mapLicenseConfig =
                    GsonUtils.stringToBean(licenseConfig, MapLicenseConfig.class);
            if (ObjectUtils.isNotEmpty(mapLicenseConfig)){
                // 3.获取选用的 License 版本和获取方式。（0：本地, 1：服务器）
                String licenseAuth = mapLicenseConfig.getAuth();
                String methodObtain = mapLicenseConfig.getMethodObtain();
                // Both values must be non-empty. auth selects temporary ("0") or formal ("1"), and
                // methodObtain selects local ("0") or server ("1").
                if (StringUtils.isNotEmpty(licenseAuth) && StringUtils.isNotEmpty(methodObtain)){

                    switch (licenseAuth){
                        case "0":
                            // Passing null for dataBaseObj together with a non-empty config
                            // selects the local-folder branch of getLocalLicenseByTemporary.
                            if (methodObtain.equals("0")){

                                // 4.根据获取方式执行获取许可证书。传null表示从本地获取。
                                getLocalLicenseByTemporary(mapLicenseConfig, null, certificationInterface);

                            }else if (methodObtain.equals("1")){
                                // 服务器获取方式暂不处理
                            }
                            break;

                        case "1":
                            if (methodObtain.equals("0")){

                                // 获取本地正式许可证书
                                getLocalLicenseByFormal(mapLicenseConfig);

                            }else if (methodObtain.equals("1")){
                                // 服务器获取方式暂不处理
                            }
                            break;
                        
                        default:
                            break;
                    }
                }
            }else {
                LogUtil.e("----Imobile许可配置对象获取失败---");
            }
        }
    }


    /**
     * 描述：本地获取临时证书激活 license
     * @param configObj                     IMobile证书配置文件对象
     * @param dataBaseObj                   数据对象
     * @param licenseCertificationInterface 地图License信息回调
     */
    public void getLocalLicenseByTemporary(MapLicenseConfig configObj,
                                            ResourceVersionTable dataBaseObj,
                                            LicenseCertificationInterface licenseCertificationInterface){
        // Overwrites the stored callback, so later workspace results go to whoever called this
        // public method, including callers that pass a downloaded resource record.
        this.licenseCertificationInterface = licenseCertificationInterface;

        // configObj takes priority. When it is non-empty, dataBaseObj is ignored; dataBaseObj is
        // consulted only when configObj is empty.
        if (ObjectUtils.isNotEmpty(configObj)){
            // 1.地图配置文件对象不为空，获取本地IMobile临时许可证书文件夹。
            String licenseFolderPath = GetFolderPathUtils.getIMobileLicensePath();
            // 临时证书文件路径
            String temporaryLicensePath = licenseFolderPath + "/" + configObj.getTemporaryLicense();
            // The license file path joins the folder and the configured name, for example folder F
            // and name a.lic give F/a.lic; an existing file is activated as is, without recopying.
            if (FileUtils.isFileExists(temporaryLicensePath)){
                // 文件存在
                LogUtil.e("----临时许可文件存在----");
                // 许可激活
                if (FreeLicenseIdentification.activeLicense(licenseFolderPath, mContext)){

                    // 地图IMobile许可证书激活成功
                    LogUtil.i("---------临时许可认证成功-------");
                    // 判断工作空间获取方式
                    isWorkspaceObtainWay(licenseCertificationInterface);

                }else {
                    // 地图IMobile许可证书激活失败
                    LogUtil.e("-----临时许可认证失败-----");
                    // Every temporary-license failure reports false, no workspace record and the
                    // same fixed message; only the formal and offline paths forward a message of
                    // their own.
                    if (licenseCertificationInterface != null){
                        licenseCertificationInterface.getLicenseCertificationState(false, null, "iMobile许可认证失败");
                    }
                }

            }else {
                // 文件不存在
                LogUtil.e("----不存在临时许可文件----");
                // 2.获取临时证书文件夹下的文件
                List<File> fileList = FileUtils.listFilesInDir(licenseFolderPath);
                // When the expected file is missing, the folder is emptied before the bundled
                // license is copied in, so activation later runs on a folder holding only that
                // file.
                if (CollectionUtils.isNotEmpty(fileList)){
                    // 3. 返回列表不为空。临时许可文件夹下存在其他文件
                    LogUtil.i("-----当前文件夹下存在文件，则删除此文件夹下所有文件----");
                    boolean deleteLicenseFolderB = FileUtils.deleteAllInDir(licenseFolderPath);
                    if (deleteLicenseFolderB){
                        LogUtil.e("--许可文件夹下所有文件删除成功--");
                        copyLicense(configObj, temporaryLicensePath, licenseFolderPath, licenseCertificationInterface);
                    }else {
                        LogUtil.e("---许可文件夹下文件删除失败--");
                        if (licenseCertificationInterface != null){
                            licenseCertificationInterface.getLicenseCertificationState(false, null, "iMobile许可认证失败");
                        }
                    }
                }else {
                    LogUtil.e("--许可文件夹下不存在文件--");
                    copyLicense(configObj, temporaryLicensePath, licenseFolderPath, licenseCertificationInterface);
                }
            }

        }else if (ObjectUtils.isNotEmpty(dataBaseObj)){
            // 从服务器获取，下载在本地的文件
            File resourceFolderPath = new File(dataBaseObj.getLocalPath());
            // A downloaded license is activated from the parent folder of its recorded local path;
            // for example, a local path /x/lic/a.lic activates /x/lic.
            String licenseFolderParentPath = resourceFolderPath.getParent();

            LogUtil.i("许可文件父级路径：" + licenseFolderParentPath);
            if (FreeLicenseIdentification.activeLicense(licenseFolderParentPath, mContext)){

                LogUtil.i("---------临时许可认证成功-------");
                isWorkspaceObtainWay(licenseCertificationInterface);

            }else {
                LogUtil.e("-----临时许可认证失败-----");
                if (licenseCertificationInterface != null){
                    licenseCertificationInterface.getLicenseCertificationState(false, null, "iMobile许可认证失败");
                }
            }

        } else {
            // Reached only when both configObj and dataBaseObj are empty.
            LogUtil.e("-----数据异常-----");
            if (licenseCertificationInterface != null){
                licenseCertificationInterface.getLicenseCertificationState(false, null, "iMobile许可认证失败");
            }
        }
    }


    /**
     * 描述：将内置在本地地图许可证书拷贝到指定文件夹
     * @param licenseFolderPath 本地地图许可证书指定文件夹
     * @param temporaryLicensePath 本地地图许可证书路径
     * @param configObj 地图许可配置对象
     * @param licenseCertificationInterface 许可认证结果回调
     */
    private void copyLicense(MapLicenseConfig configObj, String temporaryLicensePath, String licenseFolderPath, LicenseCertificationInterface licenseCertificationInterface){
        // 读取内置在项目中IMobile许可文件。
        byte[] data = ResourceUtils.readBytesFromAssets("license/" + configObj.getTemporaryLicense());
        // The asset path is license/ plus the configured file name, so the same name must exist
        // both in the assets and in the config.
        if (ArrayUtils.isNotEmpty(data)){
            // 保存临时许可证书文件
            boolean writeB = FileUtils.saveFile(temporaryLicensePath, data);
            // The folder is activated only after a successful write. A failed read, write or
            // activation each reports false.
            if (writeB){
                LogUtil.i("-----临时许可文件保存成功----");
                // 地图IMobile许可证书激活
                if (FreeLicenseIdentification.activeLicense(licenseFolderPath, mContext)){
                    // 地图IMobile许可证书激活成功
                    LogUtil.i("---------临时许可认证成功-------");
                    // 判断工作空间获取方式
                    isWorkspaceObtainWay(licenseCertificationInterface);
                }else {
                    LogUtil.e("-----临时许可认证失败-----");
                    if (licenseCertificationInterface != null){
                        licenseCertificationInterface.getLicenseCertificationState(false, null, "iMobile许可认证失败");
                    }
                }
            }else {
                LogUtil.e("-----临时许可保存失败----");
                if (licenseCertificationInterface != null){
                    licenseCertificationInterface.getLicenseCertificationState(false, null, "iMobile许可认证失败");
                }
            }
        }else {
            LogUtil.e("----读取到的临时许可文件为空---");
            if (licenseCertificationInterface != null){
                licenseCertificationInterface.getLicenseCertificationState(false, null, "iMobile许可认证失败");
            }
        }
    }


    /**
     * 描述：本地正式证书激活 license
     * @param mapLicenseConfig  imobile证书配置信息
     */
    private void getLocalLicenseByFormal(MapLicenseConfig mapLicenseConfig){

        // An empty formal license string, or a null stored callback, ends here without activation
        // or report.
        String infoLicense = mapLicenseConfig.getFormalLicense();
        if (StringUtils.isNotEmpty(infoLicense)){

            // 证书不为空。激活证书
            if (licenseCertificationInterface != null){
                // Activation answers through the listener. Success moves on to the workspace step,
                // while failure forwards the library's message s to the stored callback.
                FormalPermissionActivationService.Companion.getInstance().initFormalLicense(
                        infoLicense, mContext, new FormalLicenseStatus() {
                            @Override
                            public void formalLicenseStatus(boolean b, LicenseStatus licenseStatus,
                                                            String s) {

                                if (b){
                                    // 地图IMobile许可证书确认激活成功
                                    // 判断工作空间获取方式
                                    isWorkspaceObtainWay(licenseCertificationInterface);
                                }else {
                                    licenseCertificationInterface.getLicenseCertificationState(false, null, s);
                                }
                            }

                            @Override
                            public void formalRecycleLicense(boolean b, LicenseStatus licenseStatus, String s) {

                            }
                        });
            }
        }
    }


    /**
     * 描述：判断工作空间获取方式，选择（0：本地加载。1：离线工作空间）
     * @param licenseCertificationInterface             是否完成工作空间拷贝回调
     */
    private void isWorkspaceObtainWay(LicenseCertificationInterface licenseCertificationInterface) {
        // "0" copies the bundled workspace, and WorkspaceService reports through the callback
        // passed here. "1" queries the server, whose answer returns to getOfflineWorkspaceResult
        // and the stored callback.
        String workspaceObtainWay = WorkspaceConfiguration.INSTANCE.getWorkspaceObtainWay();
        switch (workspaceObtainWay){

            case "0":
                // 拷贝本地工作空间
                workspaceService.copyWorkspaceFile(licenseCertificationInterface);
                break;

            case "1":
                // 获取离线工作空间
                getOfflineWorkspaceService.getServerWorkspaceInfo();
                break;

            default:
                break;
        }
    }


    @Override
    public void getOfflineWorkspaceResult(OfflineWorkspaceFileTable offlineWorkspaceFileTable, String msg) {
        // A non-empty offline workspace record counts as success and is passed on with the
        // message; an empty one reports false with no record.
        if (ObjectUtils.isNotEmpty(offlineWorkspaceFileTable)){
            licenseCertificationInterface.getLicenseCertificationState(true, offlineWorkspaceFileTable, msg);
        }else {
            licenseCertificationInterface.getLicenseCertificationState(false, null, msg);
        }
    }
}
