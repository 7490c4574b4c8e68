/*
 * Control service for the other-settings screen, with no members beyond AppService.
 */
package com.torrerio.setting.service

import android.content.Context

import com.torrerio.sinfcloud.baselibrary.base.service.AppService

class SetUpOtherMainControlService(private val mContext:Context) :
    AppService(mContext)
