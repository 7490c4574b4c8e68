/*
 * Declares an AppService subclass built from a Context, with no members.
 */
package com.torrerio.ondutymodule.service

import android.content.Context
import com.torrerio.sinfcloud.baselibrary.base.service.AppService

class OnDutyControlService(private val mContext: Context) : AppService(mContext) {

}
