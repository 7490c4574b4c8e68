/*
 * Details of the hidden-danger point a monitoring warning task names: its defence person, that
 * person's phone number and its geometry (kept as parsed, handed on as JSON text).
 */
package com.torrerio.publictaskmodule.entity

import java.io.Serializable

data class TaskDetailsInfo(
    var fzzrr: String?,                 // 防灾责任人
    var fzzrrdh: String?,               // 防灾责任人电话
    var geometry: Any?                  // 几何图形
) : Serializable
