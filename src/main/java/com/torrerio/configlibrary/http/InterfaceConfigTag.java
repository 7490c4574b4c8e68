/*
 * Collects the relative request paths of the backend services, to be joined to a base address
 * elsewhere. Most are literal constants. Those built from GET_EARTH_PREFIX take one of two
 * prefixes depending on HttpConstantConfigTag.IS_SPECIFIC_PREFIX. Those fields are evaluated once,
 * when the class is initialized, so they keep the prefix chosen at that moment, while
 * GET_EARTH_PREFIX itself re-reads the flag on every call. Paths ending in '=' or '/' are
 * incomplete and need a value or segment appended.
 */
package com.torrerio.configlibrary.http;

import com.torrerio.configlibrary.constant.HttpConstantConfigTag;

public class InterfaceConfigTag {

    /*获取当前用户信息*/
    public static final String GET_USER_LABEL = "/geohazard/v1/v0/tagex/getTag/";
    public static final String NEWS_INFO = "/geohazard/";
    /*网络验证*/
    public static final String GET_PUBLICKEY = "/sso/v1/v0/publicKey";
    public static final String GET_CAPTCHA = "/sso/v1/v0/mobile/captcha";
    /**
     * Already carries a query string, so any further parameter must be joined with & rather than
     * ?.
     */
    public static final String LOGIN_NUM = "/sso/v1/v0/mobile/login?format=json";
    /**
     * The only sso path here without the v1/v0 version segment.
     */
    public static final String LOGOUT = "/sso/logout";
    public static final String PHONENUM_TOKEN = "/sso/v1/v0/mobile/verify";
    public static final String LOGIN = "/sso/v1/v0/login";
    /**
     * The acm paths start with /v1 before the service name, unlike the other services, which start
     * with their own name.
     */
    public static final String GET_USER_ROLE = "/v1/acm/v1/v0/userAuthRole/extendconf/curuser";
    public static final String GET_USER_INFO = "/v1/acm/v1/v0/staffinfo";
    public static final String GET_PHONE_NUM = "/v1/acm/v1/v0/staffinfo/staffphone";
    public static final String GET_SYSTEM_TREE = "/v1/acm/v1/v0/userauth/mobile/systemtree";
    /**
     * Like every path ending in ?module_id=, the id must be appended; a module id of 5 gives
     * /geohazard/v1/v0/trajectory/query?module_id=5.
     */
    public static final String GET_TRACK_LIST = "/geohazard/v1/v0/trajectory/query?module_id=";
    public static final String GET_SIGN_IN_QUERY = "/geohazard/v1/v0/usersignin/query?module_id=";
    public static final String GET_FOLLOW_DATA_LIST = "/geohazard/v1/v0/staffattention/query?module_id=";
    public static final String GET_MSG_DECODE = "/querydisaster/v1/v0/discriminateresult/getallgeojson";
    /**
     * Ends in a slash, so an identifier is added as the next path segment; CREDIT_DETAIL,
     * AUDIT_UPLOAD and DOWNLOAD_WORD end the same way.
     */
    public static final String CANCEL_FOLLOW_DATA = "/geohazard/v1/v0/staffattention/";
    /**
     * Starts with /api itself, as do the message, announcement and some querydisaster paths, while
     * most paths here do not, so each must be joined to a base that matches how it begins.
     */
    public static final String BIND_USER_UMENG = "/api/message/v1/v0/umeng/config/save";
    public static final String TRACK_UPLOAD = "/geohazard/v1/v0/trajectory/batchsave?module_id=";
    /**
     * Same path as COLLECTION_RESULT_UPLOAD, so both names reach one endpoint.
     */
    public static final String UPLOAD_DAILY_DISASTER = "/geohazard/v1/v0/file/uploadzip";
    public static final String ADD_FOLLOW_DATA = "/geohazard/v1/v0/staffattention?module_id=";
    public static final String GET_TASK_LIST = "/geohazard/v1/v0/task/querybyauth?module_id=";
    public static final String TASKINFO_REQUEST = "/geohazard/v1/v0/task/getlist?module_id=";
    public static final String PROJECT_PERSON = "/geohazard/v1/v0/projectstaff/query?module_id=";
    public static final String GET_TASK_ATTRIBUTES_INFO = "/geohazard/v1/v0/attribute/query?module_id=";
    public static final String SIGN_IN_SAVE = "/geohazard/v1/v0/usersignin?module_id=";
    public static final String GET_TASK_LIST_BY_PERSON = "/geohazard/v1/v0/task/querybystaffid";
    public static final String GET_PROMULGATE_DATA = "/geohazard/v1/v0/project/query?module_id=";
    public static final String GET_TASK_UPLOAD_REVIEW = "/geohazard/v1/v0/task/mapelementcollect/querybyauth?module_id=";
    public static final String TASK_REVIEW_SERVER = "/geohazard/v1/v0/change/review?module_id=";
    /**
     * Takes ProjectId rather than module_id; GET_SERVICE_LAYER, FILE_DOWNLOAD and
     * QUERY_DISASTER_DETAIL likewise end in their own parameter names.
     */
    public static final String PROJECT_DETAIL = "/geohazard/v1/v0/project/getprojectinfo?ProjectId=";
    public static final String GET_TOPIC_LAYERS = "/geohazard/v1/v0/specialtopic/getlist";
    public static final String GET_SERVICE_LAYER = "/geohazard/v1/v0/specialtopic/getServiceList?SpecialTopicId=";
    public static final String DISASTER_REPORT = "/geohazard/v1/v0/disasterreportconfig/getlist?module_id=";
    public static final String FEEDBACK_UPLOAD = "/geohazard/v1/v0/feedback";
    public static final String OPINION_REQUEST = "/geohazard/v1/v0/feedback/query?module_id=";
    public static final String CREDIT_SYSTEM = "/geohazard/v1/v0/enterprise/query?module_id=";
    public static final String BAD_INFO = "/geohazard/v1/v0/creditbad/query?module_id=";
    public static final String CREDIT_DETAIL = "/geohazard/v1/v0/enterprise/";
    /**
     * Ends with a slash, as does the "/" choice in GET_EARTH_PREFIX, so suffixes such as query are
     * joined without a separator of their own.
     */
    public static final String EARTH_SERVER_PREFIX = "/sichuanApi/";
    public static final String PERSON_INFO = "/geohazard/v1/v0/employee/query?module_id=";
    public static final String AUDIT_TURN_DOWN = "/querydisaster/v1/v0/discriminateresult/turndown";
    public static final String CHECK_VERSION = "/sso/v1/v0/version/mobile/update";
    public static final String QUALIFICATION_INFO = "/geohazard/v1/v0/aptitudeinfo/query?module_id=";
    public static final String APP_CROSS_VERSION_UPLOAD = "/geohazard/v1/v0/appversion/query";
    public static final String COLLECTION_RESULT_UPLOAD = "/geohazard/v1/v0/file/uploadzip";
    public static final String DEVICE_UPLOAD_VALIDATION = "/geohazard/v1/v0/userdevice/check";
    public static final String AUDIT_PASS_THROUGH = "/querydisaster/v1/v0/discriminateresult/approve";
    public static final String CHANGE_PASSWORD = "/v1/acm/v1/v0/staffmanage/password/change";
    //    获取全部基础数据版本
    public static final String GET_RESOURCE = "/geohazard/v1/v0/resourceversion/query";
    public static final String AUDIT_UPLOAD = "/api/geohazard/v1/v0/report/";
    public static final String DOWNLOAD_WORD = "/api/querydisaster/v1/v0/discriminateresultpictrue/download/";
    public static final String GET_TASK_REVIEW_PERSONNEL = "/geohazard/v1/v0/authority/stafflist";
    public static final String GET_TASK_REVIEW_STATUS = "/geohazard/v1/v0/mapelementcollect/query?module_id=";
    public static final String GET_ELEMENT_DETAILS = "/geohazard/v1/v0/spatial/detail";
    public static final String GET_UPLOADED_SERVER = "/geohazard/v1/v0/report/find";
    //字段
    public static final String GET_MSG_ATTRIBUTES = "/querydisaster/v1/v0/discriminateresult/getmsgbydecode";
    /*消息中心*/
    public static final String NOTICE_MESSAGE = "/api/message/v1/v0/stationmessage/query";
    public static final String NOTICE_HISTORY_MESSAGE = "/api/message/v1/v0/stationmessagehis/query";
    public static final String M_NOTICE_MESSAGE = "/api/announcement/v1/v0/announcement/find";
    //下载隐患文件压缩包
    public static final String DOWNLOAD_HIDDEN_IDENTIFY_ZIP = "/querydisaster/v1/v0/discriminateresultpictrue/downloadaudiovideozip/";
    /*统一模板*/
    public static final String QUERY_DISASTER_DETAIL = "/api/querydisaster/v1/v0/discriminateresult/getshowtemplate?id=";
    /*动态表单*/
    public static final String QUERY_THREAT_OBJECT = "/api/querydisaster/v1/v0/discriminateresult/getthreattemplate";

