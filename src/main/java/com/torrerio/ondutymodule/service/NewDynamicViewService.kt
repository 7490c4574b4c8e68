/*
 * AppService subclass holding a Context; it declares no members itself.
 */
package com.torrerio.ondutymodule.service

import android.content.Context

import com.torrerio.sinfcloud.baselibrary.base.service.AppService

class NewDynamicViewService(private val mContext: Context):AppService(mContext) {
}
