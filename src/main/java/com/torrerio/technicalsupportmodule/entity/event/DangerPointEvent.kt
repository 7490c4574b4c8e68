/*
 * Serializable mutable data holder that carries a Boolean flag and one FormItemData. Both must be
 * passed, since neither has a default.
 */
package com.torrerio.technicalsupportmodule.entity.event

import com.torrerio.technicalsupportmodule.entity.Poko
import com.torrerio.technicalsupportmodule.entity.response.FormItemData
import java.io.Serializable

@Poko
data class DangerPointEvent(var isControl : Boolean ,var formItemData: FormItemData) :Serializable
