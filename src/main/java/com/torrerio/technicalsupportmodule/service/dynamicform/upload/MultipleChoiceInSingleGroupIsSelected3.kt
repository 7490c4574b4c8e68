/*
 * Returns a multiple-choice value's isSelected flag as the predicate result, so only values
 * currently marked selected pass through a filter.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice

import io.reactivex.rxjava3.functions.Predicate

object MultipleChoiceInSingleGroupIsSelected3 : Predicate<FormItemValueMultipleChoice> {

    override fun test(t: FormItemValueMultipleChoice): Boolean {
        return t.isSelected
    }
}
