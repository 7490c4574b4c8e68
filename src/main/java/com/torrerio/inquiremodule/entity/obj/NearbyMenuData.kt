/*
 * One entry of the nearby page's menu: its number, label, icon and the table it queries.
 */
package com.torrerio.inquiremodule.entity.obj

import android.graphics.Bitmap
import com.torrerio.inquiremodule.entity.Poko

@Poko
data class NearbyMenuData(
    var id: Int,
    var nearbyMenuName: String,
    var iocBitmap: Bitmap?,
    var tableName: String
)
