package com.torrerio.sinfcloud.basecomponent.entity.event

import java.io.Serializable

/**
 * 审核结果通知
 */
data class HiddenAuditResultEvent(var id: String, var auditType: Int) : Serializable
