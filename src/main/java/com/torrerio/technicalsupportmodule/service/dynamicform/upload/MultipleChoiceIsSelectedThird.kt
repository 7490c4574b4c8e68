/*
 * Predicate that behaves the same as MultipleChoiceIsSelected, passing a multiple-choice item only
 * while its isSelected flag is true, without modifying it.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice
import io.reactivex.rxjava3.functions.Predicate

object MultipleChoiceIsSelectedThird : Predicate<FormItemValueMultipleChoice> {
    override fun test(it: FormItemValueMultipleChoice): Boolean {
        return it.isSelected
    }
}
