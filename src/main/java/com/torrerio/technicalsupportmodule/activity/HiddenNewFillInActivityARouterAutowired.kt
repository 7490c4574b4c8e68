/*
 * Fills HiddenNewFillInActivity's hiddenObjEntityJson and hiddenCheckType from the intent extras
 * when ARouter.inject is called on it. A field keeps its current value if the extras bundle or its
 * key is missing.
 */
package com.torrerio.technicalsupportmodule.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `HiddenNewFillInActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A target that is not a HiddenNewFillInActivity makes this cast throw ClassCastException.
        val substitute = target as HiddenNewFillInActivity
        // The key "hiddenObjEntity" holds JSON text, and if it is absent the field keeps its empty
        // default.
        substitute.hiddenObjEntityJson = substitute.intent.extras?.getString("hiddenObjEntity", substitute.hiddenObjEntityJson) ?: substitute.hiddenObjEntityJson
        substitute.hiddenCheckType = substitute.intent.extras?.getString("hiddenCheckType", substitute.hiddenCheckType) ?: substitute.hiddenCheckType
    }
}
