/*
 * Switches the early-warning map between today and yesterday using one cached pair under the key
 * LevelWarningDataFirst: a yyyyMMdd date string and an administrative division record.
 * getYesterdayToServer reads the pair in a background task and, in onCompleted, flips the stored
 * date between today and yesterday, saving the new pair back. Only the today-to-yesterday flip
 * queries GradeEarlyWarningToServer, while a date that is neither, or an empty cache, just clears
 * the tracking layer and refreshes the map. isExistYesterdayToServer queries with whatever date
 * and division are cached, or with nulls when nothing is cached.
 */
package com.torrerio.hi_earlywarning.grade

import android.content.Context
import com.torrerio.databaselibrary.room.HiStorage
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable
import com.torrerio.mapping.MapView
import com.torrerio.mapping.TrackingLayer
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.AbDateUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.utils.HiExecutor
import dev.utils.common.DateUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

/**
 * 查询昨日接口
 */
class GradeEarlyWarningToYesterday(
    private val mContext: Context,

    private val trackingLayer: TrackingLayer,
    private val mapView: MapView,

    private val gradeEarlyWarningToServer: GradeEarlyWarningToServer,
) : AppService(mContext) {

    /**
     * 读取缓存信息,查询昨日预警接口
     */
    fun getYesterdayToServer() {
        HiExecutor.execute(
            9,
            object : HiExecutor.Callable<Pair<String, AdministrativeDivisionsTable>?>() {

                override fun onBackground(): Pair<String, AdministrativeDivisionsTable>? {
                    return HiStorage.getCache("LevelWarningDataFirst")
                }

                override fun onCompleted(t: Pair<String, AdministrativeDivisionsTable>?) {
                    // A null or empty pair leads to the else branch below, which only clears the
                    // tracking layer and redraws the map.
                    if (ObjectUtils.isNotEmpty(t)) {
                        //Pair--first:日期,second:行政区划
                        val dateTimePair = t!!.first
                        // Only the division's adcode is read here; the full record is reloaded
                        // from the DAO before it is cached again.
                        val mAdCodePair = t.second.adcode

                        // If either the date or the adcode is empty, nothing happens at all, not
                        // even a map refresh.
                        if (StringUtils.isNotEmpty(dateTimePair) && StringUtils.isNotEmpty(
                                mAdCodePair)) {
                            /**
                             * 获取历史预警信息
                             */
                            if (dateTimePair == DateUtils.getDateNow("yyyyMMdd")) {
                                /**
                                 * 缓存中的数据：日期=今天，改为查询昨天
                                 */
                                val lastDateStr =
                                    AbDateUtil.getCurrentDateByOffset("yyyyMMdd", 5, -1)
                                LogUtil.e("----当前日期昨天日期--->>${lastDateStr}")

                                //更新并存储缓存
                                val currentAdDivisionsTabel =
                                    UserDivisionsUtils.getInstance().getAdministrativeDivisionsTableDao(
                                        mContext).getAdministrativeDivisionsTableByCode(mAdCodePair)
                                // The new pair keeps the same division but carries yesterday's
                                // date, so the next call lands in the yesterday branch below.
                                val pairData = Pair(lastDateStr, currentAdDivisionsTabel)
                                // The save runs as a separate background task, so the server query
                                // below does not wait for it and may start before the cache is
                                // written.
                                HiExecutor.execute(9, Runnable {
                                    HiStorage.saveCache("LevelWarningDataFirst", pairData)
                                })
                                //获取预警数据信息
                                gradeEarlyWarningToServer.getWarnGeoInfo(
                                    lastDateStr,
                                    currentAdDivisionsTabel.adcode)
                            } else if (dateTimePair == AbDateUtil.getCurrentDateByOffset(
                                    "yyyyMMdd",
                                    5,
                                    -1)
                            ) {
                                /**
                                 * 查询过昨日的数据，缓存中的数据：日期！=今天--地区=当前地区
                                 */
                                val currentDateStr = DateUtils.getDateNow("yyyyMMdd")
                                //更新并存储缓存
                                val currentAdDivisionsTabel =
                                    UserDivisionsUtils.getInstance().getAdministrativeDivisionsTableDao(
                                        mContext).getAdministrativeDivisionsTableByCode(mAdCodePair)
                                // Here the date flips back to today and the cache is saved, but no
                                // server query or map change is made.
                                val pairData = Pair(currentDateStr, currentAdDivisionsTabel)
                                HiExecutor.execute(9, Runnable {
                                    HiStorage.saveCache("LevelWarningDataFirst", pairData)
                                })

                            } else {
                                /**
                                 * 存在历史信息，并且缓存信息的时间与阈值范围不变，不需要更新暂存数据
                                 */
                                trackingLayer.clear()
                                // Reached when the cached date is neither today nor yesterday; the
                                // cache is left as it is.
                                mapView.mapControl.map.refresh()
                                mapView.refresh()
                            }
                        }
                    } else {
                        trackingLayer.clear()
                        mapView.mapControl.map.refresh()
                        mapView.refresh()
                    }
                }

            })
    }

    /**
     * 是否存在昨日数据
     */
    fun isExistYesterdayToServer() {
        HiExecutor.execute(
            9,
            object : HiExecutor.Callable<Pair<String, AdministrativeDivisionsTable>?>() {
                override fun onBackground(): Pair<String, AdministrativeDivisionsTable>? {
                    return HiStorage.getCache("LevelWarningDataFirst")
                }

                override fun onCompleted(t: Pair<String, AdministrativeDivisionsTable>?) {
                    // Unlike getYesterdayToServer, the cached date is used as it is, with no
                    // switching between today and yesterday.
                    if (ObjectUtils.isNotEmpty(t)) {
                        // Both values are passed on even if empty; getWarnGeoInfo receives them
                        // unchecked here.
                        val dateTimePair = t!!.first
                        val mAdCodePair = t.second.adcode
                        //获取预警数据信息
                        gradeEarlyWarningToServer.getWarnGeoInfo(
                            dateTimePair,
                            mAdCodePair)
                    } else {
                        //获取预警数据信息
                        gradeEarlyWarningToServer.getWarnGeoInfo(null, null)
                    }
                }

            })
    }
}
