/*
 * Stateless Predicate that passes a single-choice item only when optionsValue exactly equals its
 * fixed literal; null or other text yields false.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice
import io.reactivex.rxjava3.functions.Predicate

object SingleChoiceIsNoOption : Predicate<FormItemValueSingleChoice> {
    override fun test(it: FormItemValueSingleChoice): Boolean {
        return it.optionsValue == "否"
    }
}
