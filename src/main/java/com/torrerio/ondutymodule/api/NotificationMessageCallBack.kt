/*
 * Callback contract through which an implementer receives a list of NotificationMessage entries.
 */
package com.torrerio.ondutymodule.api

import com.torrerio.ondutymodule.entity.obj.NotificationMessage

interface NotificationMessageCallBack {
    fun notificationMessageList(notificationMessageList: List<NotificationMessage>)
}
