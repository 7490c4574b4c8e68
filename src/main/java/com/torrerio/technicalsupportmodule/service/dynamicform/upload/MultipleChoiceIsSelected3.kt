/*
 * Passes only multiple-choice values whose isSelected flag is true, so an RxJava filter keeps just
 * the current selections.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice

import io.reactivex.rxjava3.functions.Predicate

object MultipleChoiceIsSelected3 : Predicate<FormItemValueMultipleChoice> {

    override fun test(t: FormItemValueMultipleChoice): Boolean {
        return t.isSelected
    }
}
