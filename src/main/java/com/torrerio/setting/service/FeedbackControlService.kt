/*
 * Packages a feedback form and its picked media for upload in two chained background steps.
 * uploadFeedback copies every picked file into a new timestamped folder and serializes the request
 * with the copied file records on an IO thread; fileToZip then zips that folder, deletes the
 * unzipped copy and passes the zip and JSON to FeedbackUploadService. The loading dialog opens at
 * the start of this chain and closes at the first failure or after zipping, so the two steps must
 * run in that order. Requests without attachments skip the chain and go straight to feedbackUpload
 * as JSON, and getPhoneNum separately fetches the staff phone number over HTTP.
 */
package com.torrerio.setting.service

import android.content.Context

import com.luck.picture.lib.entity.LocalMedia
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.utils.GetFolderPathUtils
import com.torrerio.patrolmodule.api.PhoneNumCallBack
import com.torrerio.setting.entity.obj.FeedbackUpload
import com.torrerio.setting.entity.obj.MultiMediaCopyInfo
import com.torrerio.setting.entity.request.FeedbackRequest
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.Zip4jUtils
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.xuexiang.rxutil2.rxjava.RxJavaUtils
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import com.alibaba.fastjson.JSON

import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.DateUtils
import dev.utils.common.FileUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import java.io.File

/**
 * The dialog and upload service default to new instances built from the same context, so a caller
 * can pass in its own to share them.
 */
