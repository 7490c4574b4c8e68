package com.torrerio.sinfcloud.basecomponent.entity.event

import com.torrerio.databaselibrary.table.DataLoadTable
import java.io.Serializable

/**
 * 删除下载成功通知
 */
data class DataLoadDeleteEvent(var dataLoadTable: DataLoadTable) : Serializable
