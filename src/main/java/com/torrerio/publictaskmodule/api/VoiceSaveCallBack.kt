/*
 * Callback that passes the current voice MultiMediaTable list so an adapter can refresh.
 */
package com.torrerio.publictaskmodule.api

import com.torrerio.databaselibrary.table.MultiMediaTable

interface VoiceSaveCallBack {
    fun refreshVoiceAdapter(voiceList: List<MultiMediaTable>) // the control service hands on the DAO's read-only list
}
