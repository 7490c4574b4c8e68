/*
 * Serializable data class holding one trajectory's fields; equality, hashing and copy use all
 * thirteen constructor properties.
 */
package com.torrerio.trackmodule.entity.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Fields typed Any accept any non-null value, so callers must check the runtime type before use.
 */
// The four fields the track list reads are camel case (their callers' names); @SerializedName keeps the server keys.
data class TrackInfo(
        var ModifyTime: Any, //数据最近一次修改时间
        var ModifyPerson: Any, //最后一次修改轨迹的人
        @SerializedName("SpaceInfo") var spaceInfo: String, //轨迹经纬度点坐标数据
        var StaffId: String, //所属人的id
        @SerializedName("CreateTime") var createTime: String, //创建时间
        var TrajectoryType: Any, //轨迹类型
        var TrajectoryId: String, //轨迹id
        var LensElevation: Any,//俯仰角
        var Tenant_ID: Int, //租户id
        @SerializedName("CreatePerson") var createPerson: String,//创建轨迹人
        var Note: Any, //轨迹备注
        var TrajectoryStatus: Int,
        @SerializedName("TrajectoryDescribe") var trajectoryDescribe: String //轨迹描述信息
) : Serializable
