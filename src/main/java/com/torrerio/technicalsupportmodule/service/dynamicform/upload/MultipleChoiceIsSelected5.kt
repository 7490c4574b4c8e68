/*
 * RxJava Predicate that returns each multiple-choice value's own isSelected flag unchanged, so a
 * filter drops unselected values.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice

import io.reactivex.rxjava3.functions.Predicate

object MultipleChoiceIsSelected5 : Predicate<FormItemValueMultipleChoice> {

    override fun test(t: FormItemValueMultipleChoice): Boolean {
        return t.isSelected
    }
}
