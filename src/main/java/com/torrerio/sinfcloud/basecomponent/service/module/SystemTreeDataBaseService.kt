/*
 * Wraps FunctionalModuleTableDao for the system-tree module table: a row count check, single-row
 * insert and full delete. The DAO can be passed in; otherwise one is built from the context.
 */
package com.torrerio.sinfcloud.basecomponent.service.module

import android.content.Context

import com.torrerio.databaselibrary.dao.FunctionalModuleTableDao
import com.torrerio.databaselibrary.table.FunctionalModuleTable
import com.torrerio.sinfcloud.baselibrary.base.service.AppService

class SystemTreeDataBaseService(private val mContext: Context,
                                private val functionTableDao: FunctionalModuleTableDao = FunctionalModuleTableDao(mContext)) : AppService(mContext) {

    /**
     * 是否有功能模块数据
     */
    fun isExistDataBase(): Boolean {
        // "Exists" means the table currently holds more than zero rows.
        return functionTableDao.countInfo > 0
    }

    /**
     * 向数据库添加数据
     *
     * @param functionalModuleTable
     */
    fun addFunction(functionalModuleTable: FunctionalModuleTable): Boolean {
        return functionTableDao.add(functionalModuleTable)
    }

    fun deleteAll() {
        functionTableDao.deleteAll()
    }
}
