/*
 * Fills a set of dynamic-form item lists from one hazard object entity and then hands the lists
 * back to a suspended coroutine. run walks six optional lists in a fixed order: head, foot, body,
 * suggestion, situation and message. For each item it picks a branch by a substring match on the
 * item's field name. Choice items are streamed through paired predicate and consumer objects:
 * first an unconditional pass, then a selection pass that depends on the entity's value. Text
 * items get formItemValueDefault set straight from the entity, and the same list objects are
 * returned through continuation.resume, which may happen only once per instance.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.obj.HiddenObjEntity
import com.torrerio.technicalsupportmodule.entity.response.FormItemData
import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice
import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice

import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import io.reactivex.rxjava3.core.Observable

import java.util.HashMap

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

/**
 * Holds the six form lists to fill, the entity that supplies the values and the continuation to
 * resume with the result. Any list may be null or empty; it is then skipped, but it is still
 * returned under its key. The lists are changed in place, so the caller sees the filled values
 * both through its own references and through the returned map.
 */
class ServerObjectToDynamicFormRunnable(
    private val formHeadDataList: List<FormItemData>?,
    private val formFootDataList: List<FormItemData>?,
    private val formBodyDataList: List<FormItemData>?,
    // 隐患上报系列数据
    private val suggestionList: List<FormItemData>?,
    private val situationList: List<FormItemData>?,
    private val messageList: List<FormItemData>?,
    private val continuation: CancellableContinuation<Map<String, List<FormItemData>?>>,
    private val hiddenObjEntity: HiddenObjEntity
) : Runnable {
    /**
     * Every step runs on the calling thread. The Observable chains below name no scheduler, so
     * each subscribe finishes all its emissions before it returns, and every change is done before
     * resume is called at the end. A continuation can be resumed only once, so run each instance
     * only once.
     */
    override fun run() {
        // The option lists are read as the List that FormItemData holds (RxJava's fromIterable
        // refuses null elements).
        // CollectionUtils.isNotEmpty is false for both null and empty lists, and that is what
        // makes the `!!` in the loop below safe.
        if (CollectionUtils.isNotEmpty(formHeadDataList)) { // 表头
            val entity: HiddenObjEntity = hiddenObjEntity
            for (formItemDate in formHeadDataList!!) {
                // Items with a null formFiledName are skipped. Inside apply, contains tests the
                // field name itself, so any name holding the key as a substring matches. Branches
                // are tried top to bottom, and only the first one that matches runs.
                formItemDate.formFiledName?.apply {
                    // 本次验证方式(室内核查,野外验证)
                    if (contains("is_outdoorverify")) {
                        val items: List<FormItemValueSingleChoice>? = formItemDate.formItemValueSingleChoice
                        // A null or empty option list skips both passes, so nothing is looked up
                        // or selected for this item.
                        if (CollectionUtils.isNotEmpty(items)) {
                            // 获取 value
                            Observable.fromIterable(items!!)
                                .filter(OutdoorVerifyPredicate)
                                .subscribe(OutdoorVerifyConsumer)
                            // 选中条目
                            if (entity.is_outdoorverify != null) {
                                // There are three cases. A null flag leaves the selection
                                // untouched, true runs the True predicate/consumer pair and false
                                // runs the False pair. At most one selection chain runs per item.
                                if (entity.is_outdoorverify == true) { // 第一种方式 野外验证
                                    // `items!!` above smart-casts this local val to non-null for
                                    // the rest of the block, so no second `!!` is needed here.
                                    Observable.fromIterable(items)
                                        .filter(OutdoorVerifyTruePredicate)
                                        .subscribe(OutdoorVerifyTrueConsumer)
                                } else { // 第二种方式 室内核查
                                    Observable.fromIterable(items)
                                        .filter(OutdoorVerifyFalsePredicate)
                                        .subscribe(OutdoorVerifyFalseConsumer)
                                }
                            }
                        }
                    } else if (contains("is_existchange")) { // 是否完成地形变化
                        // This follows the same two-pass order as the outdoor-verify branch. The
                        // unconditional pass over all options always comes before the selection
                        // pass, so the selection runs after whatever the first consumer did.
                        val items: List<FormItemValueSingleChoice>? = formItemDate.formItemValueSingleChoice
                        if (CollectionUtils.isNotEmpty(items)) {
                            // 获取 value (是否完成地形变化)
                            Observable.fromIterable(items!!)
                                .filter(ExistChangePredicate)
                                .subscribe(ExistChangeConsumer)
                            // 是否完成地形变化(选中状态)
                            if (entity.is_existchange != null) {
                                // Only a true or false flag reaches a selection chain; a null
                                // is_existchange keeps the options as the first pass left them.
                                if (entity.is_existchange == true) { // 已经完成地形变化
                                    Observable.fromIterable(items)
                                        .filter(ExistChangeTruePredicate)
                                        .subscribe(ExistChangeTrueConsumer)
                                } else { // 未完成地形变化
                                    Observable.fromIterable(items)
                                        .filter(ExistChangeFalsePredicate)
                                        .subscribe(ExistChangeFalseConsumer)
                                }
                            }
                        }
                    }
                }
            }
        }

        // Foot items are multiple-choice fields. Each branch runs an unconditional pass, and then,
        // only when the entity's string is non-empty, a pass whose predicate is built from the
        // entity.
        if (CollectionUtils.isNotEmpty(formFootDataList)) { // 表尾
            val entity: HiddenObjEntity = hiddenObjEntity
            for (formItemDate in formFootDataList!!) {
                formItemDate.formFiledName?.apply {
                    // Matching is by substring and the first hit wins. A field name containing
                    // several of these keys is handled only by the earliest branch in this chain.
                    if (contains("scope_level")) { // 受威胁对象范围级别
                        val items: List<FormItemValueMultipleChoice>? = formItemDate.formItemValueMultipleChoice
                        // A null or empty option list leaves this item completely untouched, even
                        // when the entity carries a scope_level.
                        if (CollectionUtils.isNotEmpty(items)) { // 处理多选问题 点赋值
                            // 获取 value
                            Observable.fromIterable(items!!)
                                .filter(ScopeLevelPredicate)
                                .subscribe(ScopeLevelConsumer)
                            // 选中条目
                            if (StringUtils.isNotEmpty(entity.scope_level)) {
                                // The predicate is constructed with the entity, so which options
                                // reach the consumer depends on the entity's data. A new predicate
                                // instance is made for every matching item.
                                Observable.fromIterable(items)
                                    .filter(ScopeLevelEntityPredicate(entity))
                                    .subscribe(ScopeLevelEntityConsumer)
                            }
                        }
                    } else if (contains("danger_level")) { // 危害程度
                        val items: List<FormItemValueMultipleChoice>? = formItemDate.formItemValueMultipleChoice
                        if (CollectionUtils.isNotEmpty(items)) { // 处理多选问题 点赋值
                            // 获取 value
                            Observable.fromIterable(items!!)
                                .filter(DangerLevelPredicate)
                                .subscribe(DangerLevelConsumer)
                            // 选中条目
                            if (StringUtils.isNotEmpty(entity.danger_level as String?)) {
                                Observable.fromIterable(items)
                                    .filter(DangerLevelEntityPredicate(entity))
                                    .subscribe(DangerLevelEntityConsumer)
                            }
                        }
                    } else if (contains("risked_level")) { // 威胁程度
                        val items: List<FormItemValueMultipleChoice>? = formItemDate.formItemValueMultipleChoice
                        if (CollectionUtils.isNotEmpty(items)) {
                            // 获取 value
                            Observable.fromIterable(items!!)
                                .filter(RiskedLevelPredicate)
                                .subscribe(RiskedLevelConsumer)
                            // 选中条目
                            if (StringUtils.isNotEmpty(entity.risked_level)) {
                                // An empty risked_level is treated the same as a missing one: no
                                // option goes through the entity-based selection.
                                Observable.fromIterable(items)
                                    .filter(RiskedLevelEntityPredicate(entity))
                                    .subscribe(RiskedLevelEntityConsumer)
                            }
                        }
                    } else if (contains("stable_type")) { // 稳定程度
                        val items: List<FormItemValueMultipleChoice>? = formItemDate.formItemValueMultipleChoice
                        if (CollectionUtils.isNotEmpty(items)) {
                            // 获取 value
                            Observable.fromIterable(items!!)
                                .filter(StableTypePredicate)
                                .subscribe(StableTypeConsumer)
                            // 选中条目
                            if (StringUtils.isNotEmpty(entity.stable_type)) {
                                // The selection pass runs only for a non-empty stable_type; the
                                // unconditional pass above has already run either way.
                                Observable.fromIterable(items)
                                    .filter(StableTypeEntityPredicate(entity))
                                    .subscribe(StableTypeEntityConsumer)
                            }
                        }
                    } else if (contains("urgent_type")) { // 紧迫程度
                        val items: List<FormItemValueMultipleChoice>? = formItemDate.formItemValueMultipleChoice
                        if (CollectionUtils.isNotEmpty(items)) {
                            // 获取 value
                            Observable.fromIterable(items!!)
                                .filter(UrgentTypePredicate)
                                .subscribe(UrgentTypeConsumer)
                            // 选中条目
                            if (StringUtils.isNotEmpty(entity.urgent_type as String?)) {
                                Observable.fromIterable(items)
                                    .filter(UrgentTypeEntityPredicate(entity))
                                    .subscribe(UrgentTypeEntityConsumer)
                            }
                        }
                    }
                }
            }
        }

        // Body items mix single-choice, multiple-choice and plain value fields. The plain ones
        // near the end of the chain write formItemValueDefault directly, without any Observable
        // pass.
        if (CollectionUtils.isNotEmpty(formBodyDataList)) {
            val entity: HiddenObjEntity = hiddenObjEntity
            for (formItemDate in formBodyDataList!!) {
                formItemDate.formFiledName?.apply {
                    if (contains("is_verify_dangepoint")) { // 是否实地面查
                        val items: List<FormItemValueSingleChoice>? = formItemDate.formItemValueSingleChoice
                        if (CollectionUtils.isNotEmpty(items)) {
                            Observable.fromIterable(items!!)
                                .filter(VerifyDangerPointPredicate)
                                .subscribe(VerifyDangerPointConsumer)

                            // A null flag skips selection; otherwise true and false each run their
                            // own filter and consumer pair over the same options.
                            if (entity.is_verify_dangepoint != null) {
                                if (entity.is_verify_dangepoint == true) { // 是
                                    Observable.fromIterable(items)
                                        .filter(VerifyDangerPointTruePredicate)
                                        .subscribe(VerifyDangerPointTrueConsumer)
                                } else { // 否
                                    Observable.fromIterable(items)
                                        .filter(VerifyDangerPointFalsePredicate)
                                        .subscribe(VerifyDangerPointFalseConsumer)
                                }
                            }
                        }
                    } else if (contains("outdoor_checktype")) { // 发现灾害隐患的主要类型
                        val items: List<FormItemValueMultipleChoice>? = formItemDate.formItemValueMultipleChoice
                        if (CollectionUtils.isNotEmpty(items)) {
                            Observable.fromIterable(items!!)
                                .filter(OutdoorChecktypePredicate)
                                .subscribe(OutdoorChecktypeConsumer)

                            // The unit suffix and the scope selection happen only when
                            // outdoor_checktype is a non-empty string. Otherwise the "d_scope"
                            // item's label stays as it was.
                            if (StringUtils.isNotEmpty(entity.outdoor_checktype as String?)) {
                                // This requires formBodyDataList to contain an item whose
                                // formFiledName equals "d_scope" exactly; otherwise first throws
                                // NoSuchElementException and run stops before resume. Unlike the
                                // branches, this is an equality test, not a substring test.
                                val outdoorChecktypeItem: FormItemData = formBodyDataList.first {
                                    it.formFiledName == "d_scope"
                                }

                                // Each known hazard type adds a unit suffix to the scope label.
                                // The first three types get "(10⁴m³)", the next two "(km²)" and
                                // the last "(m)"; any other value leaves the name unchanged. For
                                // example, "地裂缝" turns a label "规模" into "规模(m)".
                                when (entity.outdoor_checktype) {
                                    "滑坡" -> {
                                        // The suffix is appended to the current name. Running
                                        // again over the same FormItemData objects therefore adds
                                        // a second suffix.
                                        outdoorChecktypeItem.formItemName += "(10⁴m³)"
                                    }
                                    "崩塌" -> {
                                        outdoorChecktypeItem.formItemName += "(10⁴m³)"
                                    }
                                    "泥石流" -> {
                                        outdoorChecktypeItem.formItemName += "(10⁴m³)"
                                    }
                                    "地面塌陷" -> {
                                        outdoorChecktypeItem.formItemName += "(km²)"
                                    }
                                    "地面沉降" -> {
                                        outdoorChecktypeItem.formItemName += "(km²)"
                                    }
                                    "地裂缝" -> {
                                        outdoorChecktypeItem.formItemName += "(m)"
                                    }
                                }

                                // This selection runs after the label change, so it sees the item
                                // list with the suffixed "d_scope" name already in place.
                                Observable.fromIterable(items)
                                    .filter(OutdoorChecktypeScopePredicate(entity))
                                    .subscribe(OutdoorChecktypeScopeConsumer)
                            }
                        }
                    } else if (contains("is_newadd_point")) { // 是否为新增灾害隐患点
                        val items: List<FormItemValueSingleChoice>? = formItemDate.formItemValueSingleChoice
                        if (CollectionUtils.isNotEmpty(items)) {
                            Observable.fromIterable(items!!)
                                .filter(NewaddPointPredicate)
                                .subscribe(NewaddPointConsumer)

                            // Same three-way split as the other yes/no fields: null skips, true
                            // selects through the True pair, false through the False pair.
                            if (entity.is_newadd_point != null) {
                                if (entity.is_newadd_point == true) {
                                    Observable.fromIterable(items)
                                        .filter(NewaddPointTruePredicate)
                                        .subscribe(NewaddPointTrueConsumer)
                                } else {
                                    Observable.fromIterable(items)
                                        .filter(NewaddPointFalsePredicate)
                                        .subscribe(NewaddPointFalseConsumer)
                                }
                            }
                        }
                    } else if (contains("is_resurrection_point")) { // 是否为死灰复燃的隐患点
                        val items: List<FormItemValueSingleChoice>? = formItemDate.formItemValueSingleChoice
                        if (CollectionUtils.isNotEmpty(items)) {
                            Observable.fromIterable(items!!)
                                .filter(ResurrectionPointPredicate)
                                .subscribe(ResurrectionPointConsumer)

                            // The selection pass runs only when the entity recorded a value; a
                            // null is_resurrection_point leaves the options as the first pass left
                            // them.
                            if (entity.is_resurrection_point != null) {
                                if (entity.is_resurrection_point == true) { // 是
                                    Observable.fromIterable(items)
                                        .filter(ResurrectionPointTruePredicate)
                                        .subscribe(ResurrectionPointTrueConsumer)
                                } else { // 否
                                    Observable.fromIterable(items)
                                        .filter(ResurrectionPointFalsePredicate)
                                        .subscribe(ResurrectionPointFalseConsumer)
                                }
                            }
                        }
                    } else if (contains("known_hidden_num")) { // 已知灾害隐患数量
                        // The value is copied straight from the entity, with no emptiness check
                        // and no "" fallback like the threat fields below. A missing count passes
                        // through unchanged.
                        formItemDate.formItemValueDefault = entity.known_hidden_num
                    } else if (contains("is_newknow_point")) { // 已知灾害隐患数量变化
                        val items: List<FormItemValueSingleChoice>? = formItemDate.formItemValueSingleChoice
                        if (CollectionUtils.isNotEmpty(items)) {
                            Observable.fromIterable(items!!)
                                .filter(NewknowPointPredicate)
                                .subscribe(NewknowPointConsumer)

                            if (entity.is_newknow_point != null) {
                                // `as Boolean` after the null check works like `== true` here:
                                // true selects the True pair and false the False pair.
                                if (entity.is_newknow_point as Boolean) { // 增加
                                    Observable.fromIterable(items)
                                        .filter(NewknowPointTruePredicate)
                                        .subscribe(NewknowPointTrueConsumer)
                                } else { // 减少
                                    Observable.fromIterable(items)
                                        .filter(NewknowPointFalsePredicate)
                                        .subscribe(NewknowPointFalseConsumer)
                                }
                            }
                        }
                    } else if (contains("is_newadd_majorpoint")) { // 是否新增重要防护对象（新增，无）
                        val items: List<FormItemValueSingleChoice>? = formItemDate.formItemValueSingleChoice
                        if (CollectionUtils.isNotEmpty(items)) {
                            Observable.fromIterable(items!!)
                                .filter(NewaddMajorPointPredicate)
                                .subscribe(NewaddMajorPointConsumer)

                            // A null is_newadd_majorpoint makes no selection; true and false each
                            // run their own chain.
                            if (entity.is_newadd_majorpoint != null) {
                                if (entity.is_newadd_majorpoint == true) { // 是
                                    Observable.fromIterable(items)
                                        .filter(NewaddMajorPointTruePredicate)
                                        .subscribe(NewaddMajorPointTrueConsumer)
                                } else {
                                    Observable.fromIterable(items)
                                        .filter(NewaddMajorPointFalsePredicate)
                                        .subscribe(NewaddMajorPointFalseConsumer)
                                }
                            }
                        }
                    } else if (contains("is_havehighlocal")) { // 是否有明显致灾条件变化（降雨量，其他）
                        val items: List<FormItemValueSingleChoice>? = formItemDate.formItemValueSingleChoice
                        if (CollectionUtils.isNotEmpty(items)) {
                            Observable.fromIterable(items!!)
                                .filter(HighLocalPredicate)
                                .subscribe(HighLocalConsumer)

                            // This uses the same null, true and false split; the flag picks which
                            // of the two predicate/consumer pairs runs.
                            if (entity.is_havehighlocal != null) {
                                if (entity.is_havehighlocal == true) { // 降雨量
                                    Observable.fromIterable(items)
                                        .filter(HighLocalTruePredicate)
                                        .subscribe(HighLocalTrueConsumer)
                                } else { // 其他
                                    Observable.fromIterable(items)
                                        .filter(HighLocalFalsePredicate)
                                        .subscribe(HighLocalFalseConsumer)
                                }
                            }
                        }
                    } else if (contains("threated_object")) { // 影响(或威胁)对象（威胁对象名称框）
                        // When threated_object is empty, formItemValueDefault keeps whatever value
                        // it already had. It is not reset to "" the way threat_num is below.
                        if (ObjectUtils.isNotEmpty(entity.threated_object)) {
                            formItemDate.formItemValueDefault = entity.threated_object.toString()
                        }
                    } else if (contains("threat_num")) { // 受威胁户数（威胁对象名称框）
                        // Null becomes ""; any other value is written with toString, so 12 gives
                        // "12".
                        formItemDate.formItemValueDefault = if (entity.threat_num != null) entity.threat_num.toString() else ""
                    } else if (contains("threat_people")) { // 受威胁人数（威胁对象名称框）
                        // This uses the same null-to-empty rule as threat_num, applied to the
                        // number of threatened people.
                        formItemDate.formItemValueDefault = if (entity.threat_people != null) entity.threat_people.toString() else ""
                    } else if (contains("d_threat_property")) { // 可能毁坏的财产（万元）（外业录入框）
                        // A null property value gives ""; otherwise the value's toString is used.
                        formItemDate.formItemValueDefault = if (entity.d_threat_property != null) entity.d_threat_property.toString() else ""
                    } else if (contains("d_scope")) { // 规模（外业录入框）
                        // Only strictly positive scopes are shown. Null, 0 or a negative value all
                        // give "", and a positive value is written with toString. This is the same
                        // item whose label may have been suffixed above.
                        formItemDate.formItemValueDefault = if (entity.d_scope != null && entity.d_scope!! > 0) entity.d_scope.toString() else ""
                    }
                }
            }
        }

        // The suggestion list recognises one field only; any other item in it is left untouched.
        if (CollectionUtils.isNotEmpty(suggestionList)) {
            val entity: HiddenObjEntity = hiddenObjEntity
            for (formItemDate in suggestionList!!) {
                formItemDate.formFiledName?.apply {
                    if (contains("str_suggest")) { // 防灾减灾措施及使用建议
                        // Null and empty are both turned into "", so this default is never left
                        // null.
                        formItemDate.formItemValueDefault = if (StringUtils.isNotEmpty(entity.str_suggest)) {
                            entity.str_suggest
                        } else ""
                    }
                }
            }
        }

        // Situation fields are plain text. Each recognised field gets the entity's string, or ""
        // when that string is null or empty. Because matching is by substring and "others" is
        // tested last, a name that also contains an earlier key is claimed by that earlier branch.
        if (CollectionUtils.isNotEmpty(situationList)) {
            val entity: HiddenObjEntity = hiddenObjEntity
            for (formItemDate in situationList!!) {
                formItemDate.formFiledName?.apply {
                    if (contains("is_warehousing")) { // 是否已入库
                        formItemDate.formItemValueDefault = if (StringUtils.isNotEmpty(entity.is_warehousing)) {
                            entity.is_warehousing
                        } else ""
                    } else if (contains("str_handover")) { // 交接情况
                        formItemDate.formItemValueDefault = if (StringUtils.isNotEmpty(entity.str_handover)) {
                            entity.str_handover
                        } else ""
                    } else if (contains("is_focus")) { // 是否属于专群监测重点隐患点
                        // True gives "是", while false and null both give "". The form cannot tell
                        // a false flag apart from a missing one.
                        formItemDate.formItemValueDefault = if (entity.is_focus != null) {
                            if (entity.is_focus == true) "是" else ""
                        } else ""
                    } else if (contains("others")) { // 备注
                        formItemDate.formItemValueDefault = if (StringUtils.isNotEmpty(entity.others)) {
                            entity.others
                        } else ""
                    }
                }
            }
        }

        // Message fields follow the same rule as the situation fields: the entity's string when
        // non-empty, otherwise "".
        if (CollectionUtils.isNotEmpty(messageList)) {
            val entity: HiddenObjEntity = hiddenObjEntity
            for (formItemDate in messageList!!) {
                formItemDate.formFiledName?.apply {
                    // Any field name containing "creater" matches here first, before the time and
                    // phone keys are tested.
                    if (contains("creater")) { // 填报人
                        formItemDate.formItemValueDefault = if (StringUtils.isNotEmpty(entity.creater)) {
                            entity.creater
                        } else ""
                    } else if (contains("fillreport_time")) { // 填报时间
                        formItemDate.formItemValueDefault = if (StringUtils.isNotEmpty(entity.fillreport_time)) {
                            entity.fillreport_time
                        } else ""
                    } else if (contains("fillperson_phone")) { // 填报人联系方式
                        formItemDate.formItemValueDefault = if (StringUtils.isNotEmpty(entity.fillperson_phone)) {
                            entity.fillperson_phone
                        } else ""
                    } else if (contains("examination_date")) { // 隐患核查接受时间
                        formItemDate.formItemValueDefault = if (StringUtils.isNotEmpty(entity.examination_date)) {
                            entity.examination_date
                        } else ""
                    } else if (contains("remark")) { // 备注
                        // "remark" is tested last, so a field whose name also contains one of the
                        // earlier keys never reaches this branch.
                        formItemDate.formItemValueDefault = if (StringUtils.isNotEmpty(entity.remark)) {
                            entity.remark
                        } else ""
                    }
                }
            }
        }

        // 返回数据
        val resultMap: HashMap<String, List<FormItemData>?> = hashMapOf(
            "formHeadDataList" to formHeadDataList,
            "formFootDataList" to formFootDataList,
            "formBodyDataList" to formBodyDataList,
            "suggestionList" to suggestionList,
            "situationList" to situationList,
            "messageList" to messageList
        )
        // Resumes the suspended coroutine with the map. Null lists appear as null values under
        // their keys, and the map holds the same list objects filled above. If the continuation
        // was already cancelled, the resume is ignored; a second resume on the same continuation
        // throws IllegalStateException.
        continuation.resume(resultMap)
    }
}
