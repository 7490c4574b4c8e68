/*
 * RxJava predicate that keeps a single-choice option exactly when its isSelected flag is true. It
 * reads the flag without changing it.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice
import io.reactivex.rxjava3.functions.Predicate

object ServerObjectToDynamicForm3_29:Predicate<FormItemValueSingleChoice>{
    override fun test(it: FormItemValueSingleChoice): Boolean {
        return it.isSelected
    }

}
