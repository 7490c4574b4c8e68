/*
 * Writes topic catalogue, service layer and service child-list records into the local database
 * through three DAOs. Each DAO defaults to an instance built from the context, so a caller can
 * pass its own. Each table is replaced rather than merged. Topics are cleared inside
 * addTopicByDataBase. Layers and child lists must be cleared by calling the matching delete method
 * before their records are added one at a time.
 */
package com.torrerio.sinfcloud.basecomponent.service

import android.content.Context
import com.torrerio.databaselibrary.dao.ServiceLayerTableDao
import com.torrerio.databaselibrary.dao.ServiceSonListTableDao
import com.torrerio.databaselibrary.dao.SpecialTopicTableDao
import com.torrerio.databaselibrary.table.ServiceLayerTable
import com.torrerio.databaselibrary.table.ServiceSonListTable
import com.torrerio.databaselibrary.table.SpecialTopicTable
import com.torrerio.sinfcloud.baselibrary.base.service.AppService

/**
 * 专题数据数据库操作
 */
class GetTopicDataBaseService(private val mContext: Context,
                              private val specialTopicTableDao: SpecialTopicTableDao = SpecialTopicTableDao(mContext),
                              private val serviceLayerTableDao: ServiceLayerTableDao = ServiceLayerTableDao(mContext),
                              private val serviceSonListTableDao: ServiceSonListTableDao = ServiceSonListTableDao(mContext)) : AppService(mContext) {

    /**
     * 添加专题目录数据
     */
    fun addTopicByDataBase(topicList : List<SpecialTopicTable>): Boolean {
        // Existing rows are deleted only when countUserInfo is true, so the new list replaces the
        // old catalogue instead of adding to it; the method returns the result of addList alone.
        if (specialTopicTableDao.countUserInfo){
            specialTopicTableDao.deleteAll()
        }
        return  specialTopicTableDao.addList(topicList);
    }

    /**
     * Call this before a run of addServiceLayerByDataBase calls, because adding a layer never
     * clears older rows.
     */
    fun deleteServiceLayer(){
        if (serviceLayerTableDao.countUserInfo){
            serviceLayerTableDao.deleteAll()
        }
    }

    fun addServiceLayerByDataBase(serviceLayerTable : ServiceLayerTable): Boolean {
        return serviceLayerTableDao.add(serviceLayerTable)
    }

    /**
     * Same rule as deleteServiceLayer: call it before adding child-list rows, or new rows sit
     * beside the old ones.
     */
    fun deleteServiceSonList(){
        if (serviceSonListTableDao.countUserInfo){
            serviceSonListTableDao.deleteAll()
        }
    }
    fun addServiceLayerSonList(serviceSonListTable : ServiceSonListTable): Boolean {
        return serviceSonListTableDao.add(serviceSonListTable)
    }

}
