/*
 * AppService subclass holding a Context; it adds no fields or methods.
 */
package com.torrerio.ondutymodule.service

import android.content.Context

import com.torrerio.sinfcloud.baselibrary.base.service.AppService

class ImportantFileControlService(private val mContext: Context) : AppService(mContext) {
}
