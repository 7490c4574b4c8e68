/*
 * Checks each attribute entry's value for a "." character; the check result is kept only in a
 * local value, so the method returns nothing and changes no entry.
 */
package com.torrerio.sinfcloud.imobile.rest

import android.content.Context

import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.entity.MapViewAttributesInfo

class MapAttributesService(private val mContext: Context) : AppService(mContext) {

    /**
     * 筛选规范
     */
    fun isSpecification(attributesInfoList: List<MapViewAttributesInfo>) {
        attributesInfoList.forEach {
            //TODO  判断属性值是否包含“.”，暂时保留
            val flagEnd = it.attributesValue.contains(".")
        }
    }

}
