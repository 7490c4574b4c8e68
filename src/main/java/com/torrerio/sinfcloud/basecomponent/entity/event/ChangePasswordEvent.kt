package com.torrerio.sinfcloud.basecomponent.entity.event

import java.io.Serializable

/**
 * 修改密码成功
 */
data class ChangePasswordEvent(var isSuccess: Boolean) : Serializable
