package com.torrerio.configlibrary.constant;

/**
 * 声明：创建sdcard上使用的根目录文件夹名字
 * */
public class SdCardFolderFileConfigTag {
    /*根目录文件名字*/
    public static final String ROOT_FOLDER_NAME = "SinfCloud_Mobile_Manage";
    /*图片目录文件名字*/
    public static final String IMAGE_FILE = "image";
    /*工作空间目录文件名字*/
    public static final String WORKSPACE = "workspace";
    /*离线地图目录文件名字*/
    public static final String OFFLINE_MAP = "Offline_Map";
    /*导出目录文件名字*/
    public static final String EXPORT_FILE = "export";
    /*资源目录文件名字*/
    public static final String RESOURCES_FILE = "resources";
    /*本地缓存目录文件名字*/
    public static final String LOCAL_UPLOAD = "Local_Upload";
    /*日志目录文件名字*/
    public static final String LOCAL_LOG = "log";
    /*APK文件夹目录文件名字*/
    public static final String APK_FILE = "new_apk";
    /*视频目录文件名字*/
    public static final String VIDEO_FILE = "video";
    /*音频目录文件名字*/
    public static final String VOICE_FILE = "voice";
    /*IMobile 许可文件*/
    public static final String IMOBILE_LICENSE = "Imobile_License";
    /*解码卡片*/
    public static final String DECODE_CARD = "Decode_Card";
    /*数据库文件名字*/
    public static final String DB = "DB";
    /*workspaceName*/
    public static final String WORKSPACE_NAME = "地质灾害.smwu";
    /*工作空间版本控制文件*/
    public static final String WORKSPACE_VERSION_CONFIG = "workspace_version_config.json";
    /*工作空间文件名字*/
    public static final String WORKSPACE_UDB_NAME = "dataRes.udb";
    /*工作空间文件名字*/
    public static final String WORKSPACE_UDD_NAME = "dataRes.udd";
    /*workspaceRealTimeName*/
    public static final String WORKSPACE_REALTIME_UDB = "FeatureCollection.udb";
    /*工作空间文件名字*/
    public static final String WORKSPACE_REALTIME_UDD = "FeatureCollection.udd";
}
