/*
 * Builds and serves the time-range options for patrol history, namely today, this week, this month
 * and all time, each a row with a display name, a selection flag and start and end strings.
 * addCycle writes the four rows through the DAO. getCycleList loads them once into an in-memory
 * list, and the other methods work only on that list. So getCycleList must run before
 * getSelectCycle, which returns null while the list is still empty. Selection changes made on the
 * cached rows are not written back to the database.
 */
package com.torrerio.sinfcloud.basecomponent.service

import android.content.Context

import com.torrerio.databaselibrary.dao.PatrolHistoryCycleTableDao
import com.torrerio.databaselibrary.table.PatrolHistoryCycleTable
import com.torrerio.sinfcloud.basecomponent.R
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.AbDateUtil

import dev.utils.common.CollectionUtils

class GetCycleService(private val mContext: Context): AppService(mContext) {

    private val patrolHistoryCycleTableDao = PatrolHistoryCycleTableDao(mContext)
    /**
     * Cache filled by getCycleList and returned by it as the same mutable instance, so selection
     * flags changed by getSelectCycle are visible to every holder of the list.
     */
    private val cycleList: MutableList<PatrolHistoryCycleTable> = ArrayList()

    fun initCycle(): Boolean {
        // The four options are written on the first start, while the table is empty.
        return patrolHistoryCycleTableDao.countSize > 0 || addCycle()
    }

    /**
     * Writes the options in order day, week, month, all. The bounded ones span whole days from
     * 00:00:00 of the first day to 23:59:59 of the last. The all-time row leaves startTime and
     * endTime unset and is the only one stored as selected.
     */
    private fun addCycle(): Boolean {
        val patrolHistoryCycleTableList: MutableList<PatrolHistoryCycleTable> = ArrayList()
        val patrolHistoryCycleTable = PatrolHistoryCycleTable()
        patrolHistoryCycleTable.optionName = getResourcesString(R.string.cycle_day)
        patrolHistoryCycleTable.isSelection = false
        patrolHistoryCycleTableList.add(patrolHistoryCycleTable)

        val patrolHistoryCycleTable1 = PatrolHistoryCycleTable()
        patrolHistoryCycleTable1.optionName = getResourcesString(R.string.cycle_week)
        patrolHistoryCycleTable1.isSelection = false
        patrolHistoryCycleTableList.add(patrolHistoryCycleTable1)

        val patrolHistoryCycleTable2 = PatrolHistoryCycleTable()
        patrolHistoryCycleTable2.optionName = getResourcesString(R.string.cycle_month)
        patrolHistoryCycleTable2.isSelection = false
        patrolHistoryCycleTableList.add(patrolHistoryCycleTable2)

        val patrolHistoryCycleTable3 = PatrolHistoryCycleTable()
        patrolHistoryCycleTable3.optionName = getResourcesString(R.string.cycle_all)
        patrolHistoryCycleTable3.isSelection = true
        patrolHistoryCycleTableList.add(patrolHistoryCycleTable3)
        refreshRanges(patrolHistoryCycleTableList)

        return patrolHistoryCycleTableDao.addList(patrolHistoryCycleTableList)
    }

    fun getCycleList(): MutableList<PatrolHistoryCycleTable> {
        // The database is queried on every call, but its rows are used only while the cache is
        // empty. If the table is empty, the cache stays empty and the next call queries again.
        val selectAll = patrolHistoryCycleTableDao.selectAll()
        return if (CollectionUtils.isNotEmpty(cycleList)) {
            cycleList
        } else {
            cycleList.addAll(selectAll)
            refreshRanges(cycleList)
            cycleList
        }
    }

    /**
     * Sets the day, week and month rows to the ranges of the current date.
     */
    private fun refreshRanges(list: List<PatrolHistoryCycleTable>) {
        val today = AbDateUtil.getCurrentDate("yyyy-MM-dd")
        list.forEach {
            when (it.optionName) {
                getResourcesString(R.string.cycle_day) -> {
                    it.startTime = "$today 00:00:00"
                    it.endTime = "$today 23:59:59"
                }
                getResourcesString(R.string.cycle_week) -> {
                    it.startTime = AbDateUtil.getMondayOfThisWeek() + " 00:00:00"
                    it.endTime = AbDateUtil.getSundayOfThisWeek() + " 23:59:59"
                }
                getResourcesString(R.string.cycle_month) -> {
                    it.startTime = AbDateUtil.getFirstDayOfMonth("yyyy-MM-dd") + " 00:00:00"
                    it.endTime = AbDateUtil.getLastDayOfMonth("yyyy-MM-dd") + " 23:59:59"
                }
            }
        }
    }

    /**
     * Makes the row at position the selected one and returns it. It returns null only when the
     * cache has not been filled.
     */
    fun getSelectCycle(position:Int): PatrolHistoryCycleTable? {
        return if(CollectionUtils.isNotEmpty(cycleList)) {
            val filter = cycleList.filter { it.isSelection }
            // Selection is swapped only when exactly one row is selected and its name differs from
            // the target. For example, with all selected and position 0 (day), all is cleared and
            // day is set.
            if(CollectionUtils.isNotEmpty(filter) && CollectionUtils.isLength(filter , 1) ) {
                if(filter[0].optionName != cycleList[position].optionName) {
                    val positionNotNull = CollectionUtils.getPositionNotNull(cycleList , filter[0])
                    cycleList[positionNotNull].isSelection = false
                    cycleList[position].isSelection = true
                    cycleList[position]
                }else{
                    cycleList[position]
                }
            }else{
                // When no row or several rows are selected, the target is set without clearing the
                // others.
                cycleList[position].isSelection = true
                cycleList[position]
            }
        }else{
            null
        }
    }

    /**
     * Returns the single selected row, or null when none or several are selected. With freshly
     * added rows this is the all-time option.
     */
    fun getDefaultCycle(): PatrolHistoryCycleTable? {
        val filter = getCycleList().filter { it.isSelection }
        return if(CollectionUtils.isNotEmpty(filter) && CollectionUtils.isLength(filter , 1)) {
            filter[0]
        }else {
            null
        }
    }

}
