package com.torrerio.nearbymodule.entity

import java.io.Serializable

/**
 * Description:      周边要素实体类
 */
@Poko
data class NearbyElement (
    /**
     * 要素图标名称
     */
    var elementIconName: String,
    /**
     * 要素索引（要素顺序）
     */
    var elementIndex: Int,
    /**
     * 要素图标显示名字
     */
    var elementName: String,
    /**
     * 是否显示(过滤查询结果的时候的标记)
     */
    var isSelected: Boolean,
    /**
     * 要素图标
     */
    var elementIconId: Int,
    /**
     * 数据库中存储的表名
     */
    val tableName: String,
    /**
     * 周边要素查询范围
     */
    var queryRange: Int
) : Serializable {
}
