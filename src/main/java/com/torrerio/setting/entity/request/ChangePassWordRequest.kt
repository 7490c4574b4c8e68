/*
 * Holds a staff user's login, current password and new password as one serializable value.
 */
package com.torrerio.setting.entity.request

import com.torrerio.setting.entity.Poko

import java.io.Serializable

@Poko
data class ChangePassWordRequest(
    var New_Pass: String,
    var Staff_Password: String,
    var Staff_User: String
):Serializable
