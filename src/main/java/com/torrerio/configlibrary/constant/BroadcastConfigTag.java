package com.torrerio.configlibrary.constant;

/**
 * 声明：记录广播常量
 * */
public class BroadcastConfigTag {
    /*关闭主页*/
    public static final String ACTION_CLOSE_MAIN_ACTIVITY = "ACTION_CLOSE_MAIN_ACTIVITY";
    /*关闭查询*/
    public static final String ACTION_CLOSE_INQUIRE ="ACTION_CLOSE_INQUIRE";
    /*下载进度*/
    public static final String ACTION_DOWNLOAD_PROGRESS = "ACTION_DOWNLOAD_PROGRESS";
    /*下载开始或结束*/
    public static final String ACTION_DOWNLOAD_START_OR_FINISH = "ACTION_DOWNLOAD_START_OR_FINISH";
    /*资源下载进度*/
    public static final String ACTION_DOWNLOAD_RESOURCE_PROGRESS = "ACTION_DOWNLOAD_RESOURCE_PROGRESS";
    /*资源下载开始或结束*/
    public static final String ACTION_DOWNLOAD_RESOURCE_START_OR_FINISH = "ACTION_DOWNLOAD_RESOURCE_START_OR_FINISH";
    /*实时定位*/
    public static final String ACTION_REAL_TIME_LOCATION = "ACTION_REAL_TIME_LOCATION";
}
