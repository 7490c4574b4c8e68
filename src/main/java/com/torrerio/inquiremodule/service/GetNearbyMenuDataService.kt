/*
 * Builds the fixed menu for the nearby view by pairing seven (number, label, table key) triples
 * with seven icon bitmaps listed in the same order. Observables.zip combines the two streams item
 * by item into NearbyMenuData. Both sources come from Observable.just, so the subscription runs
 * synchronously and the list is full when it is returned.
 */
package com.torrerio.inquiremodule.service

import android.content.Context

import com.torrerio.inquiremodule.R
import com.torrerio.inquiremodule.entity.obj.NearbyMenuData
import com.torrerio.sinfcloud.baselibrary.base.service.AppService

import dev.utils.app.ResourceUtils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.Observables

class GetNearbyMenuDataService(private val mContext: Context) : AppService(mContext) {
    /** 获取菜单数据 */
    fun initNearbyMenuData(): List<NearbyMenuData> {
        // 名称存放
        val obs1 = Observable.just(
            Triple(1, "隐患点", "geohazard"),
            Triple(2, "灾情点", "geodisaster"),
            Triple(3, "险情点", "geodangerous"),
            Triple(4, "成功避险", "riskoffReport"),
            Triple(5, "风险区", "riskzone"),
            Triple(6, "监测点", "geomonitor"),
            Triple(7, "项目", "project")
        )
        // 图片存放
        val obs2 = Observable.just(
            ResourceUtils.getBitmap(R.mipmap.icon_hidden_danger_point),
            ResourceUtils.getBitmap(R.mipmap.icon_disaster_point),
            ResourceUtils.getBitmap(R.mipmap.icon_danger_point),
            ResourceUtils.getBitmap(R.mipmap.icon_hedging),
            ResourceUtils.getBitmap(R.mipmap.icon_risk_zone),
            ResourceUtils.getBitmap(R.mipmap.icon_monitoring_points),
            ResourceUtils.getBitmap(R.mipmap.icon_project)
        )
        val nearbyMenuDataList = arrayListOf<NearbyMenuData>()
        // Zip pairs entries by position and stops at the shorter stream, so an entry added to only
        // one of the two lists is dropped, and reordering one list gives items the wrong icons.
        Observables.zip(obs1, obs2) { s1, s2 ->
            return@zip NearbyMenuData(s1.first, s1.second, s2, s1.third)
        }.subscribe {
            nearbyMenuDataList.add(it)
        }

        return nearbyMenuDataList
    }
}
