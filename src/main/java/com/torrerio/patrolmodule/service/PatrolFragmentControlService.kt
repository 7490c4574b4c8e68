/*
 * Only passes its context to AppService and declares no behaviour of its own.
 */
package com.torrerio.patrolmodule.service

import android.content.Context

import com.torrerio.sinfcloud.baselibrary.base.service.AppService

class PatrolFragmentControlService(
        private val mContext: Context):AppService(mContext){

}
