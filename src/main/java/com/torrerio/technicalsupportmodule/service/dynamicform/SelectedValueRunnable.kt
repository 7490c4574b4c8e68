/*
 * Finds the multiple-choice option whose optionsValue equals a chosen text and resumes a suspended
 * coroutine with it, or with null when the list or the text is empty. An option that is already
 * selected is kept if it matches. Otherwise it is cleared, and RxJava filters search the distinct
 * options for the match.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform

import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice

import dev.utils.common.CollectionUtils
import dev.utils.common.StringUtils

import io.reactivex.rxjava3.core.Observable

import kotlinx.coroutines.CancellableContinuation

import kotlin.coroutines.resume

internal class SelectedValueRunnable(
    private val formItemValueMultipleChoice: List<FormItemValueMultipleChoice>?,
    private val selectResult: String,
    private val continuation: CancellableContinuation<FormItemValueMultipleChoice?>
) : Runnable {
    override fun run() {
        when {
            CollectionUtils.isNotEmpty(formItemValueMultipleChoice) && StringUtils.isNotEmpty(selectResult) -> {
                val selectList = formItemValueMultipleChoice!!.filter { it.isSelected }
                when {
                    CollectionUtils.isNotEmpty(selectList) -> {
                        // Only the first selected option is compared. For example, if "A" is
                        // selected and the result is "A", the coroutine resumes with "A" and
                        // nothing changes.
                        if (selectList[0].optionsValue == selectResult) {
                            continuation.resume(selectList[0])
                        } else {
                            // The old selection is cleared before the stream looks for the option
                            // that matches selectResult.
                            selectList[0].isSelected = false;
                            Observable.fromIterable(formItemValueMultipleChoice)
                                .distinct()
                                .filter(SameOptionPredicate(selectResult))
                                .subscribe(ResumeWithSelectedConsumer(continuation))
                        }
                    }
                    else -> {
                        // When nothing is selected yet, SelectedValueConsumer marks the matching
                        // option as selected as it resumes.
                        Observable.fromIterable(formItemValueMultipleChoice)
                            .distinct()
                            .filter(OptionValuePredicate(selectResult))
                            .subscribe(SelectedValueConsumer(continuation))
                    }
                }
            }
            else -> {
                continuation.resume(null)
            }
        }
    }

}
