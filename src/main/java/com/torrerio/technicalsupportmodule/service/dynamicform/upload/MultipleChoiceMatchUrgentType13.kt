/*
 * Keeps a multiple-choice value whose optionsValue equals the urgent_type of the HiddenObjEntity
 * passed in, compared with Kotlin's null-safe ==; each instance checks against that single entity.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.obj.HiddenObjEntity
import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice

import io.reactivex.rxjava3.functions.Predicate

class MultipleChoiceMatchUrgentType13(
    private val hiddenObjEntity: HiddenObjEntity
) : Predicate<FormItemValueMultipleChoice> {

    override fun test(t: FormItemValueMultipleChoice): Boolean {
        return t.optionsValue == hiddenObjEntity.urgent_type
    }
}