    /**
     * These two carry /api before querydisaster, while HIDDEN_IDENTIFY_UPLOAD and the lines after
     * it begin at /querydisaster directly.
     */
    public static final String QUERY_DISASTER = "/api/querydisaster/v1/v0/discriminatejobsinfo/querybyfilter";
    public static final String QUERY_DISASTER_LIST = "/api/querydisaster/v1/v0/discriminateresult/queryresultbyids";
    public static final String HIDDEN_IDENTIFY_UPLOAD = "/querydisaster/v1/v0/discriminateresultpictrue/uploadzipandupdate";
    public static final String HIDDEN_IDENTIFY_SAVE = "/querydisaster/v1/v0/discriminateresultpictrue/uploadzipandsave";
    public static final String DYNAMIC_FORM_TEMPLATE = "/querydisaster/v1/v0/discriminateresult/gettemplate";
    public static final String UPLOAD_HIDDEN_INFO = "/querydisaster/v1/v0/discriminateresult/disasterPointReporting/";
    /**
     * Calls GET_EARTH_PREFIX during class initialization. This works because EARTH_SERVER_PREFIX
     * is a compile-time constant and the flag lives in another class. The result is the same
     * string as UPLOAD_PROCESS.
     */
    public static final String AUDIT_UPLOAD_PROCESS = GET_EARTH_PREFIX() + "message/uploadProcess";
    /**
     * 文件中心
     **/
    public static final String GET_FILE_RECORD = "/geohazard/v1/v0/filerecord/query?module_id=";
    /**
     * Unlike EARTH_SERVER_PREFIX, this and WEB_EARTH_SERVER_PREFIX have no trailing slash, so
     * paths joined to them need a leading one.
     */
    public static final String FILE_EARTH_SERVER_PREFIX = "/api";
    public static final String FILE_DOWNLOAD = "/geohazard/v1/v0/file/download?fileRecordId=";
    public static final String GET_WATERMARK_CONFIG = "/geohazard/v1/v0/watermarkconfig/querybystaffid?module_id=";

