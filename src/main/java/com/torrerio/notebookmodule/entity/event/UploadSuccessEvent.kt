package com.torrerio.notebookmodule.entity.event

import java.io.Serializable

/**
 * 上传成功后通信类。
 */
data class UploadSuccessEvent(var success: Boolean):Serializable{
}
