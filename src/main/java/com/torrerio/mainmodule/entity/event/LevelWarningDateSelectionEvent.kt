/*
 * Event carrying a date selection string and a fastjson division object, both nullable.
 */
package com.torrerio.mainmodule.entity.event

import com.alibaba.fastjson.JSONObject
import com.torrerio.mainmodule.entity.Poko

import java.io.Serializable

@Poko
data class LevelWarningDateSelectionEvent(var dateSelection: String?, var division: JSONObject?): Serializable