    public static final String GET_OPTIONS = "/geohazard/v1/v0/getenum/options";

    /**
     * Differs from APP_CROSS_VERSION_UPLOAD only by the queryAll ending.
     */
    public static final String GET_VERSION_INFO = "/geohazard/v1/v0/appversion/queryAll";

    public static final String WEB_EARTH_SERVER_PREFIX = "/sichuanApi";

    /**
     * Left open at tableName= so the table name is appended; with IS_SPECIFIC_PREFIX true the
     * field reads /schema?tableName=.
     */
    public static final String EARTH_DISASTER_FIELD = GET_EARTH_PREFIX() + "schema?tableName=";
    public static final String MONITOR_ONLINE_RATE = GET_EARTH_PREFIX() + "monitor/onlineRate";
    /**
     * Same string as GET_CITY_RAINFALL further down.
     */
    public static final String METEO_XZQPREHOUR = GET_EARTH_PREFIX() + "meteo/xzqprehour";

    /**
     * With IS_SPECIFIC_PREFIX true this is /query; otherwise it is EARTH_SERVER_PREFIX followed
     * directly by query.
     */
    public static final String EARTH_DISASTER_QUERY = GET_EARTH_PREFIX() + "query";
    public static final String COUNT_READ_STATE = GET_EARTH_PREFIX() + "message/staReadState";
   public static final String UPDATE_READ_STATE = GET_EARTH_PREFIX() + "message/updateReadState";
   public static final String MESSAGE_SUPERVISE = GET_EARTH_PREFIX() + "message/supervise/setMessage";
   public static final String MESSAGE_SUPERVISE_QUERY = GET_EARTH_PREFIX() + "message/supervise/query";
   public static final String MESSAGE_WARNING_QUERY = GET_EARTH_PREFIX() + "message/query";
   public static final String MESSAGE_METEOMESSAGES_QUERY = GET_EARTH_PREFIX() + "message/meteoMessages";
   //煤沉陷上报
   public static final String UPLOAD_PROCESS = GET_EARTH_PREFIX() + "message/uploadProcess";
   //风险区相关统计 老的接口
   public static final String RISK_ZONE_STATISTIC = GET_EARTH_PREFIX() + "statistic";
   //风险区相关统计 新的接口
   public static final String RISK_ZONE_STATISTIC_NEW = GET_EARTH_PREFIX() + "message/warning_event/static";
   //地灾图上聚类
    public static final String EARTH_DISASTER_MAP_CLUSTER = GET_EARTH_PREFIX() + "mapcluster";
    //气象信息右上滚动图标
    public static final String EARTH_DISASTER_METEOROLOGICAL_LEGEND = GET_EARTH_PREFIX() + "meteo/legends";
    //气象信息列表
    public static final String EARTH_DISASTER_METEOROLOGICAL_INFORMATION = GET_EARTH_PREFIX() + "meteo/forecast";
    //气象信息 实时预测
    public static final String EARTH_DISASTER_METEOROLOGICAL_REAL_TIME = GET_EARTH_PREFIX() + "meteo/realday";
    //专业监测重点点
    public static final String PROFESSIONAL_WARNING_POINTS = GET_EARTH_PREFIX() + "monitor/curwarning";
    //气象信息 累计雨
    public static final String EARTH_DISASTER_METEOROLOGICAL_ACCUMULATION = GET_EARTH_PREFIX() + "meteo/XXX";
    //气象信息 地质灾害气象预警
    public static final String EARTH_DISASTER_MONITOR_EARLY_WARNING = GET_EARTH_PREFIX() + "meteo/warning";
    //气象快报新闻
    public static final String METEOROLOGICAL_EXPRESS_NEWS = GET_EARTH_PREFIX() + "meteo/message";
    //专业监测简报
    public static final String PROFESSIONAL_MONITORING_BULLETIN = GET_EARTH_PREFIX() + "monitor/message";
    /*获取地点实况逐小时降雨信息*/
    public static final String GET_CITY_RAINFALL = GET_EARTH_PREFIX() + "meteo/xzqprehour";
    /*获取气象预警信息*/
    public static final String GET_WEATHER_WARNING = GET_EARTH_PREFIX() + "meteo/warningstatic";
    public static final String GET_REAL_HOUR = GET_EARTH_PREFIX() + "meteo/realhour";
    public static final String GET_HOUR_RAIN = GET_EARTH_PREFIX() + "meteo/shortPreShade";
    public static final String GET_FORECAST_HOUR = GET_EARTH_PREFIX() + "meteo/forecasthour";
    public static final String GET_MY_REAL_HOUR = GET_EARTH_PREFIX() + "meteo/realpre";
    /*获取隐患点信息*/
    public static final String GET_HIDDEN_DANGER_THIN = GET_EARTH_PREFIX() + "mapthining";
    /*上报地灾上传接口*/
    public static final String UPLOAD_DISASTER = GET_EARTH_PREFIX()+"mobile/upload";
    /*上传任务审核描述附件*/
    public static final String UPLOAD_TASK = GET_EARTH_PREFIX()+"message/uploadProcessFile/";
    /*下载任务审核描述附件*/
    public static final String DOWNLOAD_TASK = GET_EARTH_PREFIX()+"message/downloadProcessFile/";
    private static final String SERVER_PREFIX = "/geohazard/";

    /**
     * Returns "/" when IS_SPECIFIC_PREFIX is true, else EARTH_SERVER_PREFIX, and both end in a
     * slash. Static fields above call it during class initialization, so it must not read any
     * non-constant field of this class, which would still be null then.
     */
    public static final String GET_EARTH_PREFIX() {
        return HttpConstantConfigTag.IS_SPECIFIC_PREFIX ? "/" : EARTH_SERVER_PREFIX;
    }
}
