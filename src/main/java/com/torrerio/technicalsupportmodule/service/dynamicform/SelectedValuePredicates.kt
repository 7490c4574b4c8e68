/*
 * RxJava pieces of SelectedValueRunnable: predicates that keep the option whose text is the chosen
 * one, and a consumer that marks the found option selected and resumes the waiting coroutine.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Predicate
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal open class OptionValuePredicate(private val selectResult: String) : Predicate<FormItemValueMultipleChoice> {
    override fun test(t: FormItemValueMultipleChoice): Boolean = t.optionsValue == selectResult
}

internal class SameOptionPredicate(selectResult: String) : OptionValuePredicate(selectResult)

internal class ResumeWithSelectedConsumer(private val continuation: CancellableContinuation<FormItemValueMultipleChoice?>) :
    Consumer<FormItemValueMultipleChoice> {
    override fun accept(t: FormItemValueMultipleChoice) {
        t.isSelected = true
        continuation.resume(t)
    }
}
