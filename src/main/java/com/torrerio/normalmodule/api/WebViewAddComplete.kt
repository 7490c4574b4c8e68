/*
 * Callback invoked with a WebView and its URL once adding completes.
 */
package com.torrerio.normalmodule.api

import android.webkit.WebView

/**
 *WebView添加完成
 */
interface WebViewAddComplete {
    fun webViewAddComplete(view: WebView, url: String)
}
