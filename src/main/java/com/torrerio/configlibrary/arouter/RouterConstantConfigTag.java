/*
 * Builds every page route path as a compile-time string. Each private module prefix wraps a folder
 * name in ROUTER_PATH slashes, and each public page constant appends a page name to one prefix,
 * giving the form /Module/page. Callers reference only the public constants, so a page can move to
 * another module by changing its prefix alone. Each prefix is a static final used by simple name
 * in later initializers, so it must be declared above the pages that use it, or compilation fails
 * with an illegal forward reference. All values are constant expressions, so the compiler inlines
 * them into every class that reads them, and dependent code must be recompiled after a value
 * changes.
 */
package com.torrerio.configlibrary.arouter;

/**
 * 声明：路由配置路径
 * */
public class RouterConstantConfigTag {
    /*路由路径基准文件夹名称*/
    private static final String ROUTER_PATH = "/";
    /*登录模块*/
    /*模块文件夹名称*/
    private static final String LOGIN_MODULE_NAME = ROUTER_PATH + "loginModule" + ROUTER_PATH;
    /*进入登录页面路由路径*/
    public static final String LOGIN_MAIN_PAGE = LOGIN_MODULE_NAME + "login";

    /*地图模块*/
    /*模块文件夹名称*/
    private static final String BASE_MAP_MODULE_NAME = ROUTER_PATH + "BaseMapModule" + ROUTER_PATH;

    /*签到模块*/
    /*模块文件夹名称*/
    private static final String SIGN_MODULE_NAME = ROUTER_PATH + "SignInModule" + ROUTER_PATH;
    /*进入签到页面路由路径*/
    public static final String SIGN_MAIN_PAGE = SIGN_MODULE_NAME + "signInMain";

    /*普通*/
    /*模块文件夹名称*/
    private static final String NORMAL_MODULE_NAME = ROUTER_PATH + "normalModule" + ROUTER_PATH;
    /*进入普通页面路由路径*/
    public static final String NORMAL_MAIN_PAGE = NORMAL_MODULE_NAME + "normal";

    /*主页*/
    /*模块文件夹名称*/
    private static final String MAIN_MODULE_NAME = ROUTER_PATH + "mainModule" + ROUTER_PATH;
    /*进入主页路由路径*/
    public static final String MAIN_MAIN_PAGE = MAIN_MODULE_NAME + "main";

    /*我的任务*/
    /*模块文件夹名称*/
    private static final String TASK_MODULE_NAME = ROUTER_PATH + "MyTaskModule" + ROUTER_PATH;
    /*进入我的任务页面路由路径*/
    public static final String TASK_MAIN_PAGE = TASK_MODULE_NAME + "myTaskMain";
    /*填报页面*/
    public static final String TASK_FILL_IN = TASK_MODULE_NAME + "fillIn";
    /*看数据页面*/
    public static final String TASK_SEE_DATA = TASK_MODULE_NAME + "seeData";

    /*值班模块*/
    /*模块文件夹名称*/
    private static final String ON_DUTY_MODULE_NAME = ROUTER_PATH + "OnDutyModule" + ROUTER_PATH;
    /*进入值班页面路由路径*/
    public static final String ON_DUTY_MAIN_PAGE = ON_DUTY_MODULE_NAME + "onDutyMain";
    /*最新消息页面*/
    public static final String ON_DUTY_LATEST_NEWS_PAGE = ON_DUTY_MODULE_NAME + "onDutyLatestNews";
    /*主动避险页面*/
    public static final String ON_DUTY_ACTIVE_HEDGING_PAGE = ON_DUTY_MODULE_NAME + "onDutyActiveHedging";
    /*接收文件页面*/
    public static final String ON_DUTY_FILE_RECEIVING_PAGE = ON_DUTY_MODULE_NAME + "onDutyFileReceiving";

    /*日常巡查模块*/
    /*模块文件夹名称*/
    private static final String PATROL_MODULE_NAME = ROUTER_PATH + "PatrolModule" + ROUTER_PATH;
    /*进入巡查页面路由路径*/
    public static final String PATROL_MAIN_PAGE = PATROL_MODULE_NAME + "PatrolMain";
    /*进入巡查日报审核页面路由路径*/
    public static final String PATROL_DAILY_REPORT_AUDIT_PAGE = PATROL_MODULE_NAME + "DailyReportAudit";
    /*进入巡查日报页面路由路径*/
    public static final String PATROL_DAILY_PAGE = PATROL_MODULE_NAME + "DailyDetails";
    /*进入巡查灾害审核页面路由路径*/
    public static final String PATROL_DISASTER_AUDIT_PAGE = PATROL_MODULE_NAME + "DisasterAudit";
    /*进入巡查Fragment路由路径*/
    public static final String PATROL_MAIN_FRAGMENT = PATROL_MODULE_NAME + "PatrolFragment";

