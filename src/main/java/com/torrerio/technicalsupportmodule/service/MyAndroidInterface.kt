package com.torrerio.technicalsupportmodule.service

import android.app.Activity
import android.webkit.JavascriptInterface

/**
 * @title: 这是用于 js 调用 Android 的 接口类
 */
class MyAndroidInterface(private val activity: Activity) {

    @JavascriptInterface
    fun goBack() {
        activity.finish()
    }
}
