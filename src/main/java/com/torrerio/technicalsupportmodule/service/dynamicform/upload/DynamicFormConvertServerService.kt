/*
 * Converts between the dynamic form's item lists and a HiddenObjEntity sent to the server as JSON,
 * and starts the reverse conversion on background threads. The two forward methods change the
 * passed entity in place. Each one walks its lists by index, matches an item when its
 * formFiledName contains a field key, and copies the item's value into the matching property. That
 * value is text, the first selected option, a Boolean taken from whether that option is "是", or a
 * parsed number. Both then return GsonUtils.beanToString of the entity. The message-only method
 * always clears every inspection field to null. The full method clears them only when the body
 * list has exactly one item; otherwise it reads the foot, body, suggestion and situation lists in
 * that order. The suspend methods pass the lists and their continuation to task objects run on a
 * new Thread, and the caller stays suspended until that continuation is resumed.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import android.content.Context
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.technicalsupportmodule.entity.obj.*
import com.torrerio.technicalsupportmodule.entity.response.FormItemData
import dev.utils.common.CollectionUtils
import dev.utils.common.StringUtils
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * @Description:    表单来源于动态表单实体,数据源来自服务器,上传至服务器实体
 */
class DynamicFormConvertServerService(private val mContext: Context) : AppService(mContext) {
    /*--------------------------------------------------- 将简略动态表单内容填充到对象实体表 ------------------------------------------------*/
    /**
     * 将简略动态表单内容填充到对象实体表
     */
    fun messageFormToServerObject(
        hiddenObjEntity: HiddenObjEntity,
        formMessageDataList: List<FormItemData>
    ): String {
        // 填报信息
        if (CollectionUtils.isNotEmpty(formMessageDataList)) {
            // Observable.range emits the indices 0 to size-1 with no scheduler given, so the loop
            // runs on the calling thread and ends before the fields below are cleared and the JSON
            // is built. Matching uses contains, and the first branch that matches wins, so the
            // order of the else-if chain decides which property a field name fills.
            Observable.range(0, formMessageDataList.size).subscribe { title ->
                if (formMessageDataList[title].formFiledName.contains("creater")) {
                    // 填报人姓名
                    hiddenObjEntity.creater =
                        if (StringUtils.isNotEmpty(formMessageDataList[title].formItemValueDefault)) {
                            // toString is reached only after the non-empty check, so the stored
                            // text is the user's input unchanged.
                            formMessageDataList[title].formItemValueDefault.toString()
                        } else {
                            // Blank or missing input stores null, never an empty string, so a
                            // property filled earlier is overwritten with null.
                            null
                        }
                } else if (formMessageDataList[title].formFiledName.contains("fillreport_time")) {
                    // 填报时间
                    hiddenObjEntity.fillreport_time =
                        if (StringUtils.isNotEmpty(formMessageDataList[title].formItemValueDefault)) {
                            // Kept as plain text; no date format is checked or converted here.
                            formMessageDataList[title].formItemValueDefault.toString()
                        } else {
                            // An empty time clears fillreport_time on the entity.
                            null
                        }
                } else if (formMessageDataList[title].formFiledName.contains("fillperson_phone")) {
                    // 填报人手机
                    hiddenObjEntity.fillperson_phone =
                        if (StringUtils.isNotEmpty(formMessageDataList[title].formItemValueDefault)) {
                            // The phone number is stored as entered, with no format check.
                            formMessageDataList[title].formItemValueDefault.toString()
                        } else {
                            null
                        }
                } else if (formMessageDataList[title].formFiledName.contains("examination_date")) {
                    // 排查日期
                    hiddenObjEntity.examination_date =
                        if (StringUtils.isNotEmpty(formMessageDataList[title].formItemValueDefault)) {
                            // Like fillreport_time, the date stays the raw string from the form.
                            formMessageDataList[title].formItemValueDefault.toString()
                        } else {
                            null
                        }
                } else if (formMessageDataList[title].formFiledName.contains("remark")) {
                    // 备注
                    hiddenObjEntity.remark =
                        if (StringUtils.isNotEmpty(formMessageDataList[title].formItemValueDefault)) {
                            // A field name matches here only if it contains none of the four keys
                            // tested above.
                            formMessageDataList[title].formItemValueDefault.toString()
                        } else {
                            // An empty remark is sent as null.
                            null
                        }
                }
            }
        }
        // 外管一般监控是否排查
        hiddenObjEntity.set_existchange(null)
        // 是否排查隐患点
        hiddenObjEntity.set_verify_dangepoint(null)
        // 风险点类型（室外新增）
        hiddenObjEntity.outdoor_checktype = null
        // 是否新增风险点（室外新增）
        hiddenObjEntity.set_newadd_point(null)
        // 是否复活点
        hiddenObjEntity.set_resurrection_point(null)
        // 已知隐患点
        hiddenObjEntity.known_hidden_num = null
        // 是否新发现点（室外）
        hiddenObjEntity.set_newknow_point(null)
        // 是否新增重大风险点
        hiddenObjEntity.set_newadd_majorpoint(null)
        // 是否存在高压电杆
        hiddenObjEntity.set_havehighlocal(null)
        // 受威胁对象
        hiddenObjEntity.threated_object = null
        // 受威胁对象数量
        hiddenObjEntity.threat_num = null
        // 受威胁人员数量
        hiddenObjEntity.threat_people = null
        // 受威胁对象权属
        hiddenObjEntity.d_threat_property = null
        // 受威胁范围
        hiddenObjEntity.d_scope = null
        // 范围等级
        hiddenObjEntity.scope_level = null
        // 危险等级
        hiddenObjEntity.danger_level = null
        // 风险等级（综合判断结果）
        hiddenObjEntity.risked_level = null
        // 治理类型稳治
        hiddenObjEntity.stable_type = null
        // 治理类型急治
        hiddenObjEntity.urgent_type = null
        // 治理建议
        hiddenObjEntity.str_suggest = null
        // 档案入库
        hiddenObjEntity.set_warehousing(null)
        // 移交情况
        hiddenObjEntity.str_handover = null
        // 是否纳入重点关注点
        hiddenObjEntity.set_focus(null)
        // 其他
        hiddenObjEntity.others = null
        // The entity the caller passed has been changed too, so it keeps the copied message fields
        // and all the nulled inspection fields after this returns.
        return GsonUtils.beanToString(hiddenObjEntity)
    }

