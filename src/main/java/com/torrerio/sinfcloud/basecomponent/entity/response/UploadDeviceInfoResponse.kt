/*
 * Answer of the device-information upload: a code, a message and the data.
 */
package com.torrerio.sinfcloud.basecomponent.entity.response

import java.io.Serializable

data class UploadDeviceInfoResponse(var code: Int = 0, var msg: String? = null, var data: Any? = null) : Serializable
