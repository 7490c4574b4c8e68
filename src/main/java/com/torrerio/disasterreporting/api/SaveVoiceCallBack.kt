/*
 * Callback for refreshing a voice list view for a form id, which may be null.
 */
package com.torrerio.disasterreporting.api

import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView

interface SaveVoiceCallBack {

    //刷新语音
    fun refreshVoiceAdapter(formId:String? ,lvNotepadVoice: MyListView)

}
