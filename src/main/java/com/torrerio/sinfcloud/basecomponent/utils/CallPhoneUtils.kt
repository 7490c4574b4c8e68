/*
 * Lets the user either call or copy a phone number, asking for the CALL_PHONE permission when
 * needed. toTipShow shows an action sheet. Choosing the call entry dials at once if the permission
 * is already held; otherwise requestPerMission asks for it through PermissionUtil. The rationale
 * and full-grant callbacks call requestPerMission again unless the permission is present, while a
 * permanent denial only shows a toast. The number is dialled only once granted. The context must
 * be an Activity, because the request casts it to one.
 */
package com.torrerio.sinfcloud.basecomponent.utils

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat

import com.bigkoo.alertview.AlertView
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.ToastUtil
import com.yxp.permission.util.lib.PermissionUtil
import com.yxp.permission.util.lib.callback.PermissionResultCallBack

import dev.utils.app.AppCommonUtils
import dev.utils.app.PhoneUtils
import dev.utils.app.logger.DevLogger
import dev.utils.app.permission.PermissionUtils
import dev.utils.common.StringUtils

import java.util.Arrays

object CallPhoneUtils {
    fun requestPerMission(mContext: Context, dh: String) {
        val permissionsAll = if (AppCommonUtils.isN()) arrayOf(Manifest.permission.CALL_PHONE) else arrayOf(
            Manifest.permission.CALL_PHONE
        )
        PermissionUtil.getInstance().request(
            mContext as Activity,
            permissionsAll,
            object : PermissionResultCallBack {
                override fun onPermissionGranted() {
                    DevLogger.e("部分权限允许")
                }

                // Permission state is checked twice before dialling. If either check fails, the
                // request starts over instead of calling dh.
                override fun onPermissionGranted(vararg permission: String) {
                    DevLogger.e("全部权限允许")
                    LogUtil.e("权限bug:" + Arrays.toString(permission))
                    val calladas = PermissionUtils.isGranted(Manifest.permission.CALL_PHONE)
                    LogUtil.e("======$calladas")
                    if (calladas) {
                        if (ActivityCompat.checkSelfPermission(
                                mContext,
                                Manifest.permission.CALL_PHONE
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            requestPerMission(mContext, dh)
                        } else {
                            PhoneUtils.call(dh)
                        }
                    } else {
                        requestPerMission(mContext, dh)
                    }
                }

                // Denial with never-ask-again only shows a toast; the rationale case asks again at
                // once, keeping dh for the later call.
                override fun onPermissionDenied(vararg permission: String) {
                    DevLogger.e("用户点击了否，并点击了不在弹出")
                    ToastUtil.show("未获得拨打电话权限")
                }

                override fun onRationalShow(vararg permissions: String?) {
                    DevLogger.e("用户点击了否")
                    requestPerMission(mContext, dh)
                }
            })
    }

    fun toTipShow(
        mContext: Context,
        dh: String
    ) {
        // The array order sets the sheet order, so position 0 is the call entry and 1 is the copy
        // entry. Position -1 is skipped, so only these two entries act.
        val picsDir = arrayOf("拨打电话", "复制")
        val mAlertView = AlertView(
            null,
            null,
            "取消",
            null,
            picsDir,
            mContext,
            AlertView.Style.ActionSheet
        ) { _, position ->
            if (position != -1) {
                picsDir[position]?.let {
                    if (StringUtils.isNotEmpty(it)) {
                        // Entries are matched by their label text, so renaming an item in picsDir
                        // has to be repeated here.
                        if (it == "拨打电话") {
                            if (ActivityCompat.checkSelfPermission(
                                    mContext,
                                    Manifest.permission.CALL_PHONE
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                requestPerMission(mContext, dh)
                            } else {
                                PhoneUtils.call(dh)
                            }
                        } else if (it == "复制") {
                            val myClipboard: ClipboardManager = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            // The number is put on the clipboard as plain text with an empty
                            // label, and a toast confirms it.
                            val myClip = ClipData.newPlainText("", dh)
                            myClipboard.setPrimaryClip(myClip)
                            ToastUtil.show("复制成功！")
                        }
                    }
                }
            }
        }
        mAlertView.setCancelable(true)
        mAlertView.show()
    }

}
