/*
 * Holds one briefing's event link, local read flag and message list as mutable values that can
 * travel through Java serialization.
 */
package com.torrerio.normalmodule.entity.response

import com.torrerio.normalmodule.entity.Poko
import java.io.Serializable

/**
 * Every property has a default, so a no-argument constructor exists and no field starts out null.
 */
@Poko
data class BriefingData(
    var _id: String = "",
    var startTime: String = "",
    var adcode: String = "",
    var city: String = "",
    var title: String = "",
    var EventId: String = "",  //简报对应的事件 id
    var readstate : Boolean = false, //用于本地的判断用户是否读过简报的，false是未读，true是已读
    var messages: MutableList<String> = mutableListOf(), //简报的消息列表
    var messageType: String = "" //简报的消息类型
) : Serializable
