package com.torrerio.initializationlibrary.entity.raw

import java.io.Serializable

/**
 * desc   : 登录方式
 * @param isLogin 登录方式
 * @param isLoginDesc 登录方式描述
 */
data class LoginWayConfig(
    val isLogin: String,
    val isLoginDesc: String
) : Serializable
