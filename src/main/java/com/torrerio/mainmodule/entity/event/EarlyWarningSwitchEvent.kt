/*
 * Event object carrying a single integer type, with data-class equality and copy.
 */
package com.torrerio.mainmodule.entity.event

import java.io.Serializable

data class EarlyWarningSwitchEvent(var type: Int): Serializable