    /*任务查阅模块*/
    /*模块文件夹名称*/
    private static final String LOOK_TASK_MODULE_NAME = ROUTER_PATH + "LookTask" + ROUTER_PATH;
    /*进入任务查阅页面路由路径*/
    public static final String LOOK_TASK_MAIN_PAGE = LOOK_TASK_MODULE_NAME + "LookTaskMain";

    /*灾报模块*/
    /*模块文件夹名称*/
    private static final String DISASTER_MODULE_NAME = ROUTER_PATH + "DisasterReportingModule" + ROUTER_PATH;
    /*进入灾报上报页面路由路径*/
    public static final String DISASTER_REPORT_PAGE = DISASTER_MODULE_NAME + "report";

    /*实时预警模块*/
    /*模块文件夹名称*/
    private static final String REAL_TIME_EARLY_WARNING_MODULE_NAME = ROUTER_PATH + "RealTimeEarlyModule" + ROUTER_PATH;
    /*进入实时预警页面路由路径*/
    public static final String REAL_TIME_EARLY_WARNING_MAIN_PAGE = REAL_TIME_EARLY_WARNING_MODULE_NAME + "RealTimeEarlyWarning";
    /*实时预警详情页路由路径*/
    public static final String REAL_TIME_EARLY_WARNING_DETAILS_PAGE = REAL_TIME_EARLY_WARNING_MODULE_NAME + "RealTimeEarlyWarningDetails";
    /**
     * Shares the real-time early warning prefix, so it resolves to
     * "/RealTimeEarlyModule/RiskZoneDetails". The folder is RealTimeEarlyModule, not the longer
     * constant name, and moving this page to another module means swapping the prefix while
     * keeping the "RiskZoneDetails" segment.
     */
    public static final String RISK_ZONE_DETAILS_PAGE = REAL_TIME_EARLY_WARNING_MODULE_NAME + "RiskZoneDetails";

    /*专业预警模块*/
    /*模块文件夹名称*/
    private static final String PROFESSIONAL_WARNING_MODULE_NAME = ROUTER_PATH + "ProfessionalWarningModule" + ROUTER_PATH;
    /*进入专业预警页面路由路径*/
    public static final String PROFESSIONAL_WARNING_MAIN_PAGE = PROFESSIONAL_WARNING_MODULE_NAME + "ProfessionalWarningMain";
    /*进入专业预警灾害详情页路由路径*/
    public static final String DISASTER_DETAILS_PAGE = PROFESSIONAL_WARNING_MODULE_NAME + "DisasterDetails";
    /*进入专业预警案例页路由路径*/
    public static final String EARLY_WARNING_CASE_PAGE = PROFESSIONAL_WARNING_MODULE_NAME + "EarlyWarningCase";
    /*进入专业预警监测点详情页路由路径*/
    public static final String MONITORING_POINTS_DETAILS_PAGE = PROFESSIONAL_WARNING_MODULE_NAME + "MonitoringPointsDetails";
    /*进入专业预警常规预警页路由路径*/
    public static final String NORMAL_WARNING_MAIN_PAGE = PROFESSIONAL_WARNING_MODULE_NAME + "NormalWarningMain";
    /*进入专业预警常规预警详情页路由路径*/
    public static final String NORMAL_WARNING_MAIN_DETAILS_PAGE = PROFESSIONAL_WARNING_MODULE_NAME + "NormalWarningMainDetails";
    /*进入专业预警成功避险详情页路由路径*/
    public static final String SUCCESSFUL_HEDGING_DETAILS_PAGE = PROFESSIONAL_WARNING_MODULE_NAME + "SuccessfulHedgingDetails";
    /*进入专业预警隐患点页路由路径*/
    public static final String HIDDEN_DANGER_POINT_PAGE = PROFESSIONAL_WARNING_MODULE_NAME + "HiddenDangerPoint";
    /*进入专业预警隐患点详情页路由路径*/
    public static final String HIDDEN_DANGER_POINT_DETAILS_PAGE = PROFESSIONAL_WARNING_MODULE_NAME + "HiddenDangerPointDetails";

    /*补充调查任务结果列表模块*/
    /*模块文件夹名称*/
    private static final String TASK_RESULT_MODULE_NAME = ROUTER_PATH + "TaskResults" + ROUTER_PATH;
    /*进入补充调查任务结果列表页面路由路径*/
    public static final String TASK_LIST_MAIN_PAGE = TASK_RESULT_MODULE_NAME + "TaskList";

