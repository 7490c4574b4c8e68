/*
 * RxJava consumer that clears the isSelected flag on each multiple-choice option it is given,
 * mutating the passed object rather than producing a new one.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice
import io.reactivex.rxjava3.functions.Consumer

internal object ScopeLevelMultipleChoiceDeselector : Consumer<FormItemValueMultipleChoice> {
    override fun accept(t: FormItemValueMultipleChoice) {
        t.isSelected = false
    }
}
