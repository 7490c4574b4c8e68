/*
 * Room entity of the key-value cache: one row per key, holding the stored object as bytes.
 */
package com.torrerio.databaselibrary.room

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class Cache {
    @PrimaryKey
    var key: String = ""

    var data: ByteArray? = null
}
