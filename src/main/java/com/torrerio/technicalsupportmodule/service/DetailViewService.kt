/*
 * Loads the head, body and foot form-item lists for a record id and binds each to its own list
 * view; it also opens the document linked to a record. In initView, a cached triple from
 * DetailControlService is used when present; otherwise the lists are requested through a callback.
 * Both routes set all three lists before calling initFormAdapter, which reads that shared state.
 * Opening a document first checks the download table for a saved path whose file still exists,
 * downloads the file when there is none, and then passes the path to the office viewer service.
 */
package com.torrerio.technicalsupportmodule.service

import android.content.Context
import android.view.View
import android.widget.TextView
import com.torrerio.sinfcloud.basecomponent.service.wps.OpenWpsOfficeService
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView
import com.torrerio.technicalsupportmodule.adapter.DynamicFormItemCheckAdapter
import com.torrerio.technicalsupportmodule.api.GetHiddenDetailBack
import com.torrerio.technicalsupportmodule.api.GetWordPathBack
import com.torrerio.technicalsupportmodule.entity.response.FormItemData
import com.torrerio.technicalsupportmodule.service.dynamicform.download.DownloadWordService
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.FileUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.Triple

class DetailViewService(
    private val mContext: Context,
    private val tv_position_info: TextView,
    private val formHeadLv: MyListView,
    private val tv_decode_info: TextView,
    private val formBodyLv: MyListView,
    private val tv_person_info: TextView,
    private val formFootLv: MyListView,
    private val tvDecode_code: TextView,
    private val scope: CoroutineScope?,
) : AppService(mContext) {


    /**
     * Built with the same optional scope, so cache lookups and detail requests run alongside this
     * service's work.
     */
    private val detailControlService: DetailControlService = DetailControlService(mContext, scope)

    val downloadWordService: DownloadWordService = DownloadWordService(mContext)

    private val openWpsOfficeService: OpenWpsOfficeService = OpenWpsOfficeService(mContext)

    /**
     * The three lists are null until initView sets them. They are always written together just
     * before initFormAdapter reads them.
     */
    private var formHeadDataList: List<FormItemData>? = null

    private var formBodyDataList: List<FormItemData>? = null

    private var formFootDataList: List<FormItemData>? = null

    /**
     * With a null id or a null scope nothing is loaded and the list views keep whatever they
     * already show.
     */
    fun initView(id: String?) {
        id?.let {
            scope?.launch {
                val hiddenDetailsCache = detailControlService.getHiddenDetailsCache(id)
                // A cache hit skips the request entirely and binds the cached lists straight away.
                if (hiddenDetailsCache != null) {
                    formHeadDataList = hiddenDetailsCache.first
                    formBodyDataList = hiddenDetailsCache.second
                    formFootDataList = hiddenDetailsCache.third
                    initFormAdapter()
                } else {
                    detailControlService.getHiddenDetailList(id, object : GetHiddenDetailBack {

                        // A null triple leaves the previous lists and views untouched, so no
                        // section is hidden on a failed load.
                        override fun getHiddenDataBack(triple: Triple<List<FormItemData>?, List<FormItemData>?, List<FormItemData>?>?) { // (the interface's Triple holds nullable lists)
                            triple?.let {
                                formHeadDataList = triple.first
                                formBodyDataList = triple.second
                                formFootDataList = triple.third
                                initFormAdapter()
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Uses the local copy when the download table has one; otherwise it downloads and then opens
     * the file. An empty id only shows an error toast.
     */
    fun seeDecodeCard(relationFileId: Any?) {
        val fileId = relationFileId?.toString() ?: ""
        if (StringUtils.isNotEmpty(fileId)) {
            val filePath = isExistWordDownloadTable(fileId)
            if (StringUtils.isNotEmpty(filePath)) {
                openFile(filePath!!)
            } else {
                downloadWordService.downloadWord(fileId, object : GetWordPathBack {

                    override fun getPathBack(path: String?) {
                        if (StringUtils.isNotEmpty(path)) {
                            openFile(path!!)
                        } else {
                            LogUtil.e("文件保存地址为空！")
                        }
                    }
                })
            }
        } else {
            ToastTintUtils.error("不存在关联的文件")
        }
    }

    /**
     * Returns a path only when a record exists, has a non-empty path and the file is still on
     * disk. A record whose file is gone is deleted, so the next call downloads again. For example,
     * a record pointing to a removed file is dropped and null is returned, which sends
     * seeDecodeCard down the download branch.
     */
    fun isExistWordDownloadTable(id: String): String? {
        val table = downloadWordService.wordDownloadTableDao.getWebDownloadTableByFileId(id)
        if (ObjectUtils.isNotEmpty(table)) {
            if (StringUtils.isNotEmpty(table.filePath)) {
                return if (FileUtils.isFileExists(table.filePath)) {
                    table.filePath
                } else {
                    val deletedByObject = downloadWordService.wordDownloadTableDao.deletedByObject(table)
                    if (deletedByObject > 0) {
                        null
                    } else {
                        null
                    }
                }
            }
        }
        return null
    }

    /**
     * Checks the path again because a downloaded path is not guaranteed to exist. A toast is shown
     * when the viewer app is missing or the file is absent.
     */
    fun openFile(filePath: String) {
        LogUtil.e("文件路径")
        if (FileUtils.isFileExists(filePath)) {
            if (openWpsOfficeService.judgmentWps()) {
                openWpsOfficeService.openFileByWps(filePath)
            } else {
                ToastTintUtils.normal("请安装WPS软件")
            }
        } else {
            ToastTintUtils.normal("当前预览文件不存在")
        }
    }

    /**
     * 初始化自定义表单
     */
    private fun initFormAdapter() {
        // Each section gets its own adapter, and a null or empty list sets that view GONE. Nothing
        // here makes a hidden view visible again.
        if (CollectionUtils.isNotEmpty(formHeadDataList) && formHeadLv != null) {
            val formHeadAdapter = DynamicFormItemCheckAdapter(mContext, formHeadDataList!!)
            formHeadLv.setAdapter(formHeadAdapter)
        } else {
            formHeadLv.setVisibility(View.GONE)
        }

        if (CollectionUtils.isNotEmpty(formFootDataList) && formFootLv != null) {
            val formFootAdapter = DynamicFormItemCheckAdapter(mContext, formFootDataList!!)
            formFootLv.setAdapter(formFootAdapter)
        } else {
            formFootLv.setVisibility(View.GONE)
        }

        if (CollectionUtils.isNotEmpty(formBodyDataList)) {
            val formBodyAdapter = DynamicFormItemCheckAdapter(mContext, formBodyDataList!!)
            formBodyLv.setAdapter(formBodyAdapter)
        } else {
            formBodyLv.setVisibility(View.GONE)
        }
    }
}
