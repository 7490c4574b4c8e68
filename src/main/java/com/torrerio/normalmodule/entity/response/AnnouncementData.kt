/*
 * Models one announcement with mutable fields, a read-state flag, message text lines and attached
 * file entries.
 */
package com.torrerio.normalmodule.entity.response

import java.io.Serializable

data class AnnouncementData(
    var _id: String,
    var startDate: String,
    var startTime: String,
    var EventId: String,
    var title: String,
    var messageGrade: String,
    var messageType: String,
    var readstate: Boolean,
    var messages: MutableList<String>,
    var filelist: MutableList<Filelist>
): Serializable {
    /**
     * One attached file entry; it is Serializable because AnnouncementData's serialization
     * includes it.
     */
    data class Filelist(
        var filetype: String,
        var name: String,
        var url: String
    ): Serializable
}