class FeedbackControlService(
    private val mContext: Context,
    private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext),
    private val feedbackUploadService: FeedbackUploadService = FeedbackUploadService(mContext)
) : AppService(mContext) {

    /**
     * 创建上传文件夹
     */
    private fun createUploadFolder(): Pair<String, String> {
        // The pattern yyyyMMddHHmmss gives seconds precision, so two calls within the same second
        // build the same folder name.
        val fileName = "UploadInfo_${DateUtils.getDateNow("yyyyMMddHHmmss")}"
        val fileFolderPath = GetFolderPathUtils.getLocalUploadPath() + "/" + fileName
        // The first value is the bare folder name, used for relative file paths and the zip name;
        // the second is the absolute path, or an empty string when creation failed, which callers
        // test with isNotEmpty.
        return if (FileUtils.createFolder(fileFolderPath)) {
            LogUtil.e("----上传文件夹创建成功----")
            Pair(fileName, fileFolderPath)
        } else {
            Pair(fileName, "")
        }
    }

    /**
     * 上传文件
     */
    fun uploadFeedback(selectList: List<LocalMedia>, feedbackRequest: FeedbackRequest) {
        // The dialog stays up across both async steps and is dismissed only in a doInUIThread
        // callback, on failure here or at the end of fileToZip.
        rxDialogLoading.setLoadingText("正在组装上传数据")
        rxDialogLoading.show()

        RxJavaUtils.executeAsyncTask(object :
            RxAsyncTask<List<LocalMedia>, MultiMediaCopyInfo>(selectList) {
            override fun doInIOThread(t: List<LocalMedia>): MultiMediaCopyInfo {
                val fileRecordList = mutableListOf<FeedbackRequest.FileRecordBean>()
                val pair = createUploadFolder()

                // If the folder could not be created, no file is copied and the request goes out
                // with an empty file record list.
                if (StringUtils.isNotEmpty(pair.second))
                    t.forEach {
                        val fileName = FileUtils.getFileName(it.path)

                        val targetFilePath = pair.second + "/" + fileName
                        // Only files that copied successfully get a record; a failed copy leaves
                        // no record and does not stop the loop.
                        if (FileUtils.copyFile(it.path, targetFilePath, true)) {
                            LogUtil.e("------文件拷贝成功-----")
                            val fileRecord = FeedbackRequest.FileRecordBean()
                            fileRecord.apply {
                                this.fileName = fileName
                                this.fileType = "1"
                                // filePath is relative, folder name plus file name, rather than
                                // the absolute path in pair.second.
                                this.filePath = pair.first + "/" + fileName
                                // The size is read from the source file, not from the copy.
                                this.fileSize = FileUtils.getFileSize(it.path)
                                this.fileDescribe = ""
                                this.shootingTime = DateUtils.getDateNow()
                                this.lensElevation = ""
                                this.longitude = ""
                                this.latitude = ""
                            }
                            fileRecordList.add(fileRecord)
                        }
                    }
                // This replaces any earlier fileRecord value on the caller's request object.
                feedbackRequest.fileRecord = fileRecordList
                val jsonInfo = FastJsonUtils.objectToJson(feedbackRequest)
                // The JSON is built before zipping, and the pair travels along so fileToZip knows
                // which folder to compress and what the zip will be named.
                return MultiMediaCopyInfo(jsonInfo, pair)
            }

            override fun doInUIThread(t: MultiMediaCopyInfo) {
                if (ObjectUtils.isNotEmpty(t)) {
                    fileToZip(t)
                } else {
                    rxDialogLoading.dismiss()
                    ToastTintUtils.error("文件组装失败")
                }
            }
        })
    }

    /**
     * 文件压缩
     */
    private fun fileToZip(multiMediaCopyInfo: MultiMediaCopyInfo) {
        RxJavaUtils.executeAsyncTask(object :
            RxAsyncTask<MultiMediaCopyInfo, FeedbackUpload>(multiMediaCopyInfo) {
            override fun doInIOThread(t: MultiMediaCopyInfo): FeedbackUpload {
                // Reflection here needs FeedbackUpload to have a no-argument constructor.
                val feedbackUpload = FeedbackUpload::class.java.newInstance()
                val sourcePair = t.pair
                val resultPath = GetFolderPathUtils.getLocalUploadPath() + "/"

                val zip4jUtils = Zip4jUtils()
                val resultCode = zip4jUtils.compressZip4j(sourcePair.second, resultPath, "")

                if (StringUtils.isNotEmpty(resultCode) && resultCode == Zip4jUtils.success) {
                    LogUtil.e("-----文件压缩成功----")
                    // The zip is expected to be named after the folder, so folder UploadInfo_X
                    // becomes UploadInfo_X.zip in the upload root; its existence is checked
                    // instead of relying on the result code alone.
                    val zipPath = GetFolderPathUtils.getLocalUploadPath() + "/" + sourcePair.first + ".zip"

                    if (FileUtils.isFileExists(zipPath)) {

                        // The copied folder is removed only after the zip is confirmed, and a
                        // failed delete marks the whole result as failed even though the zip
                        // exists.
                        if (FileUtils.deleteFolder(sourcePair.second)) {
                            LogUtil.i("-----文件夹删除成功----")
                            feedbackUpload.apply {
                                this.isSuccess = true
                                this.feedbackFile = File(zipPath)
                                this.feedbackUploadJson = t.uploadJsonInfo
                            }
                        } else {
                            LogUtil.e("---文件夹删除失败---")
                            feedbackUpload.isSuccess = false
                        }

                    } else {
                        LogUtil.e("----压缩文件不存在----")
                        feedbackUpload.isSuccess = false
                    }

                } else {
                    LogUtil.e("----文件压缩失败---")
                    feedbackUpload.isSuccess = false
                }
                return feedbackUpload
            }

            override fun doInUIThread(t: FeedbackUpload) {
                // The dialog is dismissed in every branch before the result is handled.
                rxDialogLoading.dismiss()
                if (ObjectUtils.isNotEmpty(t)) {
                    if (t.isSuccess) {
                        LogUtil.e(FastJsonUtils.objectToJson(t))
                        feedbackUploadService.fileUpload(t)
                    } else {
                        ToastTintUtils.error("多媒体文件压缩失败")
                    }
                }
            }
        })
    }

    /**
     * 无附件上传
     */
    fun uploadNotFile(feedbackRequest: FeedbackRequest) {
        // This path shows no loading dialog and builds no folder or zip.
        feedbackUploadService.feedbackUpload(FastJsonUtils.objectToJson(feedbackRequest))
    }

    /**
     * 获取手机号
     */
    fun getPhoneNum(phoneNumCallBack: PhoneNumCallBack) {
        // 发起请求
        EasyHttp.post(HttpConfigTag.GET_HTTP_URL() + "/v1/acm/v1/v0/staffinfo/staffphone")
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
            .execute(object : SimpleCallBack<String>() {
                // A failure is logged and answered with an empty string, like a nonzero code.
                override fun onError(e: ApiException?) {
                    LogUtil.e("请求失败:" + e)
                    phoneNumCallBack.phoneNumCallBack("")
                }

                override fun onSuccess(t: String?) {
                    LogUtil.e("请求成功：" + t)

                    val jsonObject = JSON.parseObject(t)
                    val code = jsonObject.getIntValue("code")


                    // A nonzero code or empty data both answer with an empty string, so on the
                    // success path the callback is called exactly once.
                    if (code == 0) {
                        val dataObject = jsonObject.getString("data")
                        if (StringUtils.isNotEmpty(dataObject)) {
                            phoneNumCallBack.phoneNumCallBack(dataObject.toString())
                        } else {
                            phoneNumCallBack.phoneNumCallBack("")
                        }
                    } else {
                        phoneNumCallBack.phoneNumCallBack("")
                    }
                }
            })
    }
}
