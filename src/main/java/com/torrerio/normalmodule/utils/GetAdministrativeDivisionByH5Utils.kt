/*
 * Turns a JSON division description from a web page into a stored administrative division and its
 * bounding rectangle. It first asks GetAdministrativeDivisionUtils to match adName under
 * parentCode or, failing that, under parentName. Only when that finds nothing does it query the
 * local table by adCode or adName. A division without a rectangle yields null, and the error
 * toasts appear only on the fallback path.
 */
package com.torrerio.normalmodule.utils

import android.content.Context

import com.alibaba.fastjson.JSON
import com.torrerio.data.Rectangle2D
import com.torrerio.databaselibrary.sdcarddao.AdministrativeDivisionsTableDao
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable
import com.torrerio.sinfcloud.basecomponent.utils.GetAdministrativeDivisionUtils
import com.torrerio.sinfcloud.basecomponent.utils.GetUserDivisionsSpaceManage

import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

object GetAdministrativeDivisionByH5Utils {

    /**
     * 通过h5返回数据获取行政区划
     */
    fun getAdministrativeDivisionByH5(mContext: Context, division: String): Pair<AdministrativeDivisionsTable, Rectangle2D>? {
        // Keys missing from the JSON read as null below, and the emptiness checks treat them as
        // absent.
        val divisionObject = JSON.parseObject(division)
        /**
         * 父级名称
         */
        val parentName = divisionObject.getString("parentName")
        /**
         * 当前级名称
         */
        val adName = divisionObject.getString("adName")

        val parentCode = divisionObject.getString("parentCode")

        val adCode = divisionObject.getString("adCode")

        // Lazy, so the table object is created only when the fallback lookup runs.
        val administrativeDivisionsTableDao by lazy {
            AdministrativeDivisionsTableDao(mContext)
        }

        var administrativeDivision: AdministrativeDivisionsTable? = null

        // parentCode wins over parentName when both are present; if getInstance returns null the
        // result is null.
        administrativeDivision = if (StringUtils.isNotEmpty(parentCode)) {
            //通过code和名称获取区划
            GetAdministrativeDivisionUtils.getInstance()
                ?.getParentsCodeAndCurrentAdNameByDivision(mContext, parentCode, adName)
        } else if (StringUtils.isNotEmpty(parentName)) {
            //通过父级名称获取当前区划
            GetAdministrativeDivisionUtils.getInstance()
                ?.getParentsNameAndCurrentAdNameByDivision(mContext, parentName, adName)
        } else {
            null
        }
        // If this first lookup finds a division that has no rectangle, the method returns null
        // without trying the local table.
        if (ObjectUtils.isNotEmpty(administrativeDivision)) {
            // 根据地址获取行政区划范围
            val userDivisionsRectangle2D: Rectangle2D? =
                GetUserDivisionsSpaceManage.getDivisionsRectangle2D(administrativeDivision!!)
            if (userDivisionsRectangle2D != null) {
                return Pair(administrativeDivision, userDivisionsRectangle2D)
            }
        } else { // 通过当前区划的code或名称查询
            // adCode takes precedence over adName in this lookup.
            administrativeDivision = if (StringUtils.isNotEmpty(adCode)) {
                administrativeDivisionsTableDao.getAdministrativeDivisionsTableByCode(adCode)
            } else if (StringUtils.isNotEmpty(adName)) {
                administrativeDivisionsTableDao.getAdministrativeDivisionsTableByName(adName)
            } else {
                null
            }
            if (ObjectUtils.isNotEmpty(administrativeDivision)) {
                // 根据地址获取行政区划范围
                val userDivisionsRectangle2D: Rectangle2D? =
                    GetUserDivisionsSpaceManage.getDivisionsRectangle2D(administrativeDivision!!)
                if (userDivisionsRectangle2D != null) {
                    return Pair(administrativeDivision, userDivisionsRectangle2D)
                } else {
                    ToastTintUtils.error("行政区划空间数据异常")
                }
            } else {
                // Reached when neither adCode nor adName is set, or when the table has no matching
                // row.
                ToastTintUtils.error("行政区划数据异常")
            }
        }
        return null
    }
}