    /*补充调查任务核查模块*/
    /*模块文件夹名称*/
    private static final String TASK_REVIEW_MODULE_NAME = ROUTER_PATH + "TaskReview" + ROUTER_PATH;
    /*进入补充调查任务核查页面路由路径*/
    public static final String TASK_REVIEW_MAIN_PAGE = TASK_REVIEW_MODULE_NAME + "TaskReviewMain";
    /*进入补充调查任务核查详情页面路由路径*/
    public static final String TASK_REVIEW_DETAIL_PAGE = TASK_REVIEW_MODULE_NAME + "TaskReviewDetails";

    /*气象模块*/
    /*模块文件夹名称*/
    private static final String METEOROLOGICAL_MODULE_NAME = ROUTER_PATH + "MeteorologicalModule" + ROUTER_PATH;
    /*进入气象快报页面路由路径*/
    public static final String METEOROLOGICAL_EXPRESS_PAGE = METEOROLOGICAL_MODULE_NAME + "expressMeteorological";
    /*进入气象监测预报页面路由路径*/
    public static final String METEOROLOGICAL_MAIN_PAGE = METEOROLOGICAL_MODULE_NAME + "meteorologicalMain";
    /*进入气象累计页面路由路径*/
    public static final String METEOROLOGICAL_ACCUMULATION_PAGE = METEOROLOGICAL_MODULE_NAME + "accumulationMeteorological";
    /*进入气象预报页面路由路径*/
    public static final String METEOROLOGICAL_FORECAST_PAGE = METEOROLOGICAL_MODULE_NAME + "forecastMeteorological";

    /*地址查询模块*/
    /*模块文件夹名称*/
    private static final String INQUIRE_MODULE_NAME = ROUTER_PATH + "InquireModule" + ROUTER_PATH;
    /*进入地址查询模块页面路由路径*/
    public static final String INQUIRE_MAIN_PAGE = INQUIRE_MODULE_NAME + "inquireMain";


    /*历史模块*/
    /*模块文件夹名称*/
    private static final String HISTORY_MODULE_NAME = ROUTER_PATH + "HistoryModule" + ROUTER_PATH;
    /*进入历史模块页面路由路径*/
    public static final String HISTORY_MAIN_PAGE = HISTORY_MODULE_NAME + "historyMain";


    /*设置模块*/
    /*模块文件夹名称*/
    private static final String SETTING_MODULE_NAME = ROUTER_PATH + "SettingModule" + ROUTER_PATH;
    /*设置关于页面路由路径*/
    public static final String SETTING_ABOUT_PAGE = SETTING_MODULE_NAME + "About";
    /*设置页面路由路径*/
    public static final String SETTING_MAIN_PAGE = SETTING_MODULE_NAME + "SettingMain";
    /*设置更多设置页面路由路径*/
    public static final String SETTING_SETUP_PAGE = SETTING_MODULE_NAME + "Setup";
    /*二维码查看页面路由路径*/
    public static final String RQ_CODE_PAGE = SETTING_MODULE_NAME + "RQCode";


    /*记事本模块*/
    /*模块文件夹名称*/
    private static final String NOTEBOOK_MODULE_NAME = ROUTER_PATH + "NoteBookModule" + ROUTER_PATH;
    /*进入记事本模块页面路由路径*/
    public static final String NOTEBOOK_MAIN_PAGE = NOTEBOOK_MODULE_NAME + "notebookMain";
    /*进入记事本详情页面路由路径*/
    public static final String NOTEBOOK_DETAIL_PAGE = NOTEBOOK_MODULE_NAME + "notebookDetail";
    /*进入记事本查看页面路由路径*/
    public static final String NOTEBOOK_SEE_PAGE = NOTEBOOK_MODULE_NAME + "notebookSee";

    /*监督决策模块*/
    /*模块文件夹名称*/
    private static final String REGULATORY_DECISION_MODULE_NAME = ROUTER_PATH + "RegulatoryDecisionModule" + ROUTER_PATH;
    /*监督决策主页面路由路径*/
    public static final String REGULATORY_DECISION_MAIN_PAGE = REGULATORY_DECISION_MODULE_NAME + "regulatoryDecisionMain";

