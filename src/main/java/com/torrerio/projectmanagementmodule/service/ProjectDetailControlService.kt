/*
 * Holds a context and a loading dialog, which is built from that context unless a caller passes
 * one; it adds no members beyond AppService.
 */
package com.torrerio.projectmanagementmodule.service

import android.content.Context

import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.tamsiree.rxui.view.dialog.RxDialogLoading

class ProjectDetailControlService(private val mContext: Context,
                                  private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)) : AppService(mContext) {
}
