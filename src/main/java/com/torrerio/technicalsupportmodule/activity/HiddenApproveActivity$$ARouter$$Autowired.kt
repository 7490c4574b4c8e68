/*
 * Copies the "hiddenObjEntity" and "hiddenCheckType" string extras into a HiddenApproveActivity
 * when inject is called. If the intent has no extras or a key is missing, each field keeps its
 * current value.
 */
package com.torrerio.technicalsupportmodule.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 注入工具
 */
 class `HiddenApproveActivity$$ARouter$$Autowired`:ISyringe  {
    private var  serializationService:SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws for any target that is not HiddenApproveActivity.
        val substitute = target as HiddenApproveActivity
        substitute.hiddenObjEntityJson = substitute.intent.extras?.getString("hiddenObjEntity",substitute.hiddenObjEntityJson ) ?: substitute.hiddenObjEntityJson
        substitute.hiddenCheckType = substitute.intent.extras?.getString("hiddenCheckType",substitute.hiddenCheckType ) ?: substitute.hiddenCheckType
    }
}
