/*
 * Immutable serializable record of a message's title, time, second title and content, all strings
 * defaulting to empty; NotificationMessageCallBack delivers lists of these.
 */
package com.torrerio.ondutymodule.entity.obj

import com.torrerio.ondutymodule.entity.Poko
import java.io.Serializable

@Poko
data class NotificationMessage(
    val MessageTitle: String = "",
    val MessageTime: String = "",
    val SecondTitle: String = "",
    val MessageContent: String = ""
):Serializable
