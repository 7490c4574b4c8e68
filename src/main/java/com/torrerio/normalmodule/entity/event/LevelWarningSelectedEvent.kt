/*
 * Serializable event carrying a date-time string and a fastjson division JSONObject.
 */
package com.torrerio.normalmodule.entity.event

import com.alibaba.fastjson.JSONObject
import com.torrerio.normalmodule.entity.Poko

import java.io.Serializable

@Poko
data class LevelWarningSelectedEvent(var dateTime : String, var divisionJsonObject : JSONObject) :
    Serializable {
    /**
     * The no-argument form starts with an empty string and an empty object.
     */
    constructor() : this("", JSONObject())
}
