/*
 * Predicate that behaves the same as MultipleChoiceIsSelected: it returns the multiple-choice
 * item's current isSelected flag and never modifies the item.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice
import io.reactivex.rxjava3.functions.Predicate

object MultipleChoiceIsSelectedAgain : Predicate<FormItemValueMultipleChoice> {
    override fun test(it: FormItemValueMultipleChoice): Boolean {
        return it.isSelected
    }
}
