/*
 * Manages the picture and video attachments of one dynamic form, identified by formId, and the
 * grids that display them. Before launching TakeCameraActivity it requests runtime permissions,
 * then passes along a MultiMediaTable record prepared by MultimediaDataBaseService. Afterwards the
 * grids are reloaded from that service, for example after a delete event. The editable
 * initMultimedia overloads must store the grid views first, because the refresh coroutines
 * launched in the supplied scope rebuild adapters over shared lists and attach them to those
 * views. A third overload shows a supplied list read-only and hides whichever section has no
 * items.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform

import android.Manifest
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import com.torrerio.databaselibrary.table.MultiMediaTable
import com.torrerio.patrolmodule.adapter.PatrolOtherFileAdapter
import com.torrerio.patrolmodule.adapter.PatrolPicAdapter
import com.torrerio.patrolmodule.adapter.PatrolVideoAdapter
import com.torrerio.sinfcloud.basecomponent.activity.TakeCameraActivity
import com.torrerio.sinfcloud.basecomponent.adapter.MediaPicAdapter
import com.torrerio.sinfcloud.basecomponent.adapter.MediaVideoAdapter
import com.torrerio.sinfcloud.basecomponent.adapter.MediaVoiceAdapter
import com.torrerio.sinfcloud.basecomponent.api.MPerMissionCallBack
import com.torrerio.sinfcloud.basecomponent.entity.event.MediaDeleteEvent
import com.torrerio.sinfcloud.basecomponent.utils.PerMissionUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView
import com.torrerio.voicelib.RecordVoiceButton
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Every database query and every new record is tied to formId, and all background work is launched
 * in the caller's scope.
 */