    /*项目管理模块*/
    /*模块文件夹名称*/
    private static final String PROJECT_MANAGEMENT_MODULE_NAME = ROUTER_PATH + "ProjectManagementModule" + ROUTER_PATH;
    /*项目管理主页面路由路径*/
    public static final String PROJECT_MANAGEMENT_MAIN_PAGE = PROJECT_MANAGEMENT_MODULE_NAME + "projectManagementMain";
    /*项目地图路由路径*/
    public static final String PROJECT_MAP_PAGE = PROJECT_MANAGEMENT_MODULE_NAME + "projectMap";
    /*项目验收路由路径*/
    public static final String PROJECT_MANAGEMENT_ACCEPTANCE_PAGE = PROJECT_MANAGEMENT_MODULE_NAME + "projectManagementAcceptance";

    /*离线地图模块*/
    /*模块文件夹名称*/
    private static final String OFFLINE_MAP_MODULE_NAME = ROUTER_PATH + "OfflineMapModule" + ROUTER_PATH;
    /*离线地图主页面路由路径*/
    public static final String OFFLINE_MAP_MAIN_PAGE = OFFLINE_MAP_MODULE_NAME + "offlineMapMain";

    /*预警模块*/
    /*模块文件夹名称*/
    private static final String EARLY_WARNING_MODULE_NAME = ROUTER_PATH + "EarlyWarningModule" + ROUTER_PATH;
    /*进入预警主页面路由路径*/
    public static final String EARLY_WARNING_MAIN_PAGE = EARLY_WARNING_MODULE_NAME + "earlyWarningMain";
    /*进入预警条目页面路由路径*/
    public static final String EARLY_WARNING_ITEM_MAIN_PAGE = EARLY_WARNING_MODULE_NAME + "earlyWarningItemMain";
    /*进入预警实时页面路由路径*/
    public static final String EARLY_WARNING_REAL_TIME_PAGE = EARLY_WARNING_MODULE_NAME + "earlyWarningRealTime";
    /*进入预警统计页面路由路径*/
    public static final String EARLY_WARNING_STATISTICS_PAGE = EARLY_WARNING_MODULE_NAME + "earlyWarningStatistics";

    /*实测降雨量子模块*/
    /*进入实测降雨量页面路由路径*/
    public static final String ACTUAL_RAINFALL = EARLY_WARNING_MODULE_NAME + "ActualRainfall";

    /*进入设备信息页面路由路径*/
    public static final String DEVICE_INFO = EARLY_WARNING_MODULE_NAME + "Deviceinfo";

    /*进入成功避险页面路由路径*/
    public static final String SUCCESSFUL_HEDGING = EARLY_WARNING_MODULE_NAME + "SuccessfulHedging";

    /*模块文件夹名称*/
    private static final String MONITOR_MAIN_MODULE_NAME = ROUTER_PATH + "MonitorMainModule" + ROUTER_PATH;
    /*进入巡查责任图页面路由路径*/
    public static final String MONITOR_MAIN_PAGE = MONITOR_MAIN_MODULE_NAME + "MonitorMain";

    /*彩云天气模块*/
    private static final String CAI_YUN_WEATHER_MODULE_NAME = ROUTER_PATH + "CaiYunWeatherModule" + ROUTER_PATH;
    /**
     * Traced as "/" + "CaiYunWeatherModule" + "/" + "CaiYunWeatherMain", it gives
     * "/CaiYunWeatherModule/CaiYunWeatherMain". The prefix above is private, so this page constant
     * is the only way code outside the class can reach that folder name.
     */
    public static final String CAI_YUN_WEATHER_MAIN_PAGE = CAI_YUN_WEATHER_MODULE_NAME + "CaiYunWeatherMain";

