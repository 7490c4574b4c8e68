/*
 * Turns a district name into lookup values for the district table. One method returns the area
 * code cut to a length that fits the district's level, and the other builds a query condition from
 * the level and the name. Both look the name up through the given AdministrativeDivisionsTableDao.
 * Both return null when the name is empty or no row matches, so callers must handle null.
 */
package com.torrerio.professionalwarningmodule.utils

import com.torrerio.databaselibrary.sdcarddao.AdministrativeDivisionsTableDao

import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

object AdministrativeDistrictUtils {
    /**
     * 根据行政级别截取对应长度的区划编码
     */
    fun getAdministrativeDistrict(
        cityName: String?,
        administrativeDivisionsTableDao: com.torrerio.databaselibrary.sdcarddao.AdministrativeDivisionsTableDao
    ): String? {
        return if (StringUtils.isNotEmpty(cityName)) {
            val administrativeDivisionsTableByName =
                administrativeDivisionsTableDao.getAdministrativeDivisionsTableByName(cityName)
            if (ObjectUtils.isNotEmpty(administrativeDivisionsTableByName)) {
                // The level picks the cut: province passes 2, city passes 4 and district passes 6
                // to StringUtils.substring, town keeps the whole adcode, and any other level gives
                // null.
                when (administrativeDivisionsTableByName.level) {
                    "province" -> StringUtils.substring(
                        administrativeDivisionsTableByName.adcode,
                        2
                    )
                    "city" -> StringUtils.substring(administrativeDivisionsTableByName.adcode, 4)
                    "town" -> administrativeDivisionsTableByName.adcode
                    "district" -> StringUtils.substring(
                        administrativeDivisionsTableByName.adcode,
                        6
                    )
                    else -> null
                }
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * 用来获取区域数据的sql
     */
    fun getCityAndLevel(
        cityName: String?,
        administrativeDivisionsTableDao: AdministrativeDivisionsTableDao
    ): String? {
        var nextAdmini: String? = ""
        if (StringUtils.isNotEmpty(cityName)) {
            val administrativeDivisionsTable =
                administrativeDivisionsTableDao.getAdministrativeDivisionsTableByName(cityName)
            if (ObjectUtils.isNotEmpty(administrativeDivisionsTable)) {
                // The level becomes the column name and the name becomes a quoted value, so a row
                // with level city and name A yields city = 'A'.
                nextAdmini = administrativeDivisionsTable.getLevel() + " = '" +
                        administrativeDivisionsTable.getName() + "'"
            } else {
                nextAdmini = null
            }
        } else {
            nextAdmini = null
        }
        return nextAdmini
    }
}
