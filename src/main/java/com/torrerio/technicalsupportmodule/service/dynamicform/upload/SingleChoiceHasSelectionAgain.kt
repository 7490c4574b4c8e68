/*
 * Predicate that behaves the same as SingleChoiceHasSelection: it returns the item's current
 * isSelected flag and never modifies the item.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice
import io.reactivex.rxjava3.functions.Predicate

object SingleChoiceHasSelectionAgain : Predicate<FormItemValueSingleChoice> {
    override fun test(it: FormItemValueSingleChoice): Boolean {
        return it.isSelected
    }
}
