/*
 * Requests Android runtime permissions through PermissionUtil and reports a yes/no result to an
 * MPerMissionCallBack, showing LemonHello dialogs when the user refuses. requestPerMission handles
 * one permission and checks it again after it is granted. If that check fails, control goes to
 * toTipShow, whose cancel button calls requestPerMission again, so the request can loop until the
 * user either grants it or confirms the refusal. A permanent denial goes to tipUserSetting, which
 * either reports false or posts GoToSettingEvent and opens this app's system settings page.
 * requestPermissionsList does the same for an array.
 */
package com.torrerio.sinfcloud.basecomponent.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.provider.Settings

import com.torrerio.sinfcloud.basecomponent.api.MPerMissionCallBack
import com.torrerio.sinfcloud.basecomponent.entity.event.GoToSettingEvent
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.yxp.permission.util.lib.PermissionUtil
import com.yxp.permission.util.lib.callback.PermissionResultCallBack

import dev.utils.app.AppCommonUtils
import dev.utils.app.permission.PermissionUtils

import androidx.core.app.ActivityCompat

import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil

import net.lemonsoft.lemonhello.LemonHello
import net.lemonsoft.lemonhello.LemonHelloAction

/**
 *
 *
 * Desc:动态权限工具类
 *
 */
object PerMissionUtils {

