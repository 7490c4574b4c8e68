/*
 * Holds one menu entry: its display name, position index, optional icon and optional request
 * address.
 */
package com.torrerio.sinfcloud.basecomponent.entity.obj

import android.graphics.drawable.Drawable

import com.torrerio.sinfcloud.basecomponent.entity.Poko

import java.io.Serializable

@Poko
data class MenuInfoData(
    var menuName: String,//菜单名称
    var menuIndex: Int,//菜单下标
    @Transient var menuIcon: Drawable?,//菜单图标
    var url: String? //请求接口地址
): Serializable
