/*
 * Blanks or adjusts values in six groups of dynamic-form items, then hands all six groups back to
 * a suspended coroutine. Each group is walked in turn. When an item's field name contains a known
 * key, one of two things happens: its choice options are streamed through a paired RxJava filter
 * and consumer, or its default value is set to the empty string. The lists are changed in place,
 * and the result map holds those same list objects. The caller waits on the continuation, which is
 * resumed exactly once at the end of run, after every section has been handled.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.obj.HiddenObjEntity
import com.torrerio.technicalsupportmodule.entity.response.FormItemData

import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import io.reactivex.rxjava3.core.Observable

import kotlinx.coroutines.CancellableContinuation

/**
 * All six lists may be null or empty; such a list is skipped during processing and still put into
 * the result map unchanged. Only the foot and body sections read hiddenObjEntity.
 */
internal class DynamicFormNullFiller(
    private val formHeadDataList: List<FormItemData>?,
    private val formFootDataList: List<FormItemData>?,
    private val formBodyDataList: List<FormItemData>?,
    private val suggestionList: List<FormItemData>?,
    private val situationList: List<FormItemData>?,
    private val messageList: List<FormItemData>?,
    private val continuation: CancellableContinuation<Map<String, List<FormItemData>?>>,
    private val hiddenObjEntity: HiddenObjEntity
) : Runnable {

    /**
     * Sections run in a fixed order: head, foot, body, suggestion, situation, message. Each Rx
     * chain below has no scheduler, so it finishes on this thread before the next statement runs.
     * That means every change is in place by the time the continuation is resumed.
     */
    override fun run() {
        // 处理表头
        if (CollectionUtils.isNotEmpty(formHeadDataList)) {
            // The !! relies on CollectionUtils.isNotEmpty having already rejected a null list, so
            // it cannot throw here.
            for (formItemDate in formHeadDataList!!) {
                // Items without a field name are skipped entirely and keep their current values.
                if (null != formItemDate.formFiledName) {
                    // Keys are matched with substring contains, and the first matching branch
                    // wins. A name that contains two keys, such as
                    // "x_is_outdoorverify_is_existchange", only gets the is_outdoorverify
                    // handling.
                    when {
                        formItemDate.formFiledName.contains("is_outdoorverify") -> {
                            val formItemValueSingleChoice = formItemDate.formItemValueSingleChoice
                            if (CollectionUtils.isNotEmpty(formItemValueSingleChoice)) {
                                // Observable.fromIterable emits every option in list order. Only
                                // options that pass the filter reach the consumer, and any change
                                // to an option is made by that consumer object.
                                Observable.fromIterable(formItemValueSingleChoice!!)
                                    .filter(OutdoorVerifyChoiceFilter)
                                    .subscribe(OutdoorVerifyChoiceConsumer)
                            }
                        }
                        // Same stream pattern as the branch above, but with the is_existchange
                        // filter and consumer pair.
                        formItemDate.formFiledName.contains("is_existchange") -> {
                            val formItemValueSingleChoice = formItemDate.formItemValueSingleChoice
                            if (CollectionUtils.isNotEmpty(formItemValueSingleChoice)) {
                                Observable.fromIterable(formItemValueSingleChoice!!)
                                    .filter(ExistChangeChoiceFilter)
                                    .subscribe(ExistChangeChoiceConsumer)
                            }
                        }
                    }
                }
            }
        }

        // 处理表尾
        if (CollectionUtils.isNotEmpty(formFootDataList)) {
            // A local alias of hiddenObjEntity, which the stable_type and urgent_type branches
            // pass to their entity-bound filters.
            val entity = hiddenObjEntity
            for (formItemDate in formFootDataList!!) {
                if (null != formItemDate.formFiledName) {
                    when {
                        // Foot fields use the item's multiple-choice option list rather than the
                        // single-choice list used in the head.
                        formItemDate.formFiledName.contains("scope_level") -> {
                            val formItemValueMultipleChoice = formItemDate.formItemValueMultipleChoice
                            if (CollectionUtils.isNotEmpty(formItemValueMultipleChoice)) {
                                Observable.fromIterable(formItemValueMultipleChoice!!)
                                    .filter(ScopeLevelChoiceFilter)
                                    .subscribe(ScopeLevelChoiceConsumer)
                            }
                        }
                        formItemDate.formFiledName.contains("danger_level") -> {
                            val formItemValueMultipleChoice = formItemDate.formItemValueMultipleChoice
                            if (CollectionUtils.isNotEmpty(formItemValueMultipleChoice)) {
                                Observable.fromIterable(formItemValueMultipleChoice!!)
                                    .filter(DangerLevelChoiceFilter)
                                    .subscribe(DangerLevelChoiceConsumer)
                            }
                        }
                        formItemDate.formFiledName.contains("risked_level") -> {
                            val formItemValueMultipleChoice = formItemDate.formItemValueMultipleChoice
                            if (CollectionUtils.isNotEmpty(formItemValueMultipleChoice)) {
                                Observable.fromIterable(formItemValueMultipleChoice!!)
                                    .filter(RiskedLevelChoiceFilter)
                                    .subscribe(RiskedLevelChoiceConsumer)
                            }
                        }
                        formItemDate.formFiledName.contains("stable_type") -> {
                            val formItemValueMultipleChoice = formItemDate.formItemValueMultipleChoice
                            if (CollectionUtils.isNotEmpty(formItemValueMultipleChoice)) {
                                // The first pass always runs over every option; the second pass
                                // below runs over the same list only when entity.stable_type is
                                // not empty. The second pass therefore sees the options after the
                                // first consumer has already run over them.
                                Observable.fromIterable(formItemValueMultipleChoice!!)
                                    .filter(StableTypeChoiceFilter)
                                    .subscribe(StableTypeChoiceConsumer)
                                // The second Observable reuses the same list without !!, because
                                // it sits inside the non-empty check above.
                                if (StringUtils.isNotEmpty(entity.stable_type)) {
                                    Observable.fromIterable(formItemValueMultipleChoice)
                                        .filter(StableTypeEntityFilter(entity))
                                        .subscribe(StableTypeEntityConsumer)
                                }
                            }
                        }
                        formItemDate.formFiledName.contains("urgent_type") -> {
                            val formItemValueMultipleChoice = formItemDate.formItemValueMultipleChoice
                            if (CollectionUtils.isNotEmpty(formItemValueMultipleChoice)) {
                                // Works like stable_type: a generic pass first, then an
                                // entity-bound pass gated on entity.urgent_type.
                                Observable.fromIterable(formItemValueMultipleChoice!!)
                                    .filter(UrgentTypeChoiceFilter)
                                    .subscribe(UrgentTypeChoiceConsumer)
                                // urgent_type is cast to String? so StringUtils.isNotEmpty can
                                // test it; a null or empty value skips the entity-bound pass.
                                if (StringUtils.isNotEmpty(entity.urgent_type as String?)) {
                                    Observable.fromIterable(formItemValueMultipleChoice)
                                        .filter(UrgentTypeEntityFilter(entity))
                                        .subscribe(UrgentTypeEntityConsumer)
                                }
                            }
                        }
                    }
                }
            }
        }

        // 处理主体
        if (CollectionUtils.isNotEmpty(formBodyDataList)) {
            val entity = hiddenObjEntity
            for (formItemDate in formBodyDataList!!) {
                if (null != formItemDate.formFiledName) {
                    when {
                        // The body mixes three kinds of fields: single-choice fields,
                        // multiple-choice fields, and plain fields whose default value is blanked.
                        formItemDate.formFiledName.contains("is_verify_dangepoint") -> {
                            val formItemValueSingleChoice = formItemDate.formItemValueSingleChoice
                            if (CollectionUtils.isNotEmpty(formItemValueSingleChoice)) {
                                Observable.fromIterable(formItemValueSingleChoice!!)
                                    .filter(VerifyDangerPointFilter)
                                    .subscribe(VerifyDangerPointConsumer)
                            }
                        }
                        formItemDate.formFiledName.contains("outdoor_checktype") -> {
                            val formItemValueMultipleChoice = formItemDate.formItemValueMultipleChoice
                            if (CollectionUtils.isNotEmpty(formItemValueMultipleChoice)) {
                                Observable.fromIterable(formItemValueMultipleChoice!!)
                                    .filter(OutdoorChecktypeFilter)
                                    .subscribe(OutdoorChecktypeConsumer)
                            }
                        }
                        formItemDate.formFiledName.contains("is_newadd_point") -> {
                            val formItemValueSingleChoice = formItemDate.formItemValueSingleChoice
                            if (CollectionUtils.isNotEmpty(formItemValueSingleChoice)) {
                                Observable.fromIterable(formItemValueSingleChoice!!)
                                    .filter(NewAddPointFilter)
                                    .subscribe(NewAddPointConsumer)
                            }
                        }
                        formItemDate.formFiledName.contains("is_resurrection_point") -> {
                            val formItemValueSingleChoice = formItemDate.formItemValueSingleChoice
                            if (CollectionUtils.isNotEmpty(formItemValueSingleChoice)) {
                                Observable.fromIterable(formItemValueSingleChoice!!)
                                    .filter(ResurrectionPointFilter)
                                    .subscribe(ResurrectionPointConsumer)
                            }
                        }
                        // known_hidden_num is blanked unconditionally, whatever its current
                        // default was.
                        formItemDate.formFiledName.contains("known_hidden_num") -> {
                            formItemDate.formItemValueDefault = ""
                        }
                        formItemDate.formFiledName.contains("is_newknow_point") -> {
                            val formItemValueSingleChoice = formItemDate.formItemValueSingleChoice
                            if (CollectionUtils.isNotEmpty(formItemValueSingleChoice)) {
                                // This is the one branch that uses the shared
                                // SelectedSingleChoicePredicate. Only options with isSelected true
                                // reach NewKnowPointConsumer; with no option selected, the
                                // consumer is never called.
                                Observable.fromIterable(formItemValueSingleChoice!!)
                                    .filter(SelectedSingleChoicePredicate)
                                    .subscribe(NewKnowPointConsumer)
                            }
                        }
                        formItemDate.formFiledName.contains("is_newadd_majorpoint") -> {
                            val formItemValueSingleChoice = formItemDate.formItemValueSingleChoice
                            if (CollectionUtils.isNotEmpty(formItemValueSingleChoice)) {
                                Observable.fromIterable(formItemValueSingleChoice!!)
                                    .filter(NewAddMajorPointFilter)
                                    .subscribe(NewAddMajorPointConsumer)
                            }
                        }
                        formItemDate.formFiledName.contains("is_havehighlocal") -> {
                            val formItemValueSingleChoice = formItemDate.formItemValueSingleChoice
                            if (CollectionUtils.isNotEmpty(formItemValueSingleChoice)) {
                                Observable.fromIterable(formItemValueSingleChoice!!)
                                    .filter(HighLocalFilter)
                                    .subscribe(HighLocalConsumer)
                            }
                        }
                        formItemDate.formFiledName.contains("threated_object") -> {
                            // Unlike its neighbours, threated_object is blanked only when the
                            // entity's threated_object is non-empty per ObjectUtils. Otherwise its
                            // default is left unchanged.
                            if (ObjectUtils.isNotEmpty(entity.threated_object)) {
                                formItemDate.formItemValueDefault = ""
                            }
                        }
                        // Branch order matters for the threat keys. "threated_object" is tested
                        // first, and "d_threat_property" contains neither "threat_num" nor
                        // "threat_people", so each of these names reaches its own branch.
                        formItemDate.formFiledName.contains("threat_num") -> {
                            formItemDate.formItemValueDefault = ""
                        }
                        formItemDate.formFiledName.contains("threat_people") -> {
                            formItemDate.formItemValueDefault = ""
                        }
                        formItemDate.formFiledName.contains("d_threat_property") -> {
                            formItemDate.formItemValueDefault = ""
                        }
                        // Because matching is by substring, any body field whose name contains
                        // "d_scope" is blanked here, not only a field named exactly d_scope.
                        formItemDate.formFiledName.contains("d_scope") -> {
                            formItemDate.formItemValueDefault = ""
                        }
                    }
                }
            }
        }

        // 处理建议
        if (CollectionUtils.isNotEmpty(suggestionList)) {
            for (formItemDate in suggestionList!!) {
                if (null != formItemDate.formFiledName) {
                    // The suggestion section has a single key, so a plain if takes the place of a
                    // when.
                    if (formItemDate.formFiledName.contains("str_suggest")) {
                        formItemDate.formItemValueDefault = ""
                    }
                }
            }
        }

        // 处理情况
        if (CollectionUtils.isNotEmpty(situationList)) {
            for (formItemDate in situationList!!) {
                if (null != formItemDate.formFiledName) {
                    when {
                        // Every situation key only blanks the default value; none of them touches
                        // choice options.
                        formItemDate.formFiledName.contains("is_warehousing") -> {
                            formItemDate.formItemValueDefault = ""
                        }
                        formItemDate.formFiledName.contains("str_handover") -> {
                            formItemDate.formItemValueDefault = ""
                        }
                        formItemDate.formFiledName.contains("is_focus") -> {
                            formItemDate.formItemValueDefault = ""
                        }
                        // "others" is matched as a substring, so a name like "str_others" is
                        // blanked too. It is checked last, so names that match an earlier key take
                        // that branch instead.
                        formItemDate.formFiledName.contains("others") -> {
                            formItemDate.formItemValueDefault = ""
                        }
                    }
                }
            }
        }

        // 处理报送信息
        if (CollectionUtils.isNotEmpty(messageList)) {
            for (formItemDate in messageList!!) {
                if (null != formItemDate.formFiledName) {
                    when {
                        // Every message key is blanked, for example a default of "13800000000"
                        // under fillperson_phone becomes "".
                        formItemDate.formFiledName.contains("creater") -> {
                            formItemDate.formItemValueDefault = ""
                        }
                        formItemDate.formFiledName.contains("fillreport_time") -> {
                            formItemDate.formItemValueDefault = ""
                        }
                        formItemDate.formFiledName.contains("fillperson_phone") -> {
                            formItemDate.formItemValueDefault = ""
                        }
                        formItemDate.formFiledName.contains("examination_date") -> {
                            formItemDate.formItemValueDefault = ""
                        }
                        formItemDate.formFiledName.contains("remark") -> {
                            formItemDate.formItemValueDefault = ""
                        }
                    }
                }
            }
        }

        // The map keys repeat the constructor parameter names. The values are the same list
        // objects edited above, and a null list stays null.
        val map = HashMap<String, List<FormItemData>?>()
        map["formHeadDataList"] = formHeadDataList
        map["formFootDataList"] = formFootDataList
        map["formBodyDataList"] = formBodyDataList
        map["suggestionList"] = suggestionList
        map["situationList"] = situationList
        map["messageList"] = messageList
        // This resumes the waiting coroutine with the map. run must execute only once, because a
        // second resume of the same continuation is rejected by kotlinx.coroutines with an
        // exception.
        continuation.resumeWith(Result.success(map))
    }
}
