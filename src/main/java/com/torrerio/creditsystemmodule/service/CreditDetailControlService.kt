/*
 * An AppService bound to a Context, with no members of its own.
 */
package com.torrerio.creditsystemmodule.service

import android.content.Context
import com.torrerio.sinfcloud.baselibrary.base.service.AppService

class CreditDetailControlService(private val mContext:Context):AppService(mContext)
