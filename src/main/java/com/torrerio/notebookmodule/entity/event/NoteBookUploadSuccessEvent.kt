package com.torrerio.notebookmodule.entity.event

import java.io.Serializable

/**
 * 上传 成功通信类。
 */
data class NoteBookUploadSuccessEvent (var success: Boolean):Serializable{
}
