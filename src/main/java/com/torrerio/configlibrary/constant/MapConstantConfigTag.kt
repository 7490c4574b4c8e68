/*
 * Map constants shared by the map services: the current-position marker size, the tolerances of
 * the tap queries on the tracking layer and on datasets (map units), and the radius of the circle
 * the offline map is fitted to.
 */
package com.torrerio.configlibrary.constant

// 地图常量标签
object MapConstantConfigTag {

    // 当前位置点符号大小
    const val MARK_SIZE = 6.0

    // 跟踪图层点击查询容限
    const val SPACE_QUERY_RADIUS = 0.001

    // 数据集点击查询半径
    const val QUERY_RADIUS = 0.01

    // 离线地图显示范围半径
    const val radius = 0.05
}
