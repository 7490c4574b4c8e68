/*
 * RxJava predicate that lets a single-choice option through only when its isSelected flag is true
 * at the moment it is tested.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice
import io.reactivex.rxjava3.functions.Predicate

internal object SingleChoiceSelectedFilter4 : Predicate<FormItemValueSingleChoice> {
    override fun test(t: FormItemValueSingleChoice): Boolean {
        return t.isSelected
    }
}
