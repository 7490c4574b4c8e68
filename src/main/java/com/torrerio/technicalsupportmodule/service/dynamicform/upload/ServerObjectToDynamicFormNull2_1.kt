/*
 * RxJava predicate that keeps a multiple-choice option exactly when its isSelected flag is true.
 * It reads the flag without changing it.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice
import io.reactivex.rxjava3.functions.Predicate

object ServerObjectToDynamicFormNull2_1:Predicate<FormItemValueMultipleChoice>{
    override fun test(it: FormItemValueMultipleChoice): Boolean {
        return it.isSelected
    }

}
