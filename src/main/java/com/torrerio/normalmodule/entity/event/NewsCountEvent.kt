/*
 * Serializable event carrying one total count; unlike the others, it has no no-argument
 * constructor.
 */
package com.torrerio.normalmodule.entity.event

import java.io.Serializable

data class NewsCountEvent(var total: Int) : Serializable
