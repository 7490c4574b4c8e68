/*
 * Wraps an ORMLite Dao for WatermarkConfigTable rows, covering single and bulk insert, reading all
 * rows, clearing the table with an id-counter reset, and checking whether any row exists. Every
 * method catches its error, prints it and returns false or null. A failure therefore looks the
 * same as an empty or unchanged table.
 */
package com.torrerio.databaselibrary.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.databaselibrary.table.WatermarkConfigTable;

import java.sql.SQLException;
import java.util.List;

/**
 * @Description : 水印配置表WatermarkConfigTable操作dao
 */
public class WatermarkConfigTableDao {
    private Context context;
    private DatabaseHelper helper;
    /**
     * Typed Dao keyed by Integer; stays null if getDao throws in the constructor.
     */
    private Dao<WatermarkConfigTable, Integer> daoOpe;

    public WatermarkConfigTableDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            daoOpe = helper.getDao(WatermarkConfigTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param properties
     * @Description :增加一条
     */
    public boolean add(WatermarkConfigTable properties) {
        try {
            // true only when create reports at least one inserted row.
            if (daoOpe.create(properties) > 0) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @param properties
     * @Description :增加多条
     */
    public boolean addList(List<WatermarkConfigTable> properties) {
        try {
            // The collection form of create returns the total inserted; an empty list yields
            // false.
            if (daoOpe.create(properties) > 0) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @Description :查询所有数据
     */
    public List<WatermarkConfigTable> selectAll() {
        List<WatermarkConfigTable> all = null;
        try {
            // null signals a failed query, while an empty list means no configuration is stored.
            all = daoOpe.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return all;
    }

    /**
     * @Description :清空WatermarkConfigTable表
     */
    public void deleteAll() {
        try {
            // Deletes all rows, then resets the sqlite_sequence counter so that AUTOINCREMENT ids
            // restart at 1.
            daoOpe.executeRaw("delete from WatermarkConfigTable");
            daoOpe.executeRaw("update sqlite_sequence SET seq = 0 where name = 'WatermarkConfigTable'");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询水印配置表是否有数据
     */
    public boolean getCountWatermarkConfig() {
        try {
            // Any positive count means a configuration exists; an error also returns false.
            long count = daoOpe.queryBuilder().countOf();
            return count > 0 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
