package com.torrerio.sinfcloud.basecomponent.entity.event

import com.torrerio.databaselibrary.table.DataLoadTable
import com.torrerio.sinfcloud.basecomponent.entity.Poko
import java.io.Serializable

/**
 * 根据地图下载信息
 */
@Poko
data class DataLoadByMapEvent(
    var dataLoadList: List<DataLoadTable>,//地图上的下载数组
    var specialTopicId: Long,//地图所属专题id
) : Serializable
