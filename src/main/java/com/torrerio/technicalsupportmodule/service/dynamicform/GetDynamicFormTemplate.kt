/*
 * Loads the form template for the current hidden-danger object by converting the server object
 * into six section lists. It writes those lists back into the service's shared list fields and
 * saves a local copy under formId plus "all". It then builds the list adapters. When the object is
 * marked as turned down, the body list is trimmed and history data is filled in before
 * initFormAdapter runs, so the adapters see the final lists.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform

import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView
import com.torrerio.technicalsupportmodule.entity.response.FormItemData

import dev.utils.app.share.SharedUtils
import dev.utils.common.ObjectUtils

/**
 * 获取表单模板，并校验是否需要赋值历史隐患数据
 * */
internal suspend fun DynamicFormViewService.getDynamicFormTemplate(
        contentLv: MyListView, suggestionLv: MyListView,
        headLv: MyListView, suggestlv: MyListView,
        situationlv: MyListView, fillInLv: MyListView? // the caller's fill-in list may be absent, as initFormAdapter allows
) {
    // The converter returns a map from section keys to item lists, and the keys read back below
    // must match the ones it writes; a missing key sets that field to null.
    var resultMap = if (SharedUtils.getBoolean("IS_FILL_IN")) {
        if (hiddenObjEntity.isturndown == 1) {
            dynamicFormConvertServerService.serverObjectToDynamicForm(
                    hiddenObjEntity,
                    formHeadDataList,
                    formFootDataList,
                    formBodyDataList,
                    formSuggestionDataList,
                    formSituationDataList,
                    formMessageDataList
            )
        } else {
            dynamicFormConvertServerService.serverObjectToDynamicForm(
                    hiddenObjEntity,
                    formHeadDataList,
                    formFootDataList,
                    formBodyDataList,
                    formSuggestionDataList,
                    formSituationDataList,
                    formMessageDataList
            )
        }
    } else {
        dynamicFormConvertServerService.serverObjectToDynamicForm(
                hiddenObjEntity,
                formHeadDataList,
                formFootDataList,
                formBodyDataList,
                formSuggestionDataList,
                formSituationDataList,
                formMessageDataList
        )
    }
    //更新列表数据
    formHeadDataList = resultMap["formHeadDataList"] as MutableList<FormItemData>?
    formFootDataList = resultMap["formFootDataList"]
    formBodyDataList = resultMap["formBodyDataList"] as MutableList<FormItemData>?
    formSuggestionDataList = resultMap["suggestionList"]
    formSituationDataList = resultMap["situationList"]
    formMessageDataList = resultMap["messageList"]
    dynamicFormSaveLocalService.saveLocal(
            null,
            formHeadDataList,
            formFootDataList,
            formBodyDataList,
            formSuggestionDataList,
            formSituationDataList,
            formMessageDataList,
            formId + "all"
    )

    // Only a turned-down object (isturndown == 1) gets the known_hidden_num removal and the
    // history fill; any other value goes straight to the adapters.
    if (hiddenObjEntity.isturndown == 1) {
        //校验是否是新增点
        val select = formBodyDataList!!.firstOrNull {
            // firstOrNull yields null when no body item carries this field name.
            it.formFiledName == "known_hidden_num"
        }
        // The field is dropped only when is_newadd_point is exactly true, so false or null keep
        // it; formBodyDataList must be non-null here or the !! throws.
        if (ObjectUtils.isNotEmpty(select) && hiddenObjEntity.is_newadd_point != null && hiddenObjEntity.is_newadd_point == true) {
            formBodyDataList!!.remove(select)
        }

        // Runs after the removal, so the history data is applied to the trimmed body list.
        initHistoryData()
    }

    initFormAdapter(contentLv, suggestionLv, headLv, suggestlv, situationlv, fillInLv)
}
