/*
 * Holds app-wide constants as static finals: small numbers paired with their string forms, request
 * codes, timing values, provider and map-level keys, and file-extension strings. None of it runs
 * code, and every value is a compile-time constant inlined where it is read.
 */
package com.torrerio.configlibrary.constant;

/**
 * 声明：记录常量
 * */
public class ConstantConfigTag {
    /**
     * 全局的常量
     */
    /*0*/
    public static final int NUM_ZERO = 0;
    /*0*/
    public static final String STR_ZERO = "0";
    /*1*/
    public static final int NUM_ONE = 1;
    /*1*/
    public static final String STR_ONE = "1";
    /*2*/
    public static final int NUM_TWO = 2;
    /*2*/
    public static final String STR_TWO = "2";
    /*3*/
    public static final int NUM_THREE = 3;
    /*3*/
    public static final String STR_THREE = "3";
    /*4*/
    public static final int NUM_FOUR = 4;
    /*4*/
    public static final String STR_FOUR = "4";
    /*5*/
    public static final int NUM_FIVE = 5;
    /*5*/
    public static final String STR_FIVE = "5";
    /*6*/
    public static final int NUM_SIX = 6;
    /*6*/
    public static final String STR_SIX = "6";
    /*7*/
    public static final String STR_SEVEN = "7";
    /*8*/
    public static final String STR_ENGHT = "8";
    /*10*/
    public static final String STR_TEN = "10";

    /*sdk_key*/
    public static final String SDK_KEY = "YOUR_SDK_KEY";
    /*app_id*/
    public static final String APP_ID = "YOUR_APP_ID";

    /*扫一扫二维码*/
    public static final int REQUEST_CODE_SCAN = 23;

    /*标绘*/
    public static final int REQUEST_CODE_PLOTTING = 18;


    /*定位间隔时间*/
    public static final int IS_LOCATION_TIME = 10000;
    public static final int AUTO_CLOSE_TIME = 3000;
    public static final int AUTO_SHOW_TIME = 2000;
    /**
     * ON_KEY_UP holds the same 2000 as AUTO_SHOW_TIME but is a separate constant, so changing one
     * leaves the other as it is.
     */
    public static final int ON_KEY_UP = 2000;
    /**
     * The three provider names are mixed-case strings, and Java string equality is case-sensitive,
     * so a lower-cased spelling would not equal BAIDU.
     */
    public static final String BAIDU = "BaiDu";
    public static final String TENCENT = "Tencent";
    public static final String GAODE = "GaoDe";
    /**
     * 地图等级
     */
    public static final String MAP_LEVEL ="upper_level_map";


    /*文件选择返回参数*/
    public static final int EX_FILE_PICKER_RESULT = 64001;//文件
    /**
     * Extensions are stored lower-case and without a leading dot.
     */
    public static final String UDB = "udb";//文件
    public static final String SHP = "shp";//文件
    public static final String KML = "kml";//文件
    public static final String KMZ = "kmz";//文件
    public static final String SCI = "sci";//文件
    public static final int duration = 1;
}
