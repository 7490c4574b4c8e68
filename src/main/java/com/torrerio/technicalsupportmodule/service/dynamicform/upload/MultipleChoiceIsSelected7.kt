/*
 * Tests a multiple-choice value by its isSelected flag alone; optionsValue and every other field
 * play no part in the result.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice

import io.reactivex.rxjava3.functions.Predicate

object MultipleChoiceIsSelected7 : Predicate<FormItemValueMultipleChoice> {

    override fun test(t: FormItemValueMultipleChoice): Boolean {
        return t.isSelected
    }
}
