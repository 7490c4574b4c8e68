/*
 * Single-choice predicate that returns isSelected directly, giving false for any unselected option
 * so that an RxJava filter drops it.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice

import io.reactivex.rxjava3.functions.Predicate

object SingleChoiceIsSelected5 : Predicate<FormItemValueSingleChoice> {

    override fun test(t: FormItemValueSingleChoice): Boolean {
        return t.isSelected
    }
}
