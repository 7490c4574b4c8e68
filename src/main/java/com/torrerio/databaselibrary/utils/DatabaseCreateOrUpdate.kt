/*
 * Creates and updates the app database's tables from a fixed list of entity classes: the path
 * DatabaseHelper takes below Android N, where the table package is not scanned.
 */
package com.torrerio.databaselibrary.utils

import android.database.sqlite.SQLiteDatabase

import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import com.torrerio.databaselibrary.table.*

object DatabaseCreateOrUpdate {

    // 数据库表实体类
    private val tableClasses = arrayOf<Class<*>>(
        AttributeTable::class.java, DailyPatrolTable::class.java, DataLoadAttributeTable::class.java,
        DataLoadTable::class.java, DisasterAttributeTable::class.java, DisasterCollectTable::class.java,
        DisasterReportTable::class.java, ElementTable::class.java, FavoritesTable::class.java,
        FunctionalModuleTable::class.java, InfoCollectTable::class.java, LocationGpsOrNetWorkTable::class.java,
        MapDrawGeometricTable::class.java, MapElementCollectTable::class.java, MessageTable::class.java,
        MultiMediaTable::class.java, MultiMediaTempTable::class.java, OfflineMapDataTable::class.java,
        OfflineWorkspaceFileTable::class.java, PatrolHistoryCycleTable::class.java, PersonalFunctionTable::class.java,
        QueryHistoryTable::class.java, ReportDownloadTable::class.java, ResourceVersionTable::class.java,
        ResourceVersionTemporaryTable::class.java, ServiceLayerTable::class.java, ServiceSonListTable::class.java,
        SpecialTopicTable::class.java, TaskInfoTable::class.java, TaskTable::class.java,
        TemporaryOfflineMapTable::class.java, TrajectoryTable::class.java, UserInfoTable::class.java,
        WatermarkConfigTable::class.java, WebDownloadTable::class.java, WordDownloadTable::class.java
    )

    /**
     * 创建所有表，已存在的表跳过
     */
    fun createTable(connectionSource: ConnectionSource) {
        // Running this on a database that already has the tables changes nothing. An existing
        // table keeps its rows and its old columns, since only updateTable changes an existing
        // table's columns.
        tableClasses.forEach { TableUtils.createTableIfNotExists(connectionSource, it) }
    }

    /**
     * 已存在的表更新表结构，不存在的表新建
     */
    fun updateTable(database: SQLiteDatabase, connectionSource: ConnectionSource) {
        // Classes are handled in array order. The SQLException from TableUtils or DatabaseUtil
        // passes through unchecked in Kotlin, so a failure on one class stops the loop and leaves
        // the later classes untouched.
        tableClasses.forEach {
            // Looks up sqlite_master by the name @DatabaseTable gives, for example
            // MultiMediaTable, so a class whose tableName no longer matches an old table is
            // created anew and the old table is left in place.
            if (DatabaseUtil.tableIsExist(database, DatabaseUtil.extractTableName(it))) {
                // Rebuilds the table even when its columns are unchanged, copying only the columns
                // present both before and after.
                DatabaseUtil.updateTable(database, connectionSource, it)
            } else {
                // Plain createTable, not the IfNotExists form, since the check above has just
                // found no such table.
                TableUtils.createTable(connectionSource, it)
            }
        }
    }
}
