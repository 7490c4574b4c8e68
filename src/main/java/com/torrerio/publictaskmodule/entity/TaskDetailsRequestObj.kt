package com.torrerio.publictaskmodule.entity

import java.io.Serializable

/**
 * @property tableName 表名
 * @property attfilter 属性过滤 可为空
 */
@Poko
data class TaskDetailsRequestObj(
    var tableName: String = ""
    , var attfilter: String = ""
) : Serializable
