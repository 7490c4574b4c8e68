/*
 * Provides insert, bulk insert, list-all, wipe, an existence check and update-by-id for
 * MapDrawGeometricTable rows over one ORMLite DAO created in the constructor. No method filters
 * rows, so every read covers the whole table. Errors are printed and become false or null.
 */
package com.torrerio.databaselibrary.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.databaselibrary.table.MapDrawGeometricTable;

import java.sql.SQLException;
import java.util.List;

public class MapDrawGeometricTableDao {


    private DatabaseHelper helper;
    private Dao<MapDrawGeometricTable, Integer> daoOpe;
    private Context context;

    public MapDrawGeometricTableDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            daoOpe = helper.getDao(MapDrawGeometricTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public boolean add(MapDrawGeometricTable obj) {
        int effectedNum = 0;
        try {
            effectedNum = daoOpe.create(obj);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return effectedNum > 0 ? true : false;
    }

    public boolean addList(List<MapDrawGeometricTable> properties) {
        int effectedNum = 0;
        try {
            // create with a list returns the total number of rows inserted, so true means at least
            // one element was stored.
            effectedNum = daoOpe.create(properties);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return effectedNum > 0 ? true : false;
    }

    public List<MapDrawGeometricTable> selectAll() {
        try {
            return daoOpe.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void deleteAll() {
        try {
            daoOpe.executeRaw("delete from MapDrawGeometricTable");
            // The sequence reset follows the delete so ids restart at 1 for the next insert.
            daoOpe.executeRaw("update sqlite_sequence SET seq = 0 where name = 'MapDrawGeometricTable'");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * True when the table has any row at all; false when it is empty or on error.
     */
    public boolean getCountUserInfo() {
        try {
            long count = daoOpe.queryBuilder().countOf();
            return count > 0 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public boolean update(MapDrawGeometricTable tableItem) {

        try {

            // Rows are matched by the object's id; a count of 0 means no stored row had that id.
            int count = daoOpe.update(tableItem);
            return count > 0 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
