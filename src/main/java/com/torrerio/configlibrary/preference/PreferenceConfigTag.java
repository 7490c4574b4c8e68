/*
 * Holds the string keys that the modules share for reading and writing stored preference values,
 * grouped by the screen or module that uses them. Each constant is only a key name, so two
 * constants must never hold the same string or they would overwrite each other's value. Changing a
 * string leaves anything saved under the old one unreachable.
 */
package com.torrerio.configlibrary.preference;

/**
 * 各模块公共的Preference的Tag tag唯一性
 */
public class PreferenceConfigTag {

    // 判断是否是新用户（第一次登录为新用户，第二次对不是新用户）
    public static final String KEY_IS_NEW_USER = "isNewUser";
    // 获取用户名（登录的账户名）
    public static final String KEY_USERNAME = "userName";
    // Com_SuperMap_User_Role 用户角色
    public static final String KEY_USER_ROLE = "Com_SuperMap_User_Role";
    // 手机号
    public static final String KEY_PHONENUM = "phoneNum";
    // 登录密码
    public static final String KEY_PASSWORD = "passWord";
    // 用户id
    public static final String KEY_USERID = "userId";

    // token
    public static final String KEY_TOKEN = "com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN";

    /**
     * 登录界面用到
     */

    // 是否第一次打开
    public static final String IS_FIRST_OPEN_KEY = "is_first_open_key";
    // 是否同意协议
    public static final String IS_AGREE_PRIVACY_KEY = "is_agree_privacy_key";

    /**
     * Like the two login keys above, this value is a lowercase string that differs from the
     * constant name, so lookups must go through the constant rather than a retyped name.
     */
    public static final String IS_USE_CUSTOM_THEME_KEY = "is_use_custom_theme_key";

    /**
     * 用户选择的导航类型
     */
    public static final String KEY_NAVIGATION_TYPE = "KEY_NAVIGATION_TYPE";

    public static final String U_MENG_API_KEY = "U_MENG_API_KEY";
    public static final String U_MENG_DEVICE_TOKEN = "U_MENG_DEVICE_TOKEN";

    /**
     * 签到首页用到
     */

    public static final String IS_OPEN_REFRESH_LOCATION = "IS_OPEN_REFRESH_LOCATION";

    public static final String IS_FILL_IN = "IS_FILL_IN";

    /**
     * This is a separate key from IS_AGREE_PRIVACY_KEY because the two strings differ, so an
     * agreement stored under one is not seen when reading the other.
     */
    public static final String KEY_AGREE_PRIVACY = "KEY_AGREE_PRIVACY";

    /**
     * 应急首页用到
     */

    //事件编号
    public static final String EVENT_ID = "EVENT_ID";

    /**
     * 支撑模块
     */
    public static final String HAS_GESTURE = "HAS_GESTURE";
    /**
     * Gesture and face-lock flags use separate keys, so each setting is stored and cleared on its
     * own.
     */
    public static final String HAS_FACELOCK = "HAS_FACELOCK";

    /**
     * 支撑模块-应急部署
     */
    public static final String LAST_TIME = "Last_time";
    /**
     * Keys are case-sensitive, so this entry is found only by the exact mixed-case string
     * "Last_time", unlike its all-caps neighbours.
     */
    public static final String DAILY_PATROL = "DAILY_PATROL";
    public static final String HOME_CHECK = "HOME_CHECK";
    public static final String DISASTER_PATROL = "DISASTER_PATROL";
    public static final String KEY_POINT_SIGN = "KEY_POINT_SIGN";

    /**
     * 影像模块判断需要搜索的模块
     */
    public static final String IS_EXIST_LOGIN = "IS_EXIST_LOGIN";

    /**
     * 资产管理业务表中的父id
     */
    public static final String PARENT_ID = "PARENT_ID";

    /**
     * 上一个界面选中的需要赋值的geometryId
     */
    public static final String SELECT_GEOMETRY_ID = "SELECT_GEOMETRY_ID";

    /**
     * 启动页-是否启用透明度动画
     */
    public static final String KEY_ENABLE_ALPHA_ANIM = "KEY_ENABLE_ALPHA_ANIM";

    /**
     * 地图类型
     */
    public static final String MAP_TYPE = "MAP_TYPE";

    /**
     * 更新模块跳转时需要的module info
     */
    public static final String MODULE_INFO = "MODULE_INFO";

    /**
     * 事件取消标记
     */
    public static final String CANCELLATION = "CANCELLATION";
}
