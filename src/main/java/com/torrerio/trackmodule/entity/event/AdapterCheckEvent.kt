/*
 * Serializable event object carrying one mutable Boolean flag, isUpdate.
 */
package com.torrerio.trackmodule.entity.event

import java.io.Serializable

data class AdapterCheckEvent(
        var isUpdate:Boolean):Serializable
