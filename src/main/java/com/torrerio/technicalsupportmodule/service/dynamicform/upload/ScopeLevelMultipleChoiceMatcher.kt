/*
 * RxJava predicate that passes a multiple-choice option only when its optionsValue equals the
 * entity's scope_level; because Kotlin == is null-safe, two null values also count as a match.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.obj.HiddenObjEntity
import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice
import io.reactivex.rxjava3.functions.Predicate

internal class ScopeLevelMultipleChoiceMatcher(
    private val hiddenObjEntity: HiddenObjEntity
): Predicate<FormItemValueMultipleChoice> {
    override fun test(t: FormItemValueMultipleChoice): Boolean {
        return t.optionsValue == hiddenObjEntity.scope_level
    }
}