    //请求权限
    fun requestPerMission(mContext: Context, perMission: String, mPerMissionCallBack: MPerMissionCallBack) {
        val permission =
            if (AppCommonUtils.isN())
                arrayOf(perMission)
            else
                arrayOf(perMission)
        // Dialog title for tipUserSetting; a permission not matched below keeps the initial value.
        var titleName = ""
        when (perMission) {
            android.Manifest.permission.ACCESS_FINE_LOCATION -> {
                titleName = "是否设置位置权限？"
            }
            android.Manifest.permission.READ_PHONE_STATE -> {
                titleName = "是否设置电话权限？"
            }
            android.Manifest.permission.CALL_PHONE -> {
                titleName = "是否设置拨打电话权限？"
            }
            android.Manifest.permission.CAMERA -> {
                titleName = "是否设置相机权限？"
            }
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                titleName = "是否设置存储权限？"
            }
            android.Manifest.permission.RECORD_AUDIO -> {
                titleName = "是否设置录音权限？"
            }
        }
        // The cast throws ClassCastException for a context that is not an Activity, so callers
        // must pass an Activity.
        PermissionUtil.getInstance().request(
            mContext as Activity?,
            permission,
            object : PermissionResultCallBack {
                override fun onPermissionGranted() { //部分权限被允许
                    LogUtil.e("部分权限允许")
                }

                override fun onPermissionGranted(vararg permissions: String?) { //全部权限被允许
                    // The grant is verified twice, with PermissionUtils and then ActivityCompat,
                    // and true is reported only when both agree. Otherwise the user is asked to
                    // confirm the refusal.
                    val granted = PermissionUtils.isGranted(perMission)
                    LogUtil.e("======$granted")
                    if (granted) {
                        //重新获取权限状态并判断
                        val checkSelfPermission = ActivityCompat.checkSelfPermission(mContext, perMission)
                        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {//再次判断仍未授权时
                            toTipShow(mContext, perMission, mPerMissionCallBack)
                        } else {
                            mPerMissionCallBack.getPerMission(true)
                        }
                    } else {
                        toTipShow(mContext, perMission, mPerMissionCallBack)
                    }

                }

                // Reached after the user refused and chose not to be asked again, so the system
                // dialog cannot reappear and the user is offered the settings page instead.
                override fun onPermissionDenied(vararg permissions: String?) { //用户点击了否，并点击了不在弹出
                    LogUtil.e("用户点击了否，并点击了不在弹出")
                    //再次弹窗询问是否设置权限
                    tipUserSetting(mContext, perMission, titleName, mPerMissionCallBack)

                }

                // A plain refusal ends the request at once with false and shows no dialog.
                override fun onRationalShow(vararg permissions: String?) {//用户点击了否
                    LogUtil.e("用户点击了否")
                    mPerMissionCallBack.getPerMission(false)
                }
            }
        )
    }

    //申请数组里的权限
    fun requestPermissionsList(
        mContext: Context,
        permission: Array<String>,
        mPerMissionCallBack: MPerMissionCallBack
    ) {
        if (AppCommonUtils.isN()) {

        }
        // As in requestPerMission, mContext must be an Activity or the cast throws.
        PermissionUtil.getInstance().request(
            mContext as Activity?,
            permission,
            object : PermissionResultCallBack {
                override fun onPermissionGranted() { //部分权限被允许
                    LogUtil.e("部分权限允许")
                    mPerMissionCallBack.getPerMission(false)
                }

                override fun onPermissionGranted(vararg permissions: String?) { //全部权限被允许
                    LogUtil.e("全部权限允许")
                    mPerMissionCallBack.getPerMission(true)
                }

                override fun onPermissionDenied(vararg permissions: String) { //用户点击了否，并点击了不在弹出
                    LogUtil.e("用户点击了否，并点击了不在弹出")
                    //再次弹窗询问是否设置权限
                    var titleName = ""
                    // Only the first denied permission picks the title and is passed on, so when
                    // several are denied the prompt names just one of them.
                    when (permissions[0]) {
                        android.Manifest.permission.ACCESS_FINE_LOCATION -> {
                            titleName = "是否设置位置权限？"
                        }
                        android.Manifest.permission.READ_PHONE_STATE -> {
                            titleName = "是否设置电话权限？"

                        }
                        android.Manifest.permission.CALL_PHONE -> {
                            titleName = "是否设置拨打电话权限？"

                        }
                        android.Manifest.permission.CAMERA -> {
                            titleName = "是否设置相机权限？"

                        }
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                            titleName = "是否设置存储权限？"

                        }
                        android.Manifest.permission.RECORD_AUDIO -> {
                            titleName = "是否设置录音权限？"

                        }
                    }
                    tipUserSetting(mContext, permissions[0], titleName, mPerMissionCallBack)

                }

                override fun onRationalShow(vararg permissions: String?) {//用户点击了否
                    LogUtil.e("用户点击了否")
                    mPerMissionCallBack.getPerMission(false)
                }
            }
        )
    }

    //没有权限时，点击拒绝时，给出提示
    fun tipUserSetting(
        mContext: Context,
        perMission: String,
        titleName: String,
        mPerMissionCallBack: MPerMissionCallBack
    ) {
        // Cancel reports false. Confirm does not invoke the callback and instead posts
        // GoToSettingEvent before leaving for the settings screen.
        LemonHello.getWarningHello("提示", titleName)
            .addAction(LemonHelloAction("取消") { helloView, helloInfo, helloAction ->
                helloView.hide()
                mPerMissionCallBack.getPerMission(false)
            }).addAction(LemonHelloAction("确定", Color.RED) { helloView, helloInfo, helloAction ->
            helloView.hide()
            //通知已跳转到系统设置页面
            EventBusUtils.post(GoToSettingEvent(true))
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // A package URI built from this app's package name makes the settings screen open this
            // app's details page.
            intent.data = Uri.fromParts("package", mContext.packageName, null)
            mContext.startActivity(intent)
        }).show(mContext)
    }

    //用户拒绝权限时给出提示，取消则重新申请权限
    fun toTipShow(
        mContext: Context,
        perMission: String,
        mPerMissionCallBack: MPerMissionCallBack
    ) {
        // Cancel means the user wants to reconsider, so the permission is requested again with the
        // same callback. Confirm accepts the refusal and reports false.
        LemonHello.getWarningHello(
            "重要提示",
            "拒绝后此功能将无法使用，是否确认拒绝？"
        ).addAction(LemonHelloAction("取消") { helloView, helloInfo, helloAction ->
            helloView.hide()
            // Re-entering requestPerMission can lead back here, so each round trip may show this
            // dialog again.
            this.requestPerMission(mContext, perMission, mPerMissionCallBack)

        }).addAction(
            LemonHelloAction("确定", Color.RED) { helloView, helloInfo, helloAction ->
                helloView.hide()
                mPerMissionCallBack.getPerMission(false)
            }).show(mContext)
    }
}
