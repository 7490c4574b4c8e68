/*
 * Finds the Activity behind a Context by unwrapping ContextWrappers; null when there is none.
 */
package com.torrerio.sinfcloud.baselibrary.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object HiViewUtil {

    fun findActivity(context: Context): Activity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}
