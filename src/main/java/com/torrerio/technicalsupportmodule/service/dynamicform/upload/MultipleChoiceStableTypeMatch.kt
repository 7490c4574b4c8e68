/*
 * Predicate that holds one HiddenObjEntity and compares optionsValue with that entity's
 * stable_type, reading it fresh on every test call with null-tolerant ==.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.obj.HiddenObjEntity
import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice
import io.reactivex.rxjava3.functions.Predicate

class MultipleChoiceStableTypeMatch(private val hiddenObjEntity: HiddenObjEntity) :
    Predicate<FormItemValueMultipleChoice> {
    override fun test(it: FormItemValueMultipleChoice): Boolean {
        return it.optionsValue == hiddenObjEntity.stable_type
    }
}
