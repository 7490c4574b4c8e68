/*
 * RxJava predicate that keeps a single-choice option only when its optionsValue equals "否". Any
 * other value, null included, is rejected.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice
import io.reactivex.rxjava3.functions.Predicate

object ServerObjectToDynamicForm3_5:Predicate<FormItemValueSingleChoice>{
    override fun test(it: FormItemValueSingleChoice): Boolean {
        return it.optionsValue =="否"
    }

}
