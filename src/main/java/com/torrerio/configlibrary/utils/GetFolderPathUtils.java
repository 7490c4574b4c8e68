/*
 * Builds the app's storage paths as plain strings. getRootPath appends a fixed folder name to the
 * SD card path from SDCardUtils, and every other method appends its own subfolder to that root, so
 * moving the root moves all of them. Nothing is cached and no directory is created here, so
 * callers must make sure a folder exists before writing into it.
 */
package com.torrerio.configlibrary.utils;

import dev.utils.app.SDCardUtils;
import dev.utils.common.DateUtils;

public class GetFolderPathUtils {

    /**
     * @return sdcard根目录路径
     */
    public final static String getSDCardRootPath() {
        return SDCardUtils.getSDCardPath();
    }

    /**
     * @return 项目文件根目录路径
     */
    public static String getRootPath() {
        // The SD card path is read again on every call, so all derived paths follow whatever
        // SDCardUtils reports at that moment.
        return SDCardUtils.getSDCardPath() + "/SinfCloud_Mobile_Manage";
    }

    /**
     * @return 业务表数据库存放路径
     */
    public static String getDbPath() {
        return getRootPath() + "/DB";
    }

    /**
     * @return iMobile的license存放路径
     */
    public static String getIMobileLicensePath() {
        return getRootPath() + "/Imobile_License";
    }

    /**
     * @return 本地上传文件存放位置路径
     */
    public static String getLocalUploadPath() {
        return getRootPath() + "/Local_Upload";
    }

    /**
     * @return 工作空间存放路径
     */
    public static String getWorkspacePath() {
        return getRootPath() + "/workspace";
    }

    /**
     * @return 程序运行日志输出路径
     */
    public static String getLogPath() {
        return getRootPath() + "/log";
    }

    /**
     * @return 存放更新 Apk存放路径
     */
    public static String getNewApkPath() {
        return getRootPath() + "/new_apk";
    }


    /**
     * @return 存放资源文件路径
     */
    public static String getResourcesPath() {
        return getRootPath() + "/resources";
    }

    /**
     * @return 导出文件位置路径
     */
    public static String getExportPath() {
        return getRootPath() + "/export";
    }

    /**
     * @return 存放拍摄照片文件路径
     */
    public static String getImagePath() {
        return getRootPath() + "/image";
    }

    /**
     * @return 语音存放地址
     */
    public static String getVoicePath() {
        return getRootPath() + "/voice";
    }

    public static String getVideoPath() {
        return getRootPath() + "/video";
    }

    public static String getSaveImageFilePath() {
        // Returns a file name, not a folder. Two getDateNow calls give the date part and the time
        // part, which yields image/IMG_<yyyyMMdd>_<HHmmss>.jpg under the root. The image folder
        // must exist before the file is written.
        return getImagePath() + "/IMG_" + DateUtils.getDateNow("yyyyMMdd") + "_" + DateUtils.getDateNow("HHmmss") + ".jpg";
    }

    /**
     * @return 存放离线地图缓存路径
     */
    public static String getOfflineMapPath() {
        return getRootPath() + "/Offline_Map";
    }

    /**
     * 存放card卡
     */
    public static String getDecodeCardPath() {
        return getRootPath() + "/Decode_Card";
    }
}
