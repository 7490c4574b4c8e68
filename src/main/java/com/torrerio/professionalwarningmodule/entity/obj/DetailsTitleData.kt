/*
 * Holds the header details of one warning item: responsible person, name, risk level, location
 * geometry, city and county, threats, types and attention state.
 */
package com.torrerio.professionalwarningmodule.entity.obj

import com.torrerio.data.Geometry
import com.torrerio.professionalwarningmodule.entity.Poko

import java.io.Serializable

/**
 * Only name, geometry, id and isAttention are non-null, so they must always be supplied;
 * staffAttentionId is nullable and is carried alongside isAttention.
 */
@Poko
data class DetailsTitleData(
    var responsibleName: String?,//责任人姓名
    var responsiblePhone: String?,//责任人电话
    var name: String?,//名称 (the records' place names it takes may be null)
    var warningLevel: String?,//风险等级
    var geometry: Geometry,//位置
    var id: String,
    var city: String?, //市
    var county: String?, //区县
    var threats: Any?,
    var types: String?,
    var isAttention: Boolean,
    var staffAttentionId: String?
) : Serializable
