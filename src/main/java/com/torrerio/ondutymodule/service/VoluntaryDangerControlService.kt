/*
 * Declares an empty AppService subclass whose constructor takes a Context.
 */
package com.torrerio.ondutymodule.service

import android.content.Context
import com.torrerio.sinfcloud.baselibrary.base.service.AppService

class VoluntaryDangerControlService(private val mContext: Context) : AppService(mContext) {

}
