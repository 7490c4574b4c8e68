/*
 * Callback reporting whether cancelling a follow succeeded for a given data id.
 */
package com.torrerio.setting.api

interface CancleFollowDataBack {
    fun cancelFollow(isOrNot: Boolean, dataId:String)
}
