/*
 * Receives a MultiMediaTable from a media-table callback and starts TakeCameraActivity through the
 * service's context. The table is passed as a Serializable extra under the key MultiMediaTable.
 */
package com.torrerio.publictaskmodule.service

import android.content.Intent
import com.torrerio.databaselibrary.table.MultiMediaTable
import com.torrerio.publictaskmodule.api.MediaTableCallBack
import com.torrerio.sinfcloud.basecomponent.activity.TakeCameraActivity
import java.io.Serializable

class TaskDetailsViewServiceChoiceType1MediaCallBack(private val service: TaskDetailsViewService) : MediaTableCallBack {

    override fun getMediaTable(multiMediaTable: MultiMediaTable) {
        val intent = Intent(service.mContext, TakeCameraActivity::class.java)
        // The cast throws ClassCastException if the table's runtime class does not implement
        // Serializable.
        intent.putExtra("MultiMediaTable", multiMediaTable as Serializable)
        service.mContext.startActivity(intent)
    }
}