    /*后台管理模块*/
    private static final String BACKSTAGE_MANAGEMENT_MODULE_NAME = ROUTER_PATH + "BackstageManagementModule" + ROUTER_PATH;
    /**
     * Resolves to "/BackstageManagementModule/BackstageManagementUserAuthorization". All five
     * back-office pages here reuse the same prefix, so renaming the module folder changes all five
     * paths at once while each page segment stays fixed.
     */
    public static final String BACKSTAGE_MANAGEMENT_USER_AUTHORIZATION_PAGE = BACKSTAGE_MANAGEMENT_MODULE_NAME + "BackstageManagementUserAuthorization";
    /**
     * Resolves to "/BackstageManagementModule/BackstageManagementDocumentIssuance". The page
     * segments in this block repeat the module word, so the full path carries BackstageManagement
     * twice, and that repetition is part of the exact value.
     */
    public static final String BACKSTAGE_MANAGEMENT_DOCUMENT_ISSUANCE_PAGE = BACKSTAGE_MANAGEMENT_MODULE_NAME + "BackstageManagementDocumentIssuance";
    /**
     * Resolves to "/BackstageManagementModule/BackstageManagementStatistics", which is distinct
     * from EARLY_WARNING_STATISTICS_PAGE because the prefixes and segments differ, even though
     * both name a statistics page.
     */
    public static final String BACKSTAGE_MANAGEMENT_STATISTICS_PAGE = BACKSTAGE_MANAGEMENT_MODULE_NAME + "BackstageManagementStatistics";
    /**
     * Resolves to "/BackstageManagementModule/BackstageManagementDynamicRelease". Like its
     * neighbours it is a constant expression, so callers hold an inlined copy of this exact
     * string.
     */
    public static final String BACKSTAGE_MANAGEMENT_DYNAMIC_RELEASE_PAGE = BACKSTAGE_MANAGEMENT_MODULE_NAME + "BackstageManagementDynamicRelease";
    /**
     * Resolves to "/BackstageManagementModule/BackstageManagementMapTemplate", the last page on
     * this prefix. New back-office pages belong below the prefix declaration so it stays declared
     * before every use.
     */
    public static final String BACKSTAGE_MANAGEMENT_MAP_TEMPLATE_PAGE = BACKSTAGE_MANAGEMENT_MODULE_NAME + "BackstageManagementMapTemplate";

    /*信用系统模块*/
    private static final String CREDIT_SYSTEM_MODULE_NAME = ROUTER_PATH + "CreditSystemModule" + ROUTER_PATH;
    /**
     * Resolves to "/CreditSystemModule/creditSystemMain". The folder starts upper-case and the
     * page segment lower-case, and Java string comparison is case-sensitive, so
     * "/CreditSystemModule/CreditSystemMain" would be a different value.
     */
    public static final String CREDIT_SYSTEM_MAIN_PAGE = CREDIT_SYSTEM_MODULE_NAME + "creditSystemMain";

    /*WEB视图*/
    private static final String WEB_VIEW_MODULE_NAME = ROUTER_PATH + "WebViewModule" + ROUTER_PATH;
    /**
     * Resolves to "/WebViewModule/WebViewMain". Its prefix sits directly above with no blank line,
     * and it must stay above this constant for the initializer to compile.
     */
    public static final String WEB_VIEW_MAIN_PAGE = WEB_VIEW_MODULE_NAME + "WebViewMain";
    /*轨迹模块*/
    private static final String TRACK_MODULE_NAME = ROUTER_PATH + "TrackModule" + ROUTER_PATH;
    /**
     * Traced as "/" + "TrackModule" + "/" + "TrackMain", it gives "/TrackModule/TrackMain". Only
     * this page uses the track prefix.
     */
    public static final String TRACK_MAIN_PAGE = TRACK_MODULE_NAME + "TrackMain";
    /*技术支持视图*/
    private static final String TECHNICAL_SUPPORT_MODULE_NAME = ROUTER_PATH + "TechnicalSupportModule" + ROUTER_PATH;
    /**
     * Resolves to "/TechnicalSupportModule/HiddenFillInCheck". This and the four constants that
     * follow all hang off the same private prefix.
     */
    public static final String HIDDEN_FILL_IN_CHECK_PAGE = TECHNICAL_SUPPORT_MODULE_NAME + "HiddenFillInCheck";
    /**
     * Resolves to "/TechnicalSupportModule/HiddenApprove". Here the constant name without its
     * _PAGE suffix matches the page segment.
     */
    public static final String HIDDEN_APPROVE_PAGE = TECHNICAL_SUPPORT_MODULE_NAME + "HiddenApprove";
    /**
     * Resolves to "/TechnicalSupportModule/HiddenFillIn". It is a separate value from
     * HIDDEN_NEW_FILL_IN_PAGE, which inserts New into the segment, so the two pages never share a
     * path.
     */
    public static final String HIDDEN_FILL_IN_PAGE = TECHNICAL_SUPPORT_MODULE_NAME + "HiddenFillIn";
    /**
     * Resolves to "/TechnicalSupportModule/HiddenNewFillIn".
     */
    public static final String HIDDEN_NEW_FILL_IN_PAGE = TECHNICAL_SUPPORT_MODULE_NAME + "HiddenNewFillIn";
    /**
     * Unlike the others it has no _PAGE suffix, and its segment drops the Hidden word, so the
     * value is "/TechnicalSupportModule/IdentifyMap". Search for IdentifyMap, not
     * HiddenIdentifyMap, when tracing where this path is used.
     */
    public static final String HIDDEN_IDENTIFY_MAP = TECHNICAL_SUPPORT_MODULE_NAME + "IdentifyMap";
}
