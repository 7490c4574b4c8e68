/*
 * Keeps a context and a MyWebViewService built from it at construction. It declares no methods of
 * its own, so the service lives as long as this object.
 */
package com.torrerio.technicalsupportmodule.service

import android.content.Context
import com.torrerio.sinfcloud.basecomponent.service.MyWebViewService
import com.torrerio.sinfcloud.baselibrary.base.service.AppService

class TechnicalNewsFragmentViewService : AppService {

    private val mContext: Context
    private val myWebViewService: MyWebViewService

    constructor(
        mContext: Context
    ) : super(mContext) {
        this.mContext = mContext
        this.myWebViewService = MyWebViewService(mContext)
    }

}
