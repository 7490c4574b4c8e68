/*
 * Predicate built around the HiddenObjEntity given to its constructor. It keeps a multiple-choice
 * option when its optionsValue equals that entity's outdoor_checktype. The field is read again on
 * every test call, so later changes to the entity take effect.
 */
package com.torrerio.technicalsupportmodule.service.dynamicform.upload

import com.torrerio.technicalsupportmodule.entity.obj.HiddenObjEntity
import com.torrerio.technicalsupportmodule.entity.response.FormItemValueMultipleChoice
import io.reactivex.rxjava3.functions.Predicate

class MultipleChoiceOutdoorChecktypeMatch(private val hiddenObjEntity:HiddenObjEntity): Predicate<FormItemValueMultipleChoice>{
    override fun test(it: FormItemValueMultipleChoice): Boolean {
        return it.optionsValue ==hiddenObjEntity.outdoor_checktype
    }

}
