package com.torrerio.signinmodule.entity.event

import com.torrerio.signinmodule.entity.response.SignInData
import java.io.Serializable

/**
 * @description 获取签到数据结果的初始化视图事件
 */
data class GetDataResultInitViewEvent(var isFirst: Boolean, var pair: Pair<Int, List<SignInData>>) :
    Serializable