    /*------------------------------------------------------------- 上传至服务器表单实体 ------------------------------------------------------------*/
    /**
     * 上传至服务器表单实体
     */
    fun dynamicFormToServerObject(
        hiddenObjEntity: HiddenObjEntity,
        formHeadDataList: List<FormItemData>?,
        formFootDataList: List<FormItemData>?,
        formBodyDataList: List<FormItemData>,
        formSuggestDataList: List<FormItemData>?,
        formSituationDataList: List<FormItemData>,
        formMessageDataList: List<FormItemData>,
        shootingTime: String?,
        address: String,
    ): String {
        // 详细地址
        if (StringUtils.isNotEmpty(address)) {
            // An empty address leaves any concrete_address already on the entity as it was, rather
            // than clearing it.
            hiddenObjEntity.concrete_address = address
        }
        // 巡检信息
        if (CollectionUtils.isNotEmpty(formHeadDataList)) {
            // The head list holds the two yes/no inspection questions. Each one is read from its
            // single-choice options.
            Observable.range(0, formHeadDataList!!.size).subscribe { title ->
                if (formHeadDataList[title].formFiledName.contains("is_outdoorverify")) {
                    // If the option list is empty, set_outdoorverify is not called and the entity
                    // keeps its earlier value. If it has options but none is selected, null is
                    // passed. For example, options [是 unselected, 否 selected] give false.
                    if (CollectionUtils.isNotEmpty(formHeadDataList[title].formItemValueSingleChoice)) {
                        // 第一个选中项，无选中项时为 null
                        val isVerify = formHeadDataList[title].formItemValueSingleChoice!!
                            .firstOrNull { it.isSelected == true }?.let { it.optionsValue == "是" }
                        // 是否已验证重大隐患点
                        hiddenObjEntity.set_outdoorverify(isVerify)
                    }
                } else if (formHeadDataList[title].formFiledName.contains("is_existchange")) {
                    // This follows the same rule as is_outdoorverify: no options means no change,
                    // no selection means null, and a selected "是" means true.
                    if (CollectionUtils.isNotEmpty(formHeadDataList[title].formItemValueSingleChoice)) {
                        // isSelected == true treats a null isSelected as unselected. Any selected
                        // value other than "是" gives false.
                        val isExist = formHeadDataList[title].formItemValueSingleChoice!!
                            .firstOrNull { it.isSelected == true }?.let { it.optionsValue == "是" }
                        // 外管一般监控是否排查
                        hiddenObjEntity.set_existchange(isExist)
                    }
                }
            }
        }
        // 排查对象信息
        if (CollectionUtils.isNotEmpty(formBodyDataList)) {
            // A body list of exactly one item means nothing was inspected. The method then sets
            // verify_dangepoint to false, not null, clears every detail field, and skips the foot,
            // suggestion and situation lists. Only the message list below is still applied.
            if (formBodyDataList.size == 1) {
                // 是否排查隐患点
                hiddenObjEntity.set_verify_dangepoint(false)
                // 风险点类型（室外新增）
                hiddenObjEntity.outdoor_checktype = null
                // 是否新增风险点（室外新增）
                hiddenObjEntity.set_newadd_point(null)
                // 是否复活点
                hiddenObjEntity.set_resurrection_point(null)
                // 已知隐患点数量
                hiddenObjEntity.known_hidden_num = null
                // 是否新发现点（室外）
                hiddenObjEntity.set_newknow_point(null)
                // 是否新增重大风险点
                hiddenObjEntity.set_newadd_majorpoint(null)
                // 是否存在高压电杆
                hiddenObjEntity.set_havehighlocal(null)
                // 受威胁对象
                hiddenObjEntity.threated_object = null
                // 受威胁对象数量
                hiddenObjEntity.threat_num = null
                // 受威胁人员数量
                hiddenObjEntity.threat_people = null
                // 受威胁对象权属
                hiddenObjEntity.d_threat_property = null
                // 受威胁范围
                hiddenObjEntity.d_scope = null
                // 范围等级
                hiddenObjEntity.scope_level = null
                // 危险等级
                hiddenObjEntity.danger_level = null
                // 风险等级（综合判断结果）
                hiddenObjEntity.risked_level = null
                // 治理类型稳治
                hiddenObjEntity.stable_type = null
                // 治理类型急治
                hiddenObjEntity.urgent_type = null
                // 治理建议
                hiddenObjEntity.str_suggest = null
                // 档案入库
                hiddenObjEntity.set_warehousing(null)
                // 移交情况
                hiddenObjEntity.str_handover = null
                // 是否纳入重点关注点
                hiddenObjEntity.set_focus(null)
                // 其他
                hiddenObjEntity.others = null
            } else {
                // 排查风险点
                if (CollectionUtils.isNotEmpty(formFootDataList)) {
                    // Each foot field reads from formItemValueMultipleChoice but keeps only the
                    // first selected optionsValue. For example, [A unselected, B selected, C
                    // selected] stores "B". An empty option list leaves the property unchanged,
                    // and a list with nothing selected stores null.
                    Observable.range(0, formFootDataList!!.size).subscribe { body ->
                        if (formFootDataList[body].formFiledName.contains("scope_level")) {
                            // scope_level is the only foot key containing that text, so the order
                            // of this chain does not matter for these five keys.
                            if (CollectionUtils.isNotEmpty(formFootDataList[body].formItemValueMultipleChoice)) {
                                // 范围等级
                                hiddenObjEntity.scope_level = formFootDataList[body].formItemValueMultipleChoice!!
                                    .firstOrNull { it.isSelected == true }?.optionsValue
                            }
                        } else if (formFootDataList[body].formFiledName.contains("danger_level")) {
                            // The danger level is kept as the option's text, not converted to a
                            // number or enum.
                            if (CollectionUtils.isNotEmpty(formFootDataList[body].formItemValueMultipleChoice)) {
                                // 危险等级
                                hiddenObjEntity.danger_level = formFootDataList[body].formItemValueMultipleChoice!!
                                    .firstOrNull { it.isSelected == true }?.optionsValue
                            }
                        } else if (formFootDataList[body].formFiledName.contains("risked_level")) {
                            // Taken from its own form field; it is not worked out from scope_level
                            // and danger_level here.
                            if (CollectionUtils.isNotEmpty(formFootDataList[body].formItemValueMultipleChoice)) {
                                // 风险等级（综合判断结果）
                                hiddenObjEntity.risked_level = formFootDataList[body].formItemValueMultipleChoice!!
                                    .firstOrNull { it.isSelected == true }?.optionsValue
                            }
                        } else if (formFootDataList[body].formFiledName.contains("stable_type")) {
                            // stable_type and urgent_type are read on their own, so both can be
                            // set at once.
                            if (CollectionUtils.isNotEmpty(formFootDataList[body].formItemValueMultipleChoice)) {
                                // 治理类型稳治
                                hiddenObjEntity.stable_type = formFootDataList[body].formItemValueMultipleChoice!!
                                    .firstOrNull { it.isSelected == true }?.optionsValue
                            }
                        } else if (formFootDataList[body].formFiledName.contains("urgent_type")) {
                            // If no urgent option is selected but options exist, urgent_type
                            // becomes null.
                            if (CollectionUtils.isNotEmpty(formFootDataList[body].formItemValueMultipleChoice)) {
                                // 治理类型急治
                                hiddenObjEntity.urgent_type = formFootDataList[body].formItemValueMultipleChoice!!
                                    .firstOrNull { it.isSelected == true }?.optionsValue
                            }
                        }
                    }
                }
                // 检查隐患点类型（排查对象信息）
                if (CollectionUtils.isNotEmpty(formBodyDataList)) {
                    // The body loop runs after the foot loop. Its isNotEmpty check always passes
                    // here, because the outer branch already needs more than one item.
                    Observable.range(0, formBodyDataList.size).subscribe { body ->
                        if (formBodyDataList[body].formFiledName.contains("is_verify_dangepoint")) {
                            // The answer is the first selected option compared with "是". Several
                            // selected options cannot give more than one value.
                            if (CollectionUtils.isNotEmpty(formBodyDataList[body].formItemValueSingleChoice)) {
                                // 是否排查隐患点
                                val isVerifyDangePoint = formBodyDataList[body].formItemValueSingleChoice!!
                                    .firstOrNull { it.isSelected == true }?.let { it.optionsValue == "是" }
                                // null here means the question had options but none was selected.
                                hiddenObjEntity.set_verify_dangepoint(isVerifyDangePoint)
                            }
                        } else if (formBodyDataList[body].formFiledName.contains("outdoor_checktype")) {
                            // Single-valued like the foot fields: only the first selected option's
                            // value is stored.
                            if (CollectionUtils.isNotEmpty(formBodyDataList[body].formItemValueMultipleChoice)) {
                                // 风险点类型（室外新增）
                                hiddenObjEntity.outdoor_checktype = formBodyDataList[body].formItemValueMultipleChoice!!
                                    .firstOrNull { it.isSelected == true }?.optionsValue
                            }
                        } else if (formBodyDataList[body].formFiledName.contains("is_newadd_point")) {
                            // The same yes/no rule applies; the result also controls the clearing
                            // of known_hidden_num after this loop.
                            if (CollectionUtils.isNotEmpty(formBodyDataList[body].formItemValueSingleChoice)) {
                                // 是否新增风险点（室外新增）
                                val isAdd = formBodyDataList[body].formItemValueSingleChoice!!
                                    .firstOrNull { it.isSelected == true }?.let { it.optionsValue == "是" }
                                // When this ends up true, known_hidden_num is cleared after the
                                // loop, even if the form had a value for it.
                                hiddenObjEntity.set_newadd_point(isAdd)
                            }
                        } else if (formBodyDataList[body].formFiledName.contains("is_resurrection_point")) {
                            // Empty options keep the entity's earlier value.
                            if (CollectionUtils.isNotEmpty(formBodyDataList[body].formItemValueSingleChoice)) {
                                // 是否复活点
                                val isResurrection = formBodyDataList[body].formItemValueSingleChoice!!
                                    .firstOrNull { it.isSelected == true }?.let { it.optionsValue == "是" }
                                // true only if the first selected option is exactly "是".
                                hiddenObjEntity.set_resurrection_point(isResurrection)
                            }
                        } else if (formBodyDataList[body].formFiledName.contains("known_hidden_num")) {
                            // 已知隐患点数量
                            hiddenObjEntity.known_hidden_num =
                                if (StringUtils.isNotEmpty(formBodyDataList[body].formItemValueDefault)) {
                                    // The count is kept as a string here, while threat_num and
                                    // threat_people are parsed to Int.
                                    formBodyDataList[body].formItemValueDefault.toString()
                                } else {
                                    // An empty count becomes null, not "0".
                                    null
                                }
                        } else if (formBodyDataList[body].formFiledName.contains("is_newknow_point")) {
                            // Tested after is_resurrection_point, so a name containing both keys
                            // would fill only the earlier one.
                            if (CollectionUtils.isNotEmpty(formBodyDataList[body].formItemValueSingleChoice)) {
                                // 是否新发现点（室外）
                                val isNewknow = formBodyDataList[body].formItemValueSingleChoice!!
                                    .firstOrNull { it.isSelected == true }?.let { it.optionsValue == "是" }
                                // null when the options exist but none is selected.
                                hiddenObjEntity.set_newknow_point(isNewknow)
                            }
                        } else if (formBodyDataList[body].formFiledName.contains("is_newadd_majorpoint")) {
                            // "is_newadd_point" is not a substring of "is_newadd_majorpoint", so
                            // the earlier branch cannot catch this field.
                            if (CollectionUtils.isNotEmpty(formBodyDataList[body].formItemValueSingleChoice)) {
                                // 是否新增重大风险点
                                val isNewaddMajorpoint = formBodyDataList[body].formItemValueSingleChoice!!
                                    .firstOrNull { it.isSelected == true }?.let { it.optionsValue == "是" }
                                // The yes/no rule here is the same as for is_newadd_point.
                                hiddenObjEntity.set_newadd_majorpoint(isNewaddMajorpoint)
                            }
                        } else if (formBodyDataList[body].formFiledName.contains("is_havehighlocal")) {
                            // Empty options leave havehighlocal unchanged.
                            if (CollectionUtils.isNotEmpty(formBodyDataList[body].formItemValueSingleChoice)) {
                                // 是否存在高压电杆
                                val isHavehigh = formBodyDataList[body].formItemValueSingleChoice!!
                                    .firstOrNull { it.isSelected == true }?.let { it.optionsValue == "是" }
                                // false for any selected value other than "是".
                                hiddenObjEntity.set_havehighlocal(isHavehigh)
                            }
                        } else if (formBodyDataList[body].formFiledName.contains("threated_object")) {
                            // 受威胁对象
                            hiddenObjEntity.threated_object =
                                if (StringUtils.isNotEmpty(formBodyDataList[body].formItemValueDefault)) {
                                    // Free text, stored unchanged.
                                    formBodyDataList[body].formItemValueDefault.toString()
                                } else {
                                    // A blank entry clears threated_object.
                                    null
                                }
                        } else if (formBodyDataList[body].formFiledName.contains("threat_num")) {
                            // 受威胁对象数量
                            hiddenObjEntity.threat_num =
                                if (StringUtils.isNotEmpty(formBodyDataList[body].formItemValueDefault)) {
                                    // The text must be an integer string. For example, "12"
                                    // becomes 12, while text such as "12.5" or "abc" gives
                                    // null.
                                    formBodyDataList[body].formItemValueDefault!!.toIntOrNull()
                                } else {
                                    // An empty count is null rather than 0.
                                    null
                                }
                        } else if (formBodyDataList[body].formFiledName.contains("threat_people")) {
                            // 受威胁人员数量
                            hiddenObjEntity.threat_people =
                                if (StringUtils.isNotEmpty(formBodyDataList[body].formItemValueDefault)) {
                                    // Parsed the same way as threat_num, so only whole-number text
                                    // converts.
                                    formBodyDataList[body].formItemValueDefault!!.toIntOrNull()
                                } else {
                                    // A blank people count is sent as null.
                                    null
                                }
                        } else if (formBodyDataList[body].formFiledName.contains("d_threat_property")) {
                            // 受威胁对象权属
                            hiddenObjEntity.d_threat_property =
                                if (StringUtils.isNotEmpty(formBodyDataList[body].formItemValueDefault)) {
                                    formBodyDataList[body].formItemValueDefault!!.toDoubleOrNull()
                                } else {
                                    // A blank value clears d_threat_property.
                                    null
                                }
                        } else if (formBodyDataList[body].formFiledName.contains("d_scope")) {
                            // 受威胁范围
                            hiddenObjEntity.d_scope =
                                if (StringUtils.isNotEmpty(formBodyDataList[body].formItemValueDefault)) {
                                    // Tested after every other body key, so a name is caught here
                                    // only if it contains none of the keys above.
                                    formBodyDataList[body].formItemValueDefault!!.toDoubleOrNull()
                                } else {
                                    // An empty scope becomes null.
                                    null
                                }
                        }
                    }
                }
                // 是否新增
                if (hiddenObjEntity.is_newadd_point == true) {
                    // 已知隐患点数量
                    hiddenObjEntity.known_hidden_num = null
                }
                // 排查意见
                if (CollectionUtils.isNotEmpty(formSuggestDataList)) {
                    // Only the str_suggest item is read. Other items in the suggestion list are
                    // ignored.
                    Observable.range(0, formSuggestDataList!!.size).subscribe { suggest ->
                        if (formSuggestDataList[suggest].formFiledName.contains("str_suggest")) {
                            // An empty suggestion overwrites str_suggest with null.
                            hiddenObjEntity.str_suggest = if (StringUtils.isNotEmpty(
                                    formSuggestDataList[suggest].formItemValueDefault
                                )
                            ) {
                                // The suggestion text is copied unchanged.
                                formSuggestDataList[suggest].formItemValueDefault.toString()
                            } else {
                                // null, not an empty string.
                                null
                            }
                        }
                    }
                }
                // 排查情况
                if (CollectionUtils.isNotEmpty(formSituationDataList)) {
                    // Each situation field uses its own kind of input: multiple choice, text, or
                    // the item's check flag.
                    Observable.range(0, formSituationDataList.size).subscribe { situation ->
                        if (formSituationDataList[situation].formFiledName.contains("is_warehousing")) {
                            // If the option list is empty, set_warehousing is not called and the
                            // earlier value stays.
                            if (CollectionUtils.isNotEmpty(formSituationDataList[situation].formItemValueMultipleChoice)) {
                                // Starts empty, and each selected option is appended to it.
                                var yesOfNo: String = ""
                                // Unlike the foot fields, every selected option is kept here, not
                                // just the first.
                                formSituationDataList[situation].formItemValueMultipleChoice?.forEach {
                                    // Options whose isSelected is null or false are skipped.
                                    if (it.isSelected == true) {
                                        // Each value gets a trailing comma, so selecting "是" and
                                        // "否" gives "是,否,". The last comma is kept.
                                        yesOfNo += "${it.optionsValue},"
                                    }
                                }
                                // 档案入库
                                hiddenObjEntity.set_warehousing(
                                    if (StringUtils.isNotEmpty(yesOfNo)) {
                                        // The joined string is passed with its trailing comma.
                                        yesOfNo
                                    } else {
                                        // If no option is selected the string stays empty and null
                                        // is stored.
                                        null
                                    }
                                )
                            }
                        } else if (formSituationDataList[situation].formFiledName.contains("str_handover")) {
                            // 移交情况
                            hiddenObjEntity.str_handover = if (StringUtils.isNotEmpty(
                                    formSituationDataList[situation].formItemValueDefault
                                )
                            ) {
                                // The handover text is stored as entered.
                                formSituationDataList[situation].formItemValueDefault.toString()
                            } else {
                                // An empty handover clears str_handover.
                                null
                            }
                        } else if (formSituationDataList[situation].formFiledName.contains("is_focus")) {
                            // 是否纳入重点关注点
                            hiddenObjEntity.set_focus(
                                if (formSituationDataList[situation].formItemNameCheck == true) {
                                    // A checked item gives true. An unchecked item or a null flag
                                    // gives null, never false.
                                    true
                                } else {
                                    // So this field can only be true or null.
                                    null
                                }
                            )
                        } else if (formSituationDataList[situation].formFiledName.contains("others")) {
                            // 其他
                            hiddenObjEntity.others = if (StringUtils.isNotEmpty(
                                    formSituationDataList[situation].formItemValueDefault
                                )
                            ) {
                                // Tested last, so only names containing none of the earlier
                                // situation keys reach here.
                                formSituationDataList[situation].formItemValueDefault.toString()
                            } else {
                                // An empty value is sent as null.
                                null
                            }
                        }
                    }
                }
            }
        }
        // 填报信息
        if (CollectionUtils.isNotEmpty(formMessageDataList)) {
            // The message fields are applied last, on both sides of the single-item body branch.
            // They use the same copy-or-null rule as messageFormToServerObject.
            Observable.range(0, formMessageDataList.size).subscribe { title ->
                if (formMessageDataList[title].formFiledName.contains("creater")) {
                    // 填报人姓名
                    hiddenObjEntity.creater =
                        if (StringUtils.isNotEmpty(formMessageDataList[title].formItemValueDefault)) {
                            // The creator's name is copied unchanged.
                            formMessageDataList[title].formItemValueDefault.toString()
                        } else {
                            // Blank input clears creater.
                            null
                        }
                } else if (formMessageDataList[title].formFiledName.contains("fillreport_time")) {
                    // 填报时间
                    hiddenObjEntity.fillreport_time =
                        if (StringUtils.isNotEmpty(formMessageDataList[title].formItemValueDefault)) {
                            // The report time is stored as raw text.
                            formMessageDataList[title].formItemValueDefault.toString()
                        } else {
                            // An empty time is sent as null.
                            null
                        }
                } else if (formMessageDataList[title].formFiledName.contains("fillperson_phone")) {
                    // 填报人手机
                    hiddenObjEntity.fillperson_phone =
                        if (StringUtils.isNotEmpty(formMessageDataList[title].formItemValueDefault)) {
                            // The phone number is copied as entered.
                            formMessageDataList[title].formItemValueDefault.toString()
                        } else {
                            // A blank phone clears fillperson_phone.
                            null
                        }
                } else if (formMessageDataList[title].formFiledName.contains("examination_date")) {
                    // 排查日期
                    hiddenObjEntity.examination_date =
                        if (StringUtils.isNotEmpty(formMessageDataList[title].formItemValueDefault)) {
                            // The date string is not parsed.
                            formMessageDataList[title].formItemValueDefault.toString()
                        } else {
                            // An empty date is sent as null.
                            null
                        }
                } else if (formMessageDataList[title].formFiledName.contains("remark")) {
                    // 备注
                    hiddenObjEntity.remark =
                        if (StringUtils.isNotEmpty(formMessageDataList[title].formItemValueDefault)) {
                            // The remark text is kept as is.
                            formMessageDataList[title].formItemValueDefault.toString()
                        } else {
                            // A blank remark becomes null.
                            null
                        }
                }
            }
        }
        // The JSON has every change made above, and the caller's entity keeps the same changes.
        return GsonUtils.beanToString(hiddenObjEntity)
    }

