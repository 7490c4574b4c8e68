/*
 * Replaces the contents of the service's voice list with the saved voice entries, then tells the
 * voice adapter to redraw.
 */
package com.torrerio.publictaskmodule.service

import com.torrerio.databaselibrary.table.MultiMediaTable
import com.torrerio.publictaskmodule.api.VoiceSaveCallBack

class TaskDetailsViewServiceSaveVoiceMediaTableCallBack(
        private val service: TaskDetailsViewService,
) : VoiceSaveCallBack {

    override fun refreshVoiceAdapter(voiceList: List<MultiMediaTable>) {
        // The list is changed in place rather than reassigned, and notifyDataSetChanged then
        // refreshes every row.
        service.voiceMediaTableList.clear()
        service.voiceMediaTableList.addAll(voiceList)
        service.taskVoiceAdapter.notifyDataSetChanged()
    }
}
