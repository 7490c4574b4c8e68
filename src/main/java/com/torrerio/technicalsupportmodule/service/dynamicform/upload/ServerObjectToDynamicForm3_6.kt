/*
 * RxJava consumer that sets isSelected to true on every single-choice option passed in, changing
 * the given object directly.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice
import io.reactivex.rxjava3.functions.Consumer

object ServerObjectToDynamicForm3_6:Consumer<FormItemValueSingleChoice>{
    override fun accept(it: FormItemValueSingleChoice) {
        it.isSelected=true
    }

}
