/*
 * Serializable event with one mutable Boolean; equality and copy come from the data class.
 */
package com.torrerio.notebookmodule.entity.event

import java.io.Serializable

/**
 * 刷新录音文件列表
 */
data class
NoteBookRefreshVoiceEvent(var refreshVoice: Boolean) :Serializable{
}
