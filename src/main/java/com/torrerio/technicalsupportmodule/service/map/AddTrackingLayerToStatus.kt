/*
 * Chooses a marker symbol for a hidden-danger point from its check status, combined with the
 * signed-in user's division level and position. It then puts the styled geometry on the tracking
 * layer under the given id. The division and the position name are read through the Context on
 * every call. Each status maps to symbol 11 or 12, but the grouping depends on the role, so one
 * status can look different for different users.
 */
package com.torrerio.technicalsupportmodule.service.map

import android.content.Context

import com.torrerio.data.GeoStyle
import com.torrerio.data.Geometry
import com.torrerio.data.Size2D
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable
import com.torrerio.mapping.TrackingLayer
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.basecomponent.utils.UserPositionNameUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.technicalsupportmodule.utils.GetPositionNameDivisionUtils

import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

/**
 * @desc : 根据当前用户的级别和状态渲染不同的隐患点
 */
class AddTrackingLayerToStatus(private val mContext: Context, private  val trackingLayer: TrackingLayer) :
    AppService(mContext) {

    /**
     * Returns without drawing when the user's division or position name is empty, and writes no
     * log entry. Only an empty status is logged, in the else branch at the end.
     */
    fun addTrackingLayer(id: String?, currentPointStatus: String?, geometry: Geometry) {
        if (StringUtils.isNotEmpty(currentPointStatus)) {
            //当前用户的级别，市级、县级、省级
            val userDivisions: AdministrativeDivisionsTable? = UserDivisionsUtils.getInstance().getUserDivisions(mContext)

            if (ObjectUtils.isNotEmpty(userDivisions)) {

                //当前用户的职位，省级支撑单位、县级支撑单位、市县省级用户
                val positionNameNow = UserPositionNameUtils.getInstance()?.getUserPositionName(mContext)

                if (StringUtils.isNotEmpty(positionNameNow)) {
                    //隐患点自定义符号
                    val style = GeoStyle()

                    // The !! relies on the isNotEmpty check above having rejected a null division.
                    // Levels other than 1, 2 and 3 match no branch and keep the GeoStyle's default
                    // symbol.
                    when (UserDivisionsUtils.getInstance().getDivisionLevel(userDivisions!!.level)) {
                            1 -> //省级
                            if (positionNameNow == GetPositionNameDivisionUtils.getPositionNameDivision(1, "省级支撑单位")) {
                                when (currentPointStatus) {
                                    "已终审" -> {//检查状态为已终审
                                        style.markerSymbolID = 11
                                    }
                                    "待下发", "待填报", "待核对", "省级单位待下发" -> {
                                        style.markerSymbolID = 12
                                    }
                                    else -> {
                                        // An unrecognized status is only logged. The point is
                                        // still styled and added with the new GeoStyle's default
                                        // symbol.
                                        LogUtil.e("==省级支撑单位无法识别的状态==>>$currentPointStatus")
                                    }
                                }
                            } else if (positionNameNow == GetPositionNameDivisionUtils.getPositionNameDivision(1, "省级支撑小组")) {
                                // For example, status 待核对 gives symbol 11 here for the support
                                // group. It gives 12 for the support unit above and for ordinary
                                // province users.
                                when (currentPointStatus) {
                                    "已终审", "待核对" -> { //检查状态为已终审、待核对
                                        style.markerSymbolID = 11
                                    }
                                    "待填报" -> { //检查状态为待填报
                                        style.markerSymbolID = 12
                                    }
                                    else -> {
                                        LogUtil.e("==省级支撑小姐无法识别的状态==>>$currentPointStatus")
                                    }
                                }
                            } else { //省级用户
                                when (currentPointStatus) {
                                    "已终审" -> { //检查状态为已终审
                                        style.markerSymbolID = 11
                                    }
                                    "市级用户待下发", "县级用户待下发", "省级用户待下发", "待初审", "待填报", "待核对", "待终审" -> {
                                        style.markerSymbolID = 12
                                    }
                                    else -> {
                                        LogUtil.e("==省级用户无法识别的状态==>>$currentPointStatus")
                                    }
                                }
                            }
                        // City users are not split by position, so any non-empty position name
                        // uses this single mapping.
                        2 -> //市级
                                when (currentPointStatus) {
                            "市级用户待下发", "县级用户待下发", "待初审", "待填报", "待核对" -> {
                                style.markerSymbolID = 12
                            }
                            "待终审", "已终审" -> { //检查状态为待终审、已终审
                                style.markerSymbolID = 11
                            }
                            else -> {
                                LogUtil.e("==市级用户无法识别的状态==>>$currentPointStatus")
                            }
                        }
                        3 -> {
                            //县级
                            if (positionNameNow == GetPositionNameDivisionUtils.getPositionNameDivision(3, "县级支撑单位")) {
                                // County support units show 待核对 and 待初审 as 11, while ordinary
                                // county users below show 待核对 as 12.
                                when (currentPointStatus) {
                                    "待初审", "待核对", "待终审", "已终审" -> {
                                        style.markerSymbolID = 11
                                    }
                                    "待填报" -> { //待填报
                                        style.markerSymbolID = 12
                                    }
                                    else -> {
                                        LogUtil.e("==县级支撑单位无法识别的状态==>>$currentPointStatus")
                                    }
                                }
                            } else {
                                when (currentPointStatus) {
                                    "待初审", "待终审", "已终审" -> { //检查状态为待初审、待终审、已终审
                                        style.markerSymbolID = 11
                                    }
                                    "县级用户待下发", "待下发", "待填报", "待核对" -> {
                                        style.markerSymbolID = 12
                                    }
                                    else -> {
                                        LogUtil.e("==县级用户无法识别的状态==>>$currentPointStatus")
                                    }
                                }
                            }
                        }
                    }
                    // Set after the status mapping, so every branch, unmatched ones included, gets
                    // the same marker size.
                    style.markerSize = Size2D(9.0,9.0)
                    geometry.setStyle(style)
                    //判断id是否为空
                    if (StringUtils.isNotEmpty(id)) {
                        trackingLayer.add(geometry, id)
                    }
                }
            }
        } else {
            // The id is logged so the point with the missing status can be identified.
            LogUtil.e("====隐患点状态为空====>>$id")
        }
    }
}
