/*
 * Bean-style accessors of HiddenObjEntity that the form services call as its Java-side names
 * (set_xxx for the is_xxx flags, setXxx for the others, _warehousing and _focus); each reads or
 * writes the property of the same field.
 */
package com.torrerio.technicalsupportmodule.entity.obj

/**
 * From Java each of these is a static method of HiddenObjEntityAccessorsKt taking the entity
 * first, as set_existchange(entity, true); a nullable Boolean lets Java pass null to clear the
 * flag.
 */
fun HiddenObjEntity.set_existchange(value: Boolean?) {
    is_existchange = value
}

fun HiddenObjEntity.set_focus(value: Boolean?) {
    is_focus = value
}

fun HiddenObjEntity.set_havehighlocal(value: Boolean?) {
    is_havehighlocal = value
}

fun HiddenObjEntity.set_newadd_majorpoint(value: Boolean?) {
    is_newadd_majorpoint = value
}

fun HiddenObjEntity.set_newadd_point(value: Boolean?) {
    is_newadd_point = value
}

fun HiddenObjEntity.set_newknow_point(value: Boolean?) {
    is_newknow_point = value
}

fun HiddenObjEntity.set_outdoorverify(value: Boolean?) {
    is_outdoorverify = value
}

/**
 * Unlike the other flags the parameter is a non-null Boolean, so a null passed from Java fails
 * Kotlin's parameter check before is_provincial is written.
 */
fun HiddenObjEntity.set_provincial(value: Boolean) {
    is_provincial = value
}

fun HiddenObjEntity.set_resurrection_point(value: Boolean?) {
    is_resurrection_point = value
}

fun HiddenObjEntity.set_verify_dangepoint(value: Boolean?) {
    is_verify_dangepoint = value
}

/**
 * is_warehousing holds a String, not a Boolean, so this setter stores the text as given.
 */
fun HiddenObjEntity.set_warehousing(value: String?) {
    is_warehousing = value
}

/**
 * Non-null like set_provincial: Java must pass a String here.
 */
fun HiddenObjEntity.setConcrete_address(value: String) {
    concrete_address = value
}

fun HiddenObjEntity.setCreater(value: String?) {
    creater = value
}

fun HiddenObjEntity.setD_scope(value: Double?) {
    d_scope = value
}

fun HiddenObjEntity.setD_threat_property(value: Double?) {
    d_threat_property = value
}

/**
 * Any? takes a value of any type; nothing is converted before it is stored.
 */
fun HiddenObjEntity.setDanger_level(value: Any?) {
    danger_level = value
}

fun HiddenObjEntity.setExamination_date(value: String?) {
    examination_date = value
}

fun HiddenObjEntity.setFillperson_phone(value: String?) {
    fillperson_phone = value
}

fun HiddenObjEntity.setFillreport_time(value: String?) {
    fillreport_time = value
}

fun HiddenObjEntity.setKnown_hidden_num(value: String?) {
    known_hidden_num = value
}

fun HiddenObjEntity.setOthers(value: String?) {
    others = value
}

fun HiddenObjEntity.setOutdoor_checktype(value: Any?) {
    outdoor_checktype = value
}

fun HiddenObjEntity.setRemark(value: String?) {
    remark = value
}

fun HiddenObjEntity.setRisked_level(value: String?) {
    risked_level = value
}

fun HiddenObjEntity.setScope_level(value: String?) {
    scope_level = value
}

fun HiddenObjEntity.setStable_type(value: String?) {
    stable_type = value
}

fun HiddenObjEntity.setStr_handover(value: String?) {
    str_handover = value
}

fun HiddenObjEntity.setStr_suggest(value: String?) {
    str_suggest = value
}

/**
 * Int? is boxed, so Java may pass either an int or null.
 */
fun HiddenObjEntity.setThreat_num(value: Int?) {
    threat_num = value
}

fun HiddenObjEntity.setThreat_people(value: Int?) {
    threat_people = value
}

fun HiddenObjEntity.setThreated_object(value: Any?) {
    threated_object = value
}

fun HiddenObjEntity.setUrgent_type(value: Any?) {
    urgent_type = value
}

var HiddenObjEntity._warehousing: String?
    @JvmName("getWarehousingFlag") get() = is_warehousing
    @JvmName("setWarehousingFlag") set(value) {
        is_warehousing = value
    }

/**
 * Renamed for the same reason: the default setter name would collide with set_focus(Boolean?)
 * above.
 */
var HiddenObjEntity._focus: Boolean?
    @JvmName("getFocusFlag") get() = is_focus
    @JvmName("setFocusFlag") set(value) {
        is_focus = value
    }
