/*
 * Holds one secondary menu entry: its label, icon bitmap, id and parent menu name.
 */
package com.torrerio.mainmodule.entity

import android.graphics.Bitmap

import java.io.Serializable

@Poko
data class SecondaryMenuData(
    var menuName: String,
    var menuIcon: Bitmap,
    var menuId: Int,
    var menuParentName: String
): Serializable