class DynamicFormMultimediaService(
    private val mContext: Context,
    private val scope: CoroutineScope,
    private var formId: String,
    private val rxDialogLoading: RxDialogLoading,
) : AppService(mContext) {

    /**
     * Both adapters are replaced by a fresh instance on every refresh rather than updated in
     * place.
     */
    private var picAdapter: MediaPicAdapter? = null
    private var videoAdapter: MediaVideoAdapter? = null
    /**
     * These stay null until an initMultimedia overload stores them; a refresh before that still
     * loads the lists but attaches no adapter because of the safe calls.
     */
    private var imageGridView: MyGridView? = null
    private var videoGridView: MyGridView? = null
    /**
     * Each list is cleared and refilled in place, and the adapters built on it keep a reference to
     * the same list object.
     */
    private val picDataList: MutableList<MultiMediaTable> = ArrayList()
    private val videoDataList: MutableList<MultiMediaTable> = ArrayList()
    private val voiceDataList: MutableList<MultiMediaTable> = ArrayList()
    /**
     * Built once with the formId known at construction time.
     */
    private var voiceAdapter = MediaVoiceAdapter(mContext, voiceDataList, true, formId, "1")
    private val otherFileDataList: MutableList<MultiMediaTable> = ArrayList()
    private val patrolOtherFileAdapter = PatrolOtherFileAdapter(mContext, otherFileDataList, false)
    /**
     * Public so that callers can reach the same database service.
     */
    val multimediaDataBaseService = MultimediaDataBaseService(mContext)

    /**
     * 初始化多媒体
     */
    fun initMultimedia(
        imageGridView: MyGridView,
        videoGridView: MyGridView,
        voiceListView: MyListView?,
        recordVoiceButton: RecordVoiceButton?,
    ) {
        LogUtil.e("进入刷新")
        this.imageGridView = imageGridView
        this.videoGridView = videoGridView
        // The views are assigned before the refreshes so that the launched coroutines find them
        // when they attach adapters.
        refreshPicAdapter()
        refreshVideoAdapter()

    }

    /**
     * 保存录音数据到数据库
     */
    private fun saveVoiceDataAndShow(length: String, filePath: String, strLength: String) {
        // Creates a record of type "3" for this form, then hands it together with the recording's
        // length and path to the database service; the call returns before the save finishes.
        scope.launch {
            var multiMediaTable = multimediaDataBaseService.setMultiMediaTableData(
                "3",
                formId
            )
            multimediaDataBaseService.saveVoiceDataAndShow(
                length,
                filePath,
                strLength,
                multiMediaTable
            )
        }

    }

    /**
     * 选择多媒体类型
     */
    fun choiceMediaType(fileType: String) {
        // With an empty formId the call does nothing: no permission prompt and no camera launch.
        if (StringUtils.isNotEmpty(formId)) {
            when (fileType) {
                "1", "10" -> {
                    // Types "1" and "10" ask for location, camera and storage; every other type
                    // also asks for RECORD_AUDIO.
                    val permission = arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    PerMissionUtils.requestPermissionsList(
                        mContext,
                        permission,
                        object : MPerMissionCallBack {
                            override fun getPerMission(isAllow: Boolean) {
                                if (isAllow) {
                                    // The record is created inside the coroutine and then
                                    // serialized into the intent under the key "MultiMediaTable",
                                    // so the activity starts only after the record exists.
                                    scope.launch {
                                        val intent = Intent(mContext, TakeCameraActivity::class.java)
                                        val multiMediaTable = multimediaDataBaseService.setMultiMediaTableData(fileType, formId)
                                        intent.putExtra("MultiMediaTable", multiMediaTable as Serializable)
                                        mContext.startActivity(intent)
                                    }

                                }
                            }
                        })

                }
                else -> {
                    var permission = arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    PerMissionUtils.requestPermissionsList(
                        mContext,
                        permission,
                        object : MPerMissionCallBack {

                            // The same launch sequence as above, reached only after the larger
                            // permission set is granted.
                            override fun getPerMission(isAllow: Boolean) {
                                if (isAllow) {
                                    scope.launch {
                                        val intent = Intent(mContext, TakeCameraActivity::class.java)
                                        val multiMediaTable = multimediaDataBaseService.setMultiMediaTableData(fileType, formId)
                                        intent.putExtra("MultiMediaTable", multiMediaTable as Serializable)
                                        mContext.startActivity(intent)
                                    }
                                } else {
                                    // In this branch a denial shows an error toast instead of
                                    // opening the camera.
                                    ToastTintUtils.error("权限获取失败，此功能暂时无法使用！")
                                }
                            }
                        },
                    )
                }
            }
        }
    }


    /**
     * Reloads the grid that matches the deleted item's fileType; "1" reloads pictures, "2" reloads
     * videos, and any other type is ignored.
     */
    fun deleteMediaData(deleteMediaEvent: MediaDeleteEvent) {
        // A null event is skipped.
        if (ObjectUtils.isNotEmpty(deleteMediaEvent)) {
            val fileType = deleteMediaEvent.fileType
            when (fileType) {
                "1" -> {
                    refreshPicAdapter()
                }
                "2" -> {
                    refreshVideoAdapter()
                }
            }
        }
    }



    fun refreshPicAdapter() {
        scope.launch {
            // The list is emptied first so that a reload replaces the old items instead of
            // appending to them.
            picDataList.clear()
            var multiMediaList =
                multimediaDataBaseService.getMultiDataList(formId, "1")
            picDataList.addAll(multiMediaList)
            // The flag is "1" when no pictures are stored and "2" otherwise; for example, three
            // stored pictures give "2".
            var isAllowDel = "1"
            if (CollectionUtils.isNotEmpty(picDataList)) {
                isAllowDel = "2"
            }
            picAdapter = MediaPicAdapter(
                mContext,
                picDataList,
                formId,
                true,
                isAllowDel
            )
            // The safe call leaves the grid untouched if no view has been stored yet.
            imageGridView?.adapter = picAdapter

        }

    }


    fun refreshVideoAdapter() {
        scope.launch {
            videoDataList.clear()
            var multiMediaList =
                multimediaDataBaseService.getMultiDataList(formId, "10")
            videoDataList.addAll(multiMediaList)
            // The same empty versus non-empty rule as for pictures: no videos gives "1", one or
            // more gives "2".
            var isAllowDel = "1"
            if (CollectionUtils.isNotEmpty(videoDataList)) {
                isAllowDel = "2"
            }
            videoAdapter = MediaVideoAdapter(
                mContext,
                videoDataList,
                formId,
                true,
                isAllowDel
            )
            videoGridView?.adapter = videoAdapter
        }

    }

    /**
     * 初始化多媒体
     */
    fun initMultimedia(
        imageGridView: MyGridView,
        videoGridView: MyGridView,
        voiceListView: MyListView?,
        recordVoiceButton: RecordVoiceButton?,
        multimediaList: List<MultiMediaTable>,
    ) {
        // Like the first overload, this reloads both grids from the database for formId rather
        // than displaying the passed list.
        this.imageGridView = imageGridView
        this.videoGridView = videoGridView
        refreshPicAdapter()
        refreshVideoAdapter()
    }

    /**
     * 只读展示已有的图片和视频，没有数据时隐藏对应区域
     */
    fun initMultimedia(
        llPicParents: LinearLayout,
        imagePicGv: MyGridView,
        llVideosParents: LinearLayout,
        videoGv: MyGridView,
        multimediaList: List<MultiMediaTable>,
    ) {
        // Splits the supplied list by fileType: for example, two items of type "1" and none of
        // type "10" fill the picture grid and hide the video section.
        val imageList = multimediaList.filter { it.fileType == "1" }
        if (CollectionUtils.isNotEmpty(imageList)) {
            picDataList.clear()
            picDataList.addAll(imageList)
            // The read-only adapters are built with false and "1", and the shared lists are reused
            // as their data.
            val patrolPicAdapter = PatrolPicAdapter(mContext, picDataList, formId, false, "1")
            imagePicGv.adapter = patrolPicAdapter
        } else {
            // This overload never makes a section visible again, so a section hidden here stays
            // hidden on later calls.
            llPicParents.visibility = View.GONE
        }
        val videoList = multimediaList.filter { it.fileType == "10" }
        if (CollectionUtils.isNotEmpty(videoList)) {
            videoDataList.clear()
            videoDataList.addAll(videoList)
            // The video grid is filled the same way as the picture grid, from its own filtered
            // list.
            val patrolVideoAdapter = PatrolVideoAdapter(mContext, videoDataList, formId, false, "1")
            videoGv.adapter = patrolVideoAdapter
        } else {
            llVideosParents.visibility = View.GONE
        }
    }


}
