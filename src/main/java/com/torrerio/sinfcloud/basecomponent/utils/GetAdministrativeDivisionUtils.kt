/*
 * Looks up one administrative division row by name among the children of a parent division. The
 * parent is found either by its name or given directly by its code. Both methods build a DAO from
 * the passed Context on each call and fetch the child list with getAreaInfo. They return the first
 * child whose name equals adName, or null when the parent, the list or the match is missing.
 */
package com.torrerio.sinfcloud.basecomponent.utils

import android.content.Context
import com.torrerio.databaselibrary.sdcarddao.AdministrativeDivisionsTableDao
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils

class GetAdministrativeDivisionUtils {

    companion object {
        private var instance: GetAdministrativeDivisionUtils? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): GetAdministrativeDivisionUtils {
            // getInstance is synchronized, so concurrent first calls still create a single
            // instance.
            if (null == instance) {
                instance = GetAdministrativeDivisionUtils()
            }
            return instance!!
        }
    }

    /**
     * 根据父级名称，和当前名称，获取当前行政区划信息
     */
    fun getParentsNameAndCurrentAdNameByDivision(mContext: Context, parentName: String, adName: String): AdministrativeDivisionsTable? {
        val administrativeDivisionsTableDao by lazy {
            AdministrativeDivisionsTableDao(mContext)
        }
        val administrativeDivisions = administrativeDivisionsTableDao.getAdministrativeDivisionsTableByName(parentName)
        if (ObjectUtils.isNotEmpty(administrativeDivisions)) {
            // The parent name is used only to obtain its adcode, after which this follows the same
            // path as the code-based lookup below.
            val areaInfoList = administrativeDivisionsTableDao.getAreaInfo(administrativeDivisions.adcode)
            if (CollectionUtils.isNotEmpty(areaInfoList)) {
                // The match is exact and case-sensitive; if several children share the name, the
                // first one in the list wins.
                val result = areaInfoList.firstOrNull { it.name == adName }
                return if (ObjectUtils.isNotEmpty(result)) {
                    result
                } else null
            }
        }
        return null
    }

    /**
     * 根据父级编码，和当前名称，获取当前行政区划信息
     */
    fun getParentsCodeAndCurrentAdNameByDivision(mContext: Context, parentCode: String, adName: String): AdministrativeDivisionsTable? {
        val administrativeDivisionsTableDao by lazy {
            AdministrativeDivisionsTableDao(mContext)
        }
        val areaInfoList = administrativeDivisionsTableDao.getAreaInfo(parentCode)
        if (CollectionUtils.isNotEmpty(areaInfoList)) {
            val result = areaInfoList.firstOrNull { it.name == adName }
            return if (ObjectUtils.isNotEmpty(result)) {
                result
            } else null
        }
        return null
    }
}
