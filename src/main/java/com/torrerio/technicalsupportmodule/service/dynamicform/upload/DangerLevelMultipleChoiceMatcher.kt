/*
 * RxJava predicate that passes a multiple-choice option only when its optionsValue equals the
 * entity's danger_level; Kotlin == compares with equals and treats two nulls as equal.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.obj.HiddenObjEntity
import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice
import io.reactivex.rxjava3.functions.Predicate

internal class DangerLevelMultipleChoiceMatcher(
    private val hiddenObjEntity: HiddenObjEntity
): Predicate<FormItemValueMultipleChoice> {
    override fun test(t: FormItemValueMultipleChoice): Boolean {
        return t.optionsValue == hiddenObjEntity.danger_level
    }
}
