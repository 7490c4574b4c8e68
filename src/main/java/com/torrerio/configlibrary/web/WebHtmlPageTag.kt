/*
 * Builds, as compile-time strings, every web page and interface address the app opens. Most are
 * HTTP_INFO, the http scheme plus WEB_HTTP_IP and WEB_HTTP_PORT, followed by KZB_TITLE for pages
 * or TQ_TITLE for the mobile interface, and then a page path. Constants ending in "?", "id=" or
 * "access_token=" are prefixes that the caller completes by appending a value, while the two
 * functions insert their arguments into the query themselves. RAINFALL_INFORMATION uses the
 * separate CAI_YUN_HTTP_INFO base.
 */
package com.torrerio.configlibrary.web

import com.torrerio.configlibrary.http.HttpConfigTag

/**
 * Every HTTP_INFO address derives from WEB_HTTP_IP and WEB_HTTP_PORT through WEB_HTTP_INFO, so
 * changing either one moves all of those addresses together. Arguments to the two functions go
 * into the query verbatim, so getQRCode("geodisaster", "7") yields
 * HTTP_INFO/h5/disasterDetail?tableName=geodisaster&id=7. QR_CODE_URL is that same address with
 * tableName fixed to geohazard, which is the value of
 * EarthDisasterConfigTag.HIDDEN_DANGER_POINT_TABLE_NAME, so callers append only the id.
 */
object WebHtmlPageTag {

    // cy的IP
    private const val CAI_YUN_IP = "203.0.113.10"

    // cy的 PORT
    private const val CAI_YUN_PORT = "1884"

    // cy的 DOMAIN_NAME
    private const val DOMAIN_NAME = "www.rain-portal.example"

    // cyHTTP
    private const val CAI_YUN_HTTP_INFO = "http://${DOMAIN_NAME}"

    // HTTP
    private const val HTTP_TITLE = "http"

    /**
     * 网页
     */
    // 公共IP
    private const val WEB_HTTP_IP = "203.0.113.10"

    // 公共端口
    private const val WEB_HTTP_PORT = "12000"

    // 公共IP和端口
    private const val WEB_HTTP_INFO = "${WEB_HTTP_IP}:${WEB_HTTP_PORT}"

    // 接口的HTTP (the setting sinfcloud.server, read by HttpConfigTag.server, points it at that machine)
    private val HTTP_INFO = "http://" + HttpConfigTag.server(WEB_HTTP_INFO)

    // 移动端接口的公共前缀
    private const val TQ_TITLE = "sichuanApi/mobile"

    // 接口请求 Web端
    private const val KZB_TITLE = "h5"

    // 正式
    // 项目概览
    val PROJECT_PAGE = "${HTTP_INFO}/${KZB_TITLE}/project"

    // 地图页面KZB
    val MAP_H5 = "${HTTP_INFO}/${KZB_TITLE}/mappage"

    // 降雨信息   页面KZB
    val RAIN_INFO = "${HTTP_INFO}/${KZB_TITLE}/rainfall"

    // 一般隐患点 页面KZB
    val NORMAL_HIDDEN_DANGER = "${HTTP_INFO}/${KZB_TITLE}/pointStatistic"

    // 概览页面KZB
    val OVERVIEW_PAGE = "${HTTP_INFO}/${KZB_TITLE}/totalStatistic"

    // 附近页面KZB
    val NEARLY_PAGE = "${HTTP_INFO}/${KZB_TITLE}/aroundQuery"

    // 预警页面KZB
    val EARLY_WARNING_PAGE = "${HTTP_INFO}/${KZB_TITLE}/warningStatistic"

    // 政务公告
    val ANNOUNCEMENT_DETAILS ="${HTTP_INFO}/${KZB_TITLE}/noticeMessageDetail?"

    // 资讯简报
    val NEWS_BRIEFING_DETAILS ="${HTTP_INFO}/${KZB_TITLE}/chatMessageDetail?id="

    // 项目详情
    val PROJECT_DETAILS = "${HTTP_INFO}/${KZB_TITLE}/projectDetail?id="

    // 国土空间
    val COUNTRY_STATISTIC_DETAILS = "${HTTP_INFO}/${KZB_TITLE}/countryStatistic?id="
    // 市州
    val CITY_STATISTIC_DETAILS = "${HTTP_INFO}/${KZB_TITLE}/cityStatistic?id="
    // 县
    val TOWN_STATISTIC_DETAILS = "${HTTP_INFO}/${KZB_TITLE}/townStatistic?id="

    // 资讯简报列表
    val NEWS_BRIEFING_LIST = "${HTTP_INFO}/${KZB_TITLE}/chatMessageList"

    // 政务公告列表
    val ANNOUNCEMENT_LIST = "${HTTP_INFO}/${KZB_TITLE}/noticeMessageList"

    // 任务播报列表
    val TASK_MESSAGE = "${HTTP_INFO}/${KZB_TITLE}/taskMessageList"

    // 任务播报列表
    val TASK_MESSAGE_NEW = "${HTTP_INFO}/${KZB_TITLE}/taskMessageListNew"

    // 隐患点曲线图
    fun getHiddenDangerPointCurveUrl(id: String, deviceId: String) = "${HTTP_INFO}/${KZB_TITLE}/watchingStatistic?id=$id&deviceId=$deviceId"

    // 二维码链接
    val QR_CODE_URL = "${HTTP_INFO}/${KZB_TITLE}/disasterDetail?tableName=geohazard&id="

    // 二维码链接
    fun getQRCode(tableName: String, id: String) = "${HTTP_INFO}/${KZB_TITLE}/disasterDetail?tableName=$tableName&id=$id"

    // 灾害&险情
    val DISASTER = "${HTTP_INFO}/${TQ_TITLE}/disasterAndDanger"

    // 成功避险
    val SUCCESSFUL_HEDGING = "${HTTP_INFO}/${TQ_TITLE}/successfulHedging"

    // 区域预警
    val REGIONAL_WARNING = "${HTTP_INFO}/${TQ_TITLE}/earlyWarning"

    // 专业预警
    val PROFESSIONAL_WARNING = "${HTTP_INFO}/${TQ_TITLE}/professionalEarlyWarning"

    // 隐患汇总
    val HIDDEN_DANGER = "${HTTP_INFO}/${TQ_TITLE}/hiddenDangerStatistics"

    // 人员审核
    val APPROVAL_RECORD = "${HTTP_INFO}/${KZB_TITLE}/approvalRecord"

    // 预警管理
    val MANAGE_WARNING = "${HTTP_INFO}/${KZB_TITLE}/manageWarning"

    // 降雨信息
    const val RAINFALL_INFORMATION = "${CAI_YUN_HTTP_INFO}/caiyunSinglePage?access_token="

    // 隐私声明
    val PRIVACY_STATEMENT = "${HTTP_INFO}/privacyStatement/"
}
