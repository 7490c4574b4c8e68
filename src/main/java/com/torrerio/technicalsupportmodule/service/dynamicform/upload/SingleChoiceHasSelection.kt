/*
 * Stateless RxJava Predicate that passes a single-choice item only when its isSelected flag is
 * already true, without changing the item.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice
import io.reactivex.rxjava3.functions.Predicate

object SingleChoiceHasSelection : Predicate<FormItemValueSingleChoice> {
    override fun test(it: FormItemValueSingleChoice): Boolean {
        return it.isSelected
    }
}
