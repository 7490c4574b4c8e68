/*
 * AppService subclass that keeps the context it was built with in a private field.
 */
package com.torrerio.publictaskmodule.service

import android.content.Context
import com.torrerio.sinfcloud.baselibrary.base.service.AppService

class MapDataControlService(context: Context) : AppService(context){

    private val mContext = context
}
