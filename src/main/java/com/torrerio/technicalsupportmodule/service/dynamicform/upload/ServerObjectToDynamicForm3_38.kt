/*
 * RxJava consumer that sets isSelected to true on each single-choice option it receives, changing
 * that object in place.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueSingleChoice
import io.reactivex.rxjava3.functions.Consumer

object ServerObjectToDynamicForm3_38:Consumer<FormItemValueSingleChoice>{
    override fun accept(it: FormItemValueSingleChoice) {
        it.isSelected=true
    }

}
