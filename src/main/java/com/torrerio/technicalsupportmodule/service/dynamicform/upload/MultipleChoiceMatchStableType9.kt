/*
 * Keeps a multiple-choice value whose optionsValue equals the stable_type of the HiddenObjEntity
 * supplied at construction, compared with Kotlin's null-safe ==; each instance is bound to that
 * one entity.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.obj.HiddenObjEntity
import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice

import io.reactivex.rxjava3.functions.Predicate

class MultipleChoiceMatchStableType9(
    private val hiddenObjEntity: HiddenObjEntity
) : Predicate<FormItemValueMultipleChoice> {

    override fun test(t: FormItemValueMultipleChoice): Boolean {
        return t.optionsValue == hiddenObjEntity.stable_type
    }
}
