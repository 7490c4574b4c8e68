/*
 * Copies the extras "hiddenObjEntity" and "hiddenCheckType" from a HiddenFillInActivity's intent
 * into its public fields whenever inject is called.
 */
package com.torrerio.technicalsupportmodule.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `HiddenFillInActivity$$ARouter$$Autowired` : ISyringe{
    private var serializationService:SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation<SerializationService>(SerializationService::class.java)
        // The cast throws ClassCastException for any other target type.
        val substitute = target as HiddenFillInActivity
        // With no extras bundle, no key or a null value, the field keeps its current value;
        // otherwise the extra replaces it.
        substitute.hiddenObjEntityJson = substitute.getIntent().getExtras()?.getString("hiddenObjEntity", substitute.hiddenObjEntityJson) ?: substitute.hiddenObjEntityJson

        substitute.hiddenCheckType = substitute.getIntent().getExtras()?.getString("hiddenCheckType", substitute.hiddenCheckType) ?: substitute.hiddenCheckType
    }
}
