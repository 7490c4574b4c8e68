/*
 * Posted after a sign-in upload; success is true when the server accepted it.
 */
package com.torrerio.sinfcloud.basecomponent.entity.event

import com.torrerio.sinfcloud.basecomponent.entity.Poko

import java.io.Serializable

@Poko
data class SignInSuccessEvent(var success: Boolean) : Serializable