    /*--------------------------------------------------- 服务器中对象转为动态表单 ------------------------------------------------*/
    /**
     * 服务器中对象转为动态表单
     */
    suspend fun serverObjectToDynamicForm(
        hiddenObjEntity: HiddenObjEntity,
        formHeadDataList: List<FormItemData>?,
        formFootDataList: List<FormItemData>?,
        formBodyDataList: List<FormItemData>?,
        suggestionList: List<FormItemData>?,
        situationList: List<FormItemData>?,
        messageList: List<FormItemData>?
    ): Map<String, List<FormItemData>?> { // the tasks resume with nullable section lists
        // The caller suspends, and key, the continuation, goes to ServerObjectToDynamicFormTask on
        // a newly started Thread. The result map comes only from that task resuming key. No
        // cancellation handler is registered here, so cancelling the caller does not stop the
        // thread.
        return suspendCancellableCoroutine { key ->
            Thread(
                // (the task's class is ServerObjectToDynamicFormRunnable)
                ServerObjectToDynamicFormRunnable(
                    formHeadDataList,
                    formFootDataList,
                    formBodyDataList,
                    suggestionList,
                    situationList,
                    messageList,
                    key,
                    hiddenObjEntity
                )
            ).start()
        }
    }

    /**
     * 服务器中对象转为动态表单（空值表单）
     */
    suspend fun serverObjectToDynamicFormNull(
        hiddenObjEntity: HiddenObjEntity,
        formHeadDataList: List<FormItemData>?,
        formFootDataList: List<FormItemData>?,
        formBodyDataList: List<FormItemData>?,
        suggestionList: List<FormItemData>?,
        situationList: List<FormItemData>?,
        messageList: List<FormItemData>?
    ): Map<String, List<FormItemData>?> { // the tasks resume with nullable section lists
        // This works like serverObjectToDynamicForm, but runs ServerObjectToDynamicFormNullTask
        // with the same arguments and continuation on its own new Thread.
        return suspendCancellableCoroutine { key ->
            Thread(
                // (the task's class is DynamicFormNullFiller)
                DynamicFormNullFiller(
                    formHeadDataList,
                    formFootDataList,
                    formBodyDataList,
                    suggestionList,
                    situationList,
                    messageList,
                    key,
                    hiddenObjEntity
                )
            ).start()
        }
    }

}
