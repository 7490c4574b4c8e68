/*
 * Serializable event object carrying one flag that tells whether an update happened.
 */
package com.torrerio.sinfcloud.basecomponent.entity.event

import java.io.Serializable

data  class UpdateSuccessEvent(
        var update:Boolean
):Serializable
