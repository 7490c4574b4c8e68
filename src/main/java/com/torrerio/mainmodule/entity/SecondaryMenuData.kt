/*
 * Holds one secondary menu entry: its label, icon bitmap, id and parent menu name. The icon is
 * left out when an entry is serialized.
 */
package com.torrerio.mainmodule.entity

import android.graphics.Bitmap

import java.io.Serializable

@Poko
data class SecondaryMenuData(
    var menuName: String,
    @Transient var menuIcon: Bitmap,
    var menuId: Int,
    var menuParentName: String
): Serializable
