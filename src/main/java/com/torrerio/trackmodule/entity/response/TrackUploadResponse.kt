/*
 * Response wrapper pairing a numeric code and message with one TrajectoryTable record.
 */
package com.torrerio.trackmodule.entity.response

import com.torrerio.databaselibrary.table.TrajectoryTable

data class TrackUploadResponse (
        var code:Int,
        var msg:String,
        var data:TrajectoryTable,
        var extra:Any
        )
