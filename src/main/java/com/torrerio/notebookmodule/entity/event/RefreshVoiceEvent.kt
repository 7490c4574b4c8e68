package com.torrerio.notebookmodule.entity.event

import java.io.Serializable

/**
 * 刷新录音列表
 */
data class RefreshVoiceEvent(var refreshVoice: Boolean) :Serializable{

}
