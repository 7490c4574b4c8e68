/*
 * Validates and stores the form's data with its media. A submit checks required fields section by
 * section and, if all pass and the needed photos exist, hands off to makeUploadData. A plain save
 * records the address and packages the local data for upload. Each check first marks every item in
 * a section as required and then calls saveIsRequired, and a false result ends the whole function,
 * so later sections are checked only once earlier ones pass.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform

import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils

/**
 * 获取图片，上传本地
 * */
internal suspend fun DynamicFormViewService.saveHasMediaData(isSubmit: Boolean, address: String) {
    //是否是提交
    if (isSubmit) {
        formHeadDataList!!.forEach {
            it.isRequired = true
        }
        if (!saveIsRequired(formHeadDataList)) return

        // A body list of exactly one item takes the short path, which checks only the head and
        // message sections and needs one kind of photo; any other size checks body, foot,
        // suggestion and message and needs two photo checks to pass.
        if (formBodyDataList!!.size == 1) {
            formMessageDataList!!.forEach {
                it.isRequired = true
            }
            if (!saveIsRequired(formMessageDataList)) return
            // When this returns false, the user is asked for field photos and no upload starts.
            if (dynamicFormMultimediaService.multimediaDataBaseService.getMediaData(formId)) {
                // 组织数据上传
                makeUploadData(address)
            } else {
                ToastTintUtils.info("请添加实地照片信息")
            }
        } else {
            formBodyDataList!!.forEach {
                it.isRequired = true
            }
            if (!saveIsRequired(formBodyDataList)) return
            formFootDataList!!.forEach {
                it.isRequired = true
            }
            if (!saveIsRequired(formFootDataList)) return

            formSuggestionDataList!!.forEach {
                it.isRequired = true
            }
            if (!saveIsRequired(formSuggestionDataList)) return

            formMessageDataList!!.forEach {
                it.isRequired = true
            }
            if (!saveIsRequired(formMessageDataList)) return

            if (dynamicFormMultimediaService.multimediaDataBaseService.getMediaData(formId)) {
                // Both photo checks must pass, and each failing one shows its own prompt naming
                // the missing set.
                if (dynamicFormMultimediaService.multimediaDataBaseService.getTwoMediaData(formId)) {
                    // 组织数据上传
                    makeUploadData(address)
                } else {
                    ToastTintUtils.info("请添加局部变形照片信息")
                }
            } else {
                ToastTintUtils.info("请添加实地照片信息")
            }
        }
    } else {
        // The address is stored under the formId key before anything is packaged.
        SharedUtils.put(formId, address)
        val multimediaList = dynamicFormMultimediaService.multimediaDataBaseService.getFormMultimedia(formId)

        // Both branches build localMap the same way and differ only in the upload step, a zip
        // package when media exist and the all-info path when none do; makeData must return
        // non-null or the !! throws.
        if (CollectionUtils.isNotEmpty(multimediaList)) {
            val localMap = dynamicFormSaveLocalService.makeData(
                    multimediaList,
                    formHeadDataList,
                    formFootDataList,
                    formBodyDataList,
                    formSuggestionDataList,
                    formSituationDataList,
                    formMessageDataList,
                    formId
            )
            // 组织数据上传
            dynamicFormUploadService.assembleSaveZipFile(localMap!!, hiddenObjEntity, address)
        } else {
            val localMap = dynamicFormSaveLocalService.makeData(
                    multimediaList,
                    formHeadDataList,
                    formFootDataList,
                    formBodyDataList,
                    formSuggestionDataList,
                    formSituationDataList,
                    formMessageDataList,
                    formId
            )
            // 组织数据上传
            dynamicFormUploadService.assembleSaveAllInfo(localMap!!, hiddenObjEntity, address)
        }

    }
}
