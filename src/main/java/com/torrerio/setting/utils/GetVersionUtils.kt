/*
 * Strips a trailing "-free" or "-pro" edition suffix from the installed app's version name, so
 * "2.1.0-free" is returned as "2.1.0"; an empty version name gives null.
 */
package com.torrerio.setting.utils

import android.content.Context
import com.torrerio.sinfcloud.baselibrary.commonutils.AbStrUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.AppUtil
import dev.utils.common.DevCommonUtils

object GetVersionUtils {
    fun  getVersionName(mContext: Context):String?{
        val versionName = AppUtil.getVersionName(mContext)
        var getVersionName: String?=null
         if (!AbStrUtil.isEmpty(versionName)) {
            // "-free" is checked first, so only the "-pro" branch runs when "-free" appears
            // nowhere in the name.
            getVersionName = if (versionName.contains("-free")) {
                DevCommonUtils.toReplaceEndsWith(versionName, "-free", "")
            } else if (versionName.contains("-pro")) {
                DevCommonUtils.toReplaceEndsWith(versionName, "-pro", "")
            } else {
                versionName
            }
        }
        return getVersionName
    }


}
