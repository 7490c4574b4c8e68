/*
 * Hands out one shared MultiMediaTableDao: the companion's instance getter creates the holder on
 * first access, and getMultiMediaTableDao builds the DAO once and keeps it.
 */
package com.torrerio.sinfcloud.basecomponent.utils

import android.content.Context
import com.torrerio.databaselibrary.dao.MultiMediaTableDao

class GetMultimediaDaoUtils {

    private var multimediaDao: MultiMediaTableDao? = null

    fun getMultiMediaTableDao(mContext: Context): MultiMediaTableDao {
        // Later calls ignore their Context and return the DAO built on the first call.
        if (multimediaDao == null) {
            multimediaDao = MultiMediaTableDao(mContext)
        }
        return multimediaDao!!
    }

    companion object {
        // Lazily created shared instance
        // Its users ask both instance and getInstance(); the property's getter takes another JVM name so both can be.
        @get:JvmName("instanceOrNew")
        @get:Synchronized
        var instance: GetMultimediaDaoUtils? = null
            get() {
                if (field == null) {
                    field = GetMultimediaDaoUtils()
                }
                return field
            }
            private set

        @JvmStatic
        fun getInstance(): GetMultimediaDaoUtils? = instance
    }
}
