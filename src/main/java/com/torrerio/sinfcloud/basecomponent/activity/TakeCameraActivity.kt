/*
 * Runs a full-screen camera that captures a photo or records a video for a MultiMediaTable passed
 * in the launching intent. initData reads the table and an optional address JSON string from the
 * extras, and creates TakeCameraService only when a table is present. initView then picks capture,
 * record or both from the table's fileType, and initViewEvent wires the camera callbacks. A
 * successful capture goes to the service, which saves the bitmap together with the address object
 * and, in its callback, opens the detail screen. The activity lifecycle methods forward resume,
 * pause and destroy to the camera view and the service.
 */
package com.torrerio.sinfcloud.basecomponent.activity

import android.graphics.Bitmap
import android.view.View

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.cjt2325.cameralibrary.JCameraView
import com.cjt2325.cameralibrary.listener.ClickListener
import com.cjt2325.cameralibrary.listener.ErrorListener
import com.cjt2325.cameralibrary.listener.JCameraListener
import com.torrerio.configlibrary.utils.GetFolderPathUtils
import com.torrerio.databaselibrary.table.MultiMediaTable
import com.torrerio.sinfcloud.basecomponent.R
import com.torrerio.sinfcloud.basecomponent.api.PhotoPathCallBack
import com.torrerio.sinfcloud.basecomponent.service.TakeCameraService
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil

import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils


/**
 * 拍照Activity
 */
class TakeCameraActivity: AppActivity() {

    // The camera view is looked up by id on first use.
    private val jcameraview: JCameraView by lazy { findViewById<JCameraView>(R.id.jcameraview) }

    // The layout must contain a view with id jcameraview, which every later method reaches through
    // the synthetic import.
    override fun initContentCreat(): Int {
        return R.layout.activity_camera
    }

    private var takeCameraService: TakeCameraService? = null
    //多媒体对象
    private var multiMediaTable: MultiMediaTable? = null
    private var addressInfo: String? = null
    private var addressJsonObject: JSONObject? = null


    override fun initData() {
        super.initData()
        // These flags hide the status and navigation bars; with sticky immersive mode, a swipe
        // only reveals them for a short time.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        //此处接收
        try {
            // A missing extra makes the cast throw; the catch leaves multiMediaTable null, and the
            // capture callbacks then show the error toast.
            multiMediaTable = intent.getSerializableExtra("MultiMediaTable") as MultiMediaTable
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            addressInfo = intent.getStringExtra("AddressInfo")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The service exists only when a table was received, so every takeCameraService?. call is
        // skipped otherwise.
        if (ObjectUtils.isNotEmpty(multiMediaTable)) {
            //实例化service
            takeCameraService = TakeCameraService(mContext)
        }
        //添加空判断
        if (StringUtils.isNotEmpty(addressInfo)) {
            //将json转成对象
            addressJsonObject = JSON.parseObject(addressInfo!!)
        }


    }

    override fun initView() {
        super.initView()
        //此处赋值
        if (ObjectUtils.isNotEmpty(multiMediaTable)) {
            // Recorded videos are written under the app's video folder before the capture mode is
            // chosen.
            jcameraview.setSaveVideoPath(GetFolderPathUtils.getVideoPath())
            when {
                // fileType "1" or "10" allows only photos, any other non-empty value allows only
                // video, and a null or empty value allows both.
                StringUtils.isNotEmpty(multiMediaTable!!.fileType) -> {
                    when (multiMediaTable!!.fileType) {
                        "1" -> {
                            //拍照
                            jcameraview.setFeatures(JCameraView.BUTTON_STATE_ONLY_CAPTURE)
                        }
                        "10" -> {
                            //拍照
                            jcameraview.setFeatures(JCameraView.BUTTON_STATE_ONLY_CAPTURE)
                        }
                        else -> {
                            //录像
                            jcameraview.setFeatures(JCameraView.BUTTON_STATE_ONLY_RECORDER)
                        }
                    }
                }
                else -> {
                    //拍照和录像
                    jcameraview.setFeatures(JCameraView.BUTTON_STATE_BOTH)
                }
            }
            //设置视频质量
            jcameraview.setMediaQuality(2000000)
        }

    }

    override fun initViewEvent() {
        super.initViewEvent()
        jcameraview.setErrorLisenter(object : ErrorListener {
            override fun AudioPermissionError() {
                LogUtil.e("AudioPermissionError")
            }

            override fun onError() {
                //错误监听
                LogUtil.e("open camera error")
            }

        })
        //JCameraView监听
        jcameraview.setJCameraLisenter(object : JCameraListener {

            //获取图片bitmap
            override fun captureSuccess(bitmap: Bitmap) {
                //根据多媒体表、地址信息和拍照后的bitmap保存图片，回调中执行跳转
                if (ObjectUtils.isNotEmpty(multiMediaTable)) {
                    // Navigation happens only inside the callback, that is, after the service
                    // reports a saved path and the updated table.
                    takeCameraService?.setImageBitmap(
                        multiMediaTable!!,
                        addressJsonObject,
                        bitmap,
                        object : PhotoPathCallBack {
                            override fun getPicPath(path: String, multiMediaTable: MultiMediaTable) {
                                LogUtil.e(FastJsonUtils.objectToJson(multiMediaTable))
                                //执行跳转
                                takeCameraService?.gotoDetailPhoto(this@TakeCameraActivity, multiMediaTable)
                            }
                        }
                    )
                }else{
                    ToastTintUtils.error("数据异常，无法存储拍摄内容")
                }

            }

            //获取视频路径
            override fun recordSuccess(url: String, firstFrame: Bitmap) {
                if (ObjectUtils.isNotEmpty(multiMediaTable)) {
                    //此处赋值
                    multiMediaTable!!.filePath = url
                    // The video url is stored on the table first, and the first frame then goes
                    // through the same bitmap-saving path as a photo.
                    takeCameraService?.setImageBitmap(
                        multiMediaTable,
                        addressJsonObject,
                        firstFrame,
                        object : PhotoPathCallBack {
                            override fun getPicPath(path: String, multiMediaTable: MultiMediaTable) {
                                //执行跳转
                                takeCameraService?.gotoDetailPhoto(this@TakeCameraActivity, multiMediaTable)
                            }
                        })
                }else{
                    ToastTintUtils.error("数据异常，无法存储拍摄内容")
                }
            }

        })
        //左边按钮点击事件
        jcameraview.setLeftClickListener(object : ClickListener {
            // Both side buttons close the screen without saving anything.
            override fun onClick() {
                finish()
            }
        })
        //右边按钮点击事件
        jcameraview.setRightClickListener(object : ClickListener {
            override fun onClick() {
                finish()
            }
        })
    }


    // The camera view is resumed and paused together with the activity, so the camera is only held
    // while the screen is in the foreground.
    override fun onResume() {
        super.onResume()
        jcameraview.onResume()
    }

    override fun onPause() {
        super.onPause()
        jcameraview.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the service's scope and releases its sensor listener before the camera view is
        // stopped, so neither a pending save nor the sensor outlives the activity.
        takeCameraService?.scopeCancel()
        jcameraview.stopVideo()
        jcameraview.destroyDrawingCache()
    }

}
