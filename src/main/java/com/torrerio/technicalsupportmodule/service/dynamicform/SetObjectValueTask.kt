/*
 * Copies the fields of a JSON object text onto an existing HiddenObjEntity and hands that same,
 * now changed, instance back through a coroutine continuation. Because it is a Runnable, it can be
 * posted to another thread while the caller stays suspended until run resumes it. Each key is
 * parsed on its own. A missing key, a JSON null, or a value of the wrong type sets that property
 * to null (or to false for is_provincial), and parsing moves on to the next key. The continuation
 * is resumed once, after the last setter.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform

import com.torrerio.technicalsupportmodule.entity.obj.*
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject
import kotlin.Result

/**
 * All three constructor values are read only inside run. Nothing here resumes the continuation
 * except the final line of run.
 */
internal class SetObjectValueTask(private val hiddenObjEntityJson: String, private val hiddenObjEntity: HiddenObjEntity, private val continuation: CancellableContinuation<HiddenObjEntity>):Runnable {


    /**
     * run does the whole job synchronously on whatever thread executes it and changes
     * hiddenObjEntity without locking, so the caller should not read the entity until it is
     * resumed.
     */
    override fun run() {
        //设置显示隐患实体属性
        val jsonObject = JSONObject(hiddenObjEntityJson)
        // isNull is true both when the key is absent and when it holds JSON null, so exist is true
        // in exactly the cases where the value must not be read.
        val exist = jsonObject.isNull("is_outdoorverify")
        val is_outdoorverify: Boolean? = if (!exist) {
            try {
                // getBoolean accepts a JSON boolean or the strings "true"/"false" in any case.
                // Anything else, such as 1 or "yes", throws and is turned into null below.
                jsonObject.getBoolean("is_outdoorverify")
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else null
        // Every setter runs even when the parsed value is null, so a value already on the entity
        // is overwritten rather than kept. The object is replaced field by field, not merged.
        hiddenObjEntity.set_outdoorverify(is_outdoorverify)
        //隐患是否存在变化
        jsonObject.isNull("is_existchange").let {
            val is_existchange: Boolean? = if(!it){
                try {
                    jsonObject.getBoolean("is_existchange")
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
            hiddenObjEntity.set_existchange(is_existchange)
        }
        //是否为新增重大隐患
        jsonObject.isNull("is_verify_dangepoint").let {
            val is_verify_dangepoint: Boolean? = if(!it){
                try {
                    // The boolean flags below all repeat this pattern, each caught separately so
                    // one bad flag does not stop the rest.
                    jsonObject.getBoolean("is_verify_dangepoint")
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
            hiddenObjEntity.set_verify_dangepoint(is_verify_dangepoint)
        }
        //检查类型
        jsonObject.isNull("outdoor_checktype").let {
            val outdoor_checktype: String? = if(!it){
                try {
                    // The extra comparison catches the literal text "null", which isNull does not
                    // treat as null. For example, "outdoor_checktype":"null" gives null, while "A"
                    // gives "A".
                    if(jsonObject.getString("outdoor_checktype")!="null") jsonObject.getString("outdoor_checktype") else null
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
            hiddenObjEntity.setOutdoor_checktype(outdoor_checktype)
        }
        //是否为新增隐患点
        jsonObject.isNull("is_newadd_point").let {
            val is_newadd_point: Boolean? = if(!it){
                try {
                    jsonObject.getBoolean("is_newadd_point")
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
            hiddenObjEntity.set_newadd_point(is_newadd_point)
        }
        //是否为已消除复查后死灰复燃的隐患点
        jsonObject.isNull("is_resurrection_point").let {
            val is_resurrection_point: Boolean? = if(!it){
                try {
                    jsonObject.getBoolean("is_resurrection_point")
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
            hiddenObjEntity.set_resurrection_point(is_resurrection_point)
        }
        //已有系统排查隐患标识
        jsonObject.isNull("known_hidden_num").let {
            val known_hidden_num: String? = if(!it){
                try {
                    // Uses the same text-"null" filter as outdoor_checktype. known_hidden_num is
                    // kept as a string, not parsed as a number.
                    if (jsonObject.getString("known_hidden_num")!="null") jsonObject.getString("known_hidden_num") else null
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
            hiddenObjEntity.setKnown_hidden_num(known_hidden_num)
        }
        //是否为新发现重大隐患
        jsonObject.isNull("is_newknow_point").let {
            val is_newknow_point: Boolean? = if(!it){
                try {
                    jsonObject.getBoolean("is_newknow_point")
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
            hiddenObjEntity.set_newknow_point(is_newknow_point)
        }
        //是否为新增重大危险点
        jsonObject.isNull("is_newadd_majorpoint").let {
            val is_newadd_majorpoint: Boolean? = if(!it){
                try {
                    jsonObject.getBoolean("is_newadd_majorpoint")
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
            hiddenObjEntity.set_newadd_majorpoint(is_newadd_majorpoint)
        }
        //是否为高危区域检查
        jsonObject.isNull("is_havehighlocal").let {
            val is_havehighlocal: Boolean? = if(!it){
                try {
                    jsonObject.getBoolean("is_havehighlocal")
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
            hiddenObjEntity.set_havehighlocal(is_havehighlocal)
        }
        //受威胁对象
        jsonObject.isNull("threated_object").let {
            val threated_object: String? = if(!it){
                try {
                    if(jsonObject.getString("threated_object")!="null") jsonObject.getString("threated_object") else null
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
            hiddenObjEntity.setThreated_object(threated_object)
        }
        //威胁房屋数量
        jsonObject.isNull("threat_num").let {
            val threat_num: Int? = if(!it){
                try {
                    // A JSON number with a fraction is cut to its integer part, so 3.7 is stored
                    // as 3. A value that is not a number throws and becomes null.
                    jsonObject.getInt("threat_num")
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
            hiddenObjEntity.setThreat_num(threat_num)
        }
        //威胁人数
        jsonObject.isNull("threat_people").let {
            val threat_people: Int? = if(!it){
                try {
                    // threat_people follows the same integer rule as threat_num, so a count sent
                    // as 12.0 is stored as 12.
                    jsonObject.getInt("threat_people")
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
            hiddenObjEntity.setThreat_people(threat_people)
        }
        //威胁财产
        jsonObject.isNull("d_threat_property").let {
            val d_threat_property: Double? = if(!it){
                try {
                    // getDouble reads any JSON number, so a property value of 1500 becomes 1500.0.
                    // A non-numeric value throws and becomes null.
                    jsonObject.getDouble("d_threat_property")
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
            hiddenObjEntity.setD_threat_property(d_threat_property)
        }
        //影响范围 常规隐患可为空
        jsonObject.isNull("d_scope").let {
            // d_scope uses the same double rule as d_threat_property. The comment above allows it
            // to be empty for ordinary hazards, and that reaches the entity as null.
            val d_scope: Double? = if(!it){
                try {
                    jsonObject.getDouble("d_scope")
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
            hiddenObjEntity.setD_scope(d_scope)
        }
        //影响范围级别 常规隐患可为空
        jsonObject.isNull("scope_level").let {
            val scope_level: String? = if(!it){
                try {
                    if (jsonObject.getString("scope_level")!="null") jsonObject.getString("scope_level") else null
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
            hiddenObjEntity.setScope_level(scope_level)
        }
        //危害程度等级 常规隐患可为空
        jsonObject.isNull("danger_level").let {
            val danger_level: String? = if(!it){
                try {
                    if(jsonObject.getString("danger_level")!="null") jsonObject.getString("danger_level") else null
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
            hiddenObjEntity.setDanger_level(danger_level)
        }
        //危险程度级别
        jsonObject.isNull("risked_level").let {
            val risked_level: String? = if(!it){
                try {
                    if(jsonObject.getString("risked_level")!="null") jsonObject.getString("risked_level") else null
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
            hiddenObjEntity.setRisked_level(risked_level)
        }

        //稳控措施类型
        jsonObject.isNull("stable_type").let {
            val stable_type: String? = if(!it){
                try {
                    // stable_type, urgent_type and str_suggest all use the text-"null" filter, so
                    // an empty string "" passes through unchanged as an empty value rather than
                    // null.
                    if(jsonObject.getString("stable_type")!="null") jsonObject.getString("stable_type") else null
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
            hiddenObjEntity.setStable_type(stable_type)
        }
        //紧急处置类型
        jsonObject.isNull("urgent_type").let {
            val urgent_type: String? = if(!it){
                try {
                    if (jsonObject.getString("urgent_type")!="null") jsonObject.getString("urgent_type") else null
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
            hiddenObjEntity.setUrgent_type(urgent_type)
        }
        //防治措施
        jsonObject.isNull("str_suggest").let {
            val str_suggest: String? = if(!it){
                try {
                    if(jsonObject.getString("str_suggest")!="null") jsonObject.getString("str_suggest") else null
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
            hiddenObjEntity.setStr_suggest(str_suggest)
        }
        //是否入库
        jsonObject.isNull("is_warehousing").let {
            val is_warehousing: String? = if(!it){
                try {
                    // is_warehousing is read as text rather than through getBoolean, and
                    // set_warehousing receives that String or null.
                    if(jsonObject.getString("is_warehousing")!="null") jsonObject.getString("is_warehousing") else null
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
            hiddenObjEntity.set_warehousing(is_warehousing)
        }
        //移交意见
        jsonObject.isNull("str_handover").let {
            val str_handover: String? = if(!it){
                try {
                    jsonObject.getString("str_handover")
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
            hiddenObjEntity.setStr_handover(str_handover)
        }
        //是否为重点关注对象
        jsonObject.isNull("is_focus").let {
            val is_focus: Boolean? = if(!it){
                try {
                    // is_focus uses the Boolean rule of is_outdoorverify, so an unreadable value
                    // becomes null rather than false.
                    jsonObject.getBoolean("is_focus")
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
            hiddenObjEntity.set_focus(is_focus)
        }
        //其他描述
        jsonObject.isNull("others").let {
            val others: String? = if(!it){
                try {
                    if(jsonObject.getString("others") !="null") jsonObject.getString("others") else null
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
            hiddenObjEntity.setOthers(others)
        }
        //登记人
        jsonObject.isNull("creater").let {
            val creater: String? = if(!it){
                try {
                    // The creator, report time and phone are all stored as raw strings. No date or
                    // number format is checked for fillreport_time or examination_date.
                    if(jsonObject.getString("creater")!="null") jsonObject.getString("creater") else null
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
            hiddenObjEntity.setCreater(creater)
        }
        //登记时间
        jsonObject.isNull("fillreport_time").let {
            val fillreport_time: String? = if(!it){
                try {
                    if (jsonObject.getString("fillreport_time") !="null") jsonObject.getString("fillreport_time") else null
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
            hiddenObjEntity.setFillreport_time(fillreport_time)
        }
        //登记人电话
        jsonObject.isNull("fillperson_phone").let {
            val fillperson_phone: String? = if(!it){
                try {
                    if(jsonObject.getString("fillperson_phone")!="null") jsonObject.getString("fillperson_phone") else null
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
            hiddenObjEntity.setFillperson_phone(fillperson_phone)
        }
        //检查日期
        jsonObject.isNull("examination_date").let {
            val examination_date: String? = if(!it) {
                try {
                    if(jsonObject.getString("examination_date")!="null") jsonObject.getString("examination_date") else null
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
            hiddenObjEntity.setExamination_date(examination_date)
        }
        //备注
        jsonObject.isNull("remark").let {
            val remark: String? = if(!it){
                try {
                    // remark, like the other text fields, keeps whitespace and case exactly as
                    // received.
                    if (jsonObject.getString("remark")!="null") jsonObject.getString("remark") else null
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
            hiddenObjEntity.setRemark(remark)
        }
        //隐患是否上报
        jsonObject.isNull("is_provincial").let{
            // Unlike the other flags, is_provincial is a non-null Boolean. A missing key, a JSON
            // null, or a value getBoolean rejects all yield false, so the entity never receives
            // null here.
            val is_provincial: Boolean = if(!it){
                try {
                    jsonObject.getBoolean("is_provincial")
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            } else false
            hiddenObjEntity.set_provincial(is_provincial)
        }

        // Resumes the suspended caller with the same entity instance that was passed in. Because
        // this happens only after every field above, the caller never gets a half-filled object
        // through the continuation. If the continuation was already cancelled, the resume is
        // ignored.
        continuation.resumeWith(Result.success(hiddenObjEntity))
    }
}
