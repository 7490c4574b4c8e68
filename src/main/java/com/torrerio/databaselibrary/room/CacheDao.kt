/*
 * Room data-access interface for Cache rows looked up by their key column.
 */
package com.torrerio.databaselibrary.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CacheDao {
    /**
     * REPLACE overwrites any row with the same key; the returned Long is the row id Room reports.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveCache(cache: Cache?) : Long

    /**
     * key is backquoted because it is an SQL keyword; the method returns null when no row matches.
     */
    @Query("select*from Cache where `key` = :key")
    fun getCache(key: String?): Cache?

    @Delete
    fun deleteCache(cache: Cache?)
}
