/*
 * RxJava consumer that sets isSelected to false on each multiple-choice option it receives,
 * changing that object in place.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice
import io.reactivex.rxjava3.functions.Consumer

object ServerObjectToDynamicForm3_8:Consumer<FormItemValueMultipleChoice>{
    override fun accept(it: FormItemValueMultipleChoice) {
        it.isSelected=false
    }

}
