/*
 * Single process-wide Room database holding the Cache table in the file "howow_cache".
 */
package com.torrerio.databaselibrary.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.torrerio.sinfcloud.baselibrary.utils.AppGlobals

@Database(entities = [Cache::class], version = 1, exportSchema = true)
abstract class CacheDatabase : RoomDatabase() {
    abstract val cacheDao: CacheDao

    companion object {
        private var database: CacheDatabase

        fun get(): CacheDatabase {
            return database
        }

        /**
         * Runs on the first access to the companion object; AppGlobals.get() must already return
         * the application by then, or the !! throws.
         */
        init {
            val application = AppGlobals.get()!!
            val context = application.applicationContext
            // No allowMainThreadQueries is set, so DAO calls on this database must run off the
            // main thread.
            database = Room.databaseBuilder(context, CacheDatabase::class.java, "howow_cache")
                    .build()
        }
    }
}
