package com.torrerio.configlibrary.menu

// 地灾菜单别名路由相关标签
object MenuRouterConfigTag {

    // 各级领导版
    // 项目
    const val PROJECT = "/NormalModule/Project"

    // 我的
    const val MINE = "/NormalModule/Mine"


    // 基层防灾版
    // 主界面
    // 概览
    const val MAIN_OVER_VIEW = "/MainModule/OverView"

    // 主界面
    // 预警
    const val MAIN_EARLY_WARNING = "/MainModule/EarlyWarning"

    // 主界面
    // 隐患点
    const val MAIN_HIDDEN_DANGER = "/MainModule/HiddenDanger"

    // 预警
    const val EARLY_WARNING = "/NormalModule/EarlyWarning"

    // 主界面
    // 降雨信息
    const val MAIN_RAIN_INFO = "/MainModule/RainInfo"

    // 隐患点
    const val HIDDEN_DANGER = "/NormalModule/HiddenDanger"

    // 附近
    const val NEARBY = "/NormalModule/Nearby"

    // 资讯简报
    const val INFORMATION =  "/NormalModule/Information"

    // 我的
    const val MINE_ATTENTION =  "/Mine/Attention"
}
