package com.torrerio.inquiremodule.entity.response

import com.torrerio.inquiremodule.entity.Poko

import java.io.Serializable

/**
 * @desc 点位搜索实体类（添加@Poko注解）
 */
@Poko
data class SearchKeyWordData(
    val _id: String,
    val adcode: String,
    var geometryJson: String,
    val name: String,
    val placeName: String,
    val tableName: String
) : Serializable
