/*
 * Stateless Predicate that passes a multiple-choice item only when its isSelected flag is
 * currently true, and reads the flag without changing it.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice
import io.reactivex.rxjava3.functions.Predicate

object MultipleChoiceIsSelected : Predicate<FormItemValueMultipleChoice> {
    override fun test(it: FormItemValueMultipleChoice): Boolean {
        return it.isSelected
    }
}
