/*
 * Helpers for app-store handling: checking whether a package is installed, and opening an app's
 * details page in a market app. The market can be pinned to one app, such as the HUAWEI market
 * package.
 */
package com.torrerio.sinfcloud.basecomponent.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

object ApplicationMarketUtils {

    //华为
    const val HUAWEI:String ="com.huawei.appmarket"

    const val APP_PAGE_NAME = "com.torrerio.sinfcloud.manage.free"


    /**
     * Gathers the names of all installed packages and tests membership with an exact,
     * case-sensitive match.
     */
    fun isAvilible(context:Context,packageName:String):Boolean {
        val packageManager = context.packageManager
        val pinfo = packageManager.getInstalledPackages(0)
        val pName: MutableList<String> = ArrayList()
        pinfo?.let {
            for (i in it.indices) {
                val pf = it[i].packageName
                pName.add(pf)
            }
        }
        return pName.contains(packageName)
    }

    fun launchAppDetail(mContext:Context,appPkg:String, marketPkg:String?) { //应用详情页面
        try {
            if (TextUtils.isEmpty(appPkg)) return
            val uri = Uri.parse("market://details?id=$appPkg")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // With no marketPkg, any app that handles market URIs may answer. NEW_TASK lets a
            // non-Activity context start it, and a missing handler ends in the catch.
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
