/*
 * Predicate that behaves the same as SingleChoiceIsNoOption, passing an item only when
 * optionsValue exactly equals the literal and failing on null.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice
import io.reactivex.rxjava3.functions.Predicate

object SingleChoiceIsNoOptionAgain : Predicate<FormItemValueSingleChoice> {
    override fun test(it: FormItemValueSingleChoice): Boolean {
        return it.optionsValue == "否"
    }
}
