/*
 * Supplies the patrol list screen with locally stored DailyPatrolTable records for the current
 * user through DailyPatrolTableDao. Every query is filtered by a user id that is read once from
 * UserInfoTableDao when the service is created.
 */
package com.torrerio.patrolmodule.service

import android.content.Context
import com.torrerio.databaselibrary.dao.DailyPatrolTableDao
import com.torrerio.databaselibrary.dao.UserInfoTableDao
import com.torrerio.databaselibrary.table.DailyPatrolTable
import com.torrerio.sinfcloud.baselibrary.base.service.AppService

class PatrolMainControlService(private val mContext: Context) : AppService(mContext) {
    //巡查 数据操作类
    private val dailyPatrolTableDao: DailyPatrolTableDao = DailyPatrolTableDao(mContext)
    /**
     * userId is taken from getUserInfo during construction, so user info must already exist then.
     * A later change of user is not seen by this instance.
     */
    private val userInfoTableDao: UserInfoTableDao = UserInfoTableDao(mContext)
    //当前登录人
    private val userId: String = userInfoTableDao.getUserInfo().userId

    /**
     * 获取巡查 列表数据
     */
    fun getDataList(): MutableList<DailyPatrolTable> {
        return dailyPatrolTableDao.getTempTaskTableList(userId)
    }

    fun isExistNotUpload():Boolean{
        // Checks only whether the not-uploaded count is above zero; it does not load the records.
        return dailyPatrolTableDao.getNotUploadCount(userId) > 0
    }

    fun getNotUploadList(): MutableList<DailyPatrolTable> {
        return dailyPatrolTableDao.getNotUploadList(userId)
    }
}
