/*
 * Predicate that holds one HiddenObjEntity; each test reads that entity's current risked_level and
 * compares it with optionsValue using Kotlin ==, where two nulls count as equal.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.obj.HiddenObjEntity
import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice
import io.reactivex.rxjava3.functions.Predicate

class MultipleChoiceRiskedLevelMatch(private val hiddenObjEntity: HiddenObjEntity) :
    Predicate<FormItemValueMultipleChoice> {
    override fun test(it: FormItemValueMultipleChoice): Boolean {
        return it.optionsValue == hiddenObjEntity.risked_level
    }
}
