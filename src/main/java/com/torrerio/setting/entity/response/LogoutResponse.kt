/*
 * Holds a logout reply: status code, message, boolean result and untyped extra data.
 */
package com.torrerio.setting.entity.response

data class LogoutResponse(
        var code: Int,//编码
        var msg: String,//消息
        var data: Boolean,//数据
        var extra: Any,//额外
)
