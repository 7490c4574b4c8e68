/*
 * Resolves a functional module's id from its name through FunctionalModuleTableDao, returning null
 * when no module row is found. The DAO is built from the given Context on each call, and the
 * single instance lives in a holder object.
 */
package com.torrerio.sinfcloud.basecomponent.utils

import android.content.Context
import com.torrerio.databaselibrary.dao.FunctionalModuleTableDao
import dev.utils.common.ObjectUtils

class GetModuleIdUtils private constructor() {

    companion object {
        // Its users reach the one instance both as instance and as getInstance(): both are public.
        @JvmField val instance: GetModuleIdUtils = GetModuleIdHolder.holder

        fun getInstance(): GetModuleIdUtils {
            return instance
        }
    }

    private object GetModuleIdHolder {
        val holder = GetModuleIdUtils()
    }

    fun getModuleId(mContext: Context, moduleName: String): String? {
        val functionalModuleTableDao by lazy {
            FunctionalModuleTableDao(mContext)
        }
        val functionalModule = functionalModuleTableDao.getFunctionalModuleTableByName(moduleName)
        if (ObjectUtils.isNotEmpty(functionalModule)) {
            return functionalModule.id
        }
        return null
    }
}
