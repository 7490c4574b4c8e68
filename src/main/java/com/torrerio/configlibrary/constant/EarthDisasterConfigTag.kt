package com.torrerio.configlibrary.constant

// 地灾相关标签
object EarthDisasterConfigTag {

    // 灾情
    const val DISASTER_TABLE_NAME = "geodisaster"

    // 险情
    const val DANGEROUS_TABLE_NAME = "geodangerous"

    // 行政区划
    const val DIVISIONS_TABLE_NAME = "divisions"

    // 中国的code
    const val CHINA_CODE = "100000"

    // 四川的code
    const val SI_CHUAN_CODE = "510000"

    // 隐患点信息表
   const val HIDDEN_DANGER_POINT_TABLE_NAME = "geohazard"

    // 搜索关键字查询
    const val SEARCH_KEYWORD = "geoIndex"

    // 行政区划表
    const val ADMINISTRATIVE_DIVISIONS_TABLE_NAME = DIVISIONS_TABLE_NAME

    // 预警事件
    const val WARNING_EVENT_TABLE_NAME = "warning_event"

    // 预警消息
    const val WARNING_MESSAGES_TABLE_NAME = "warningMessages"

    // 监测点信息
    const val MONITORING_POINTS_TABLE_NAME = "geomonitor"

    // 监测设备信息
    const val MONITORING_EQUIPMENT_TABLE_NAME = "monitorStation"

    // 政务公告
    const val ANNOUNCEMENT_TABLE_NAME = "noticeMessage"

    // 项目信息
    const val PROJECT_TABLE_NAME = "project"

    // 成功避险信息表
    const val SUCCESSFUL_HEDGING_TABLE_NAME = "riskoffReport"

    // 气象信息表
    const val METEO_EXPRESS = "meteoMessage"

    // 监测快报
    const val MONITOR_EXPRESS = "moinitorMessage"

    // 风险区图层
    const val RISK_ZONE = "riskzone"
}
