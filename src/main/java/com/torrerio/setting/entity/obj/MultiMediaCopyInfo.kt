/*
 * Holds upload JSON text and a required string pair, serializable.
 */
package com.torrerio.setting.entity.obj

import java.io.Serializable

data class MultiMediaCopyInfo(var uploadJsonInfo: String = "", var pair: Pair<String, String>) : Serializable
