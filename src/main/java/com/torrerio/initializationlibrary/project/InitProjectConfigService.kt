/*
 * Reads the app's bundled raw JSON files and turns them into start-up settings. Each method is
 * independent: it reads its own raw resource with ResourceUtils and parses it into a config bean
 * with GsonUtils. When the bean is empty, the method falls back to a fixed default. No state is
 * shared between calls, so they can run in any order.
 */
package com.torrerio.initializationlibrary.project

import android.content.Context
import com.torrerio.configlibrary.R
import com.torrerio.initializationlibrary.entity.raw.DefaultLocationConfig
import com.torrerio.initializationlibrary.entity.raw.LoginWayConfig
import com.torrerio.initializationlibrary.entity.raw.ProjectTypesConfig
import com.torrerio.initializationlibrary.entity.raw.WebViewConfig
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import dev.utils.app.ResourceUtils
import dev.utils.common.ObjectUtils

/**
 * The context goes to AppService and is also kept privately, although the readers below never use
 * it.
 */
class InitProjectConfigService(mContext: Context) : AppService(mContext) {
    private val mContext: Context
    init {
        this.mContext = mContext
    }


    /**
     * Returns (projectTypes, showWelcome), defaulting to ("1", false) when the parsed bean is
     * empty. projectTypes can still be null if the bean has that field unset.
     */
    fun getProjectConfig(): Pair<String?, Boolean?> {
        var projectTypes: String? = "1"
        var showWelcome = false
        val projectTypesConfig = ResourceUtils.readStringFromRaw(R.raw.project_types_config)
        val beanProjectTypesConfig =  GsonUtils.stringToBean(projectTypesConfig, ProjectTypesConfig::class.java)
        if(ObjectUtils.isNotEmpty(beanProjectTypesConfig)){
            projectTypes = beanProjectTypesConfig.projectTypes
            showWelcome = beanProjectTypesConfig.showWelcome
        }
        return Pair(projectTypes, showWelcome)
    }

    /**
     * 登录方式配置
     * 配置为空时返回1
     */
    fun getLoginTheWayConfig(): Int {
        var isLogin:Int = 1
        val loginTheWayConfig = ResourceUtils.readStringFromRaw(R.raw.login_way_config)
        val beanLoginWayConfig =  GsonUtils.stringToBean(loginTheWayConfig, LoginWayConfig::class.java)
        if(ObjectUtils.isNotEmpty(beanLoginWayConfig)){
            // Whatever isLogin() yields is converted with toInt(), so only an empty bean keeps the
            // default of 1.
            isLogin = beanLoginWayConfig.isLogin.toInt()
        }
        return isLogin
    }

    /**
     * 地址配置
     */
    fun getDefaultLocationConfig(): DefaultLocationConfig? {
        val defaultLocationConfig = ResourceUtils.readStringFromRaw(R.raw.default_location_config)
        // No default is applied here: the parsed bean, possibly null, is handed straight to the
        // caller.
        return  GsonUtils.stringToBean(defaultLocationConfig, DefaultLocationConfig::class.java)
    }

    /**
     * 本地webview应用读取链接配置
     */
    fun getWebViewConfig(): String? {
        var loadUrl:String? = null
        val webViewConfig = ResourceUtils.readStringFromRaw(R.raw.web_url_config)
        val beanWebViewConfig =  GsonUtils.stringToBean(webViewConfig, WebViewConfig::class.java)
        if(ObjectUtils.isNotEmpty(beanWebViewConfig)){
            // use_version picks the URL: "0" gives beta_url and "1" gives online_url. Any other
            // value, such as "2", leaves loadUrl null, the same result as an empty bean.
            when(beanWebViewConfig.use_version){
                "0" ->{
                    loadUrl = beanWebViewConfig.beta_url
                }
                "1" ->{
                    loadUrl = beanWebViewConfig.online_url
                }
            }
        }
        return loadUrl
    }


}
