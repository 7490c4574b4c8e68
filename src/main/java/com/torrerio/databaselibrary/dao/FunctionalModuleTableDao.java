/*
 * Wraps an ORMLite DAO for FunctionalModuleTable rows. The constructor fetches the DAO from
 * DatabaseHelper once, and every method reuses it. Rows can be added one at a time or in bulk,
 * listed, counted, looked up by Name, grouped by ParentId, or wiped. Database errors are printed
 * and turned into false, null or 0 instead of being thrown.
 */
package com.torrerio.databaselibrary.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.databaselibrary.table.FunctionalModuleTable;

import java.sql.SQLException;
import java.util.List;

public class FunctionalModuleTableDao {
    private DatabaseHelper helper;
    private Dao<FunctionalModuleTable, Integer> daoOpe;
    private Context context;

    /**
     * If getDao throws, daoOpe stays null. add and addList catch only SQLException, so they would
     * then throw NullPointerException, while the other methods catch Exception and return their
     * fallback value.
     */
    public FunctionalModuleTableDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            daoOpe = helper.getDao(FunctionalModuleTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public boolean add(FunctionalModuleTable obj) {
        int effectedNum = 0;
        try {
            effectedNum = daoOpe.create(obj);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        // create returns the number of rows inserted, normally 1, so true means the row was
        // written.
        return effectedNum > 0 ? true : false;
    }

    public boolean addList(List<FunctionalModuleTable> properties) {
        int effectedNum = 0;
        try {
            effectedNum = daoOpe.create(properties);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return effectedNum > 0 ? true : false;
    }

    public List<FunctionalModuleTable> selectAll() {
        try {
            return daoOpe.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void deleteAll() {
        try {
            // Rows are deleted first, then this table's sqlite_sequence entry is reset so an
            // AUTOINCREMENT key starts again at 1. If the table has no such entry, the update
            // changes nothing.
            daoOpe.executeRaw("delete from FunctionalModuleTable");
            daoOpe.executeRaw("update sqlite_sequence SET seq = 0 where name = 'FunctionalModuleTable'");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public long getCountInfo() {
        try {
            return daoOpe.queryBuilder().countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 0 is returned both for an empty table and for a failed count, so callers cannot tell the
        // two apart.
        return 0;

    }


    public FunctionalModuleTable getFunctionalModuleTableByName(String name) {
        try {
            // queryForFirst gives null when no row has this Name. With duplicate names, which row
            // comes first is not fixed because no order is set.
            return daoOpe.queryBuilder().where().eq("Name", name).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<FunctionalModuleTable> getFunctionalModuleTableList(String parentId) {
        try {
            // ParentId is compared as a String. An empty list means no matching rows, while null
            // means the query failed.
            return daoOpe.queryBuilder().where().eq("ParentId", parentId).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
