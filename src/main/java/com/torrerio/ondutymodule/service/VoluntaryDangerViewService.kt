/*
 * An AppService subclass that only passes its Context to the base class.
 */
package com.torrerio.ondutymodule.service

import android.content.Context
import com.torrerio.sinfcloud.baselibrary.base.service.AppService

class VoluntaryDangerViewService(private val mContext: Context) : AppService(mContext) {

}
