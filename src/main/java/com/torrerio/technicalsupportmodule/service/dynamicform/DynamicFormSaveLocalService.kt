/*
 * Keeps a dynamic form on the device: the six section lists (and the form's media rows) are stored
 * in the HiStorage cache under the form key joined with the signed-in userName, the same keys the
 * screens delete after a submit or an audit. makeData also returns the lists keyed for the upload.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform

import android.content.Context
import com.torrerio.databaselibrary.room.HiStorage
import com.torrerio.databaselibrary.table.MultiMediaTable
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.technicalsupportmodule.entity.response.FormItemData
import dev.utils.app.share.SharedUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DynamicFormSaveLocalService(private val mContext: Context) : AppService(mContext) {

    private fun cacheKey(formId: String) = formId + SharedUtils.getString("userName")

    /**
     * 保存表单到本地（sections that are null are left out）
     */
    suspend fun saveLocal(
        multimediaList: List<MultiMediaTable>?,
        formHeadDataList: List<FormItemData>?,
        formFootDataList: List<FormItemData>?,
        formBodyDataList: List<FormItemData>?,
        formSuggestionDataList: List<FormItemData>?,
        formSituationDataList: List<FormItemData>?,
        formMessageDataList: List<FormItemData>?,
        formId: String
    ) {
        val formMap = HashMap<String, List<FormItemData>>()
        formHeadDataList?.let { formMap["FormHead"] = ArrayList(it) }
        formBodyDataList?.let { formMap["FormBody"] = ArrayList(it) }
        formFootDataList?.let { formMap["FormFoot"] = ArrayList(it) }
        formSuggestionDataList?.let { formMap["SuggestionFoot"] = ArrayList(it) }
        formSituationDataList?.let { formMap["SituationFoot"] = ArrayList(it) }
        formMessageDataList?.let { formMap["MessageFoot"] = ArrayList(it) }
        val media: ArrayList<MultiMediaTable>? = multimediaList?.let { ArrayList(it) }
        withContext(Dispatchers.IO) {
            HiStorage.saveCache(cacheKey(formId), Pair(media, formMap))
        }
    }

    /**
     * 读取本地保存的表单：first the media rows, second the section lists; null when nothing is saved
     */
    suspend fun getSaveLocal(formId: String): Pair<List<MultiMediaTable>?, MutableMap<String, List<FormItemData>>>? =
        withContext(Dispatchers.IO) {
            HiStorage.getCache<Pair<List<MultiMediaTable>?, MutableMap<String, List<FormItemData>>>>(cacheKey(formId))
        }

    /**
     * 保存到本地，并构造上传用的数据（the section keys plus "Multimedia"）
     */
    suspend fun makeData(
        multimediaList: List<MultiMediaTable>?,
        formHeadDataList: List<FormItemData>?,
        formFootDataList: List<FormItemData>?,
        formBodyDataList: List<FormItemData>?,
        formSuggestionDataList: List<FormItemData>?,
        formSituationDataList: List<FormItemData>?,
        formMessageDataList: List<FormItemData>?,
        formId: String
    ): Map<String, List<Any>>? {
        saveLocal(multimediaList, formHeadDataList, formFootDataList, formBodyDataList,
            formSuggestionDataList, formSituationDataList, formMessageDataList, formId)
        val localMap = HashMap<String, List<Any>>()
        localMap["Multimedia"] = multimediaList ?: listOf()
        localMap["FormHead"] = formHeadDataList ?: listOf()
        localMap["FormBody"] = formBodyDataList ?: listOf()
        localMap["FormFoot"] = formFootDataList ?: listOf()
        localMap["SuggestionFoot"] = formSuggestionDataList ?: listOf()
        localMap["SituationFoot"] = formSituationDataList ?: listOf()
        localMap["MessageFoot"] = formMessageDataList ?: listOf()
        return localMap
    }
}
