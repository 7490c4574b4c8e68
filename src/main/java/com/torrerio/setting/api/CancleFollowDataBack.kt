/*
 * Callback reporting whether cancelling a follow succeeded for a given data id.
 */
package com.torrerio.setting.api

interface CancleFollowDataBack {
    // The follow service hands on a nullable id (CancelFollow gives String?).
    fun cancelFollow(isOrNot: Boolean, dataId:String?)
}
