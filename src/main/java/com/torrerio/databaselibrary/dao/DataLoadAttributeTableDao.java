/*
 * Stores and queries DataLoadAttributeTable rows through an ORMLite DAO taken from the shared
 * DatabaseHelper. It adds rows one at a time or as a list, clears the table and resets its ids,
 * and looks rows up by SmID with topic and dataset or by id. Errors are caught and printed, and
 * the method then returns false or null.
 */
package com.torrerio.databaselibrary.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.databaselibrary.table.DataLoadAttributeTable;

import java.sql.SQLException;
import java.util.List;

public class DataLoadAttributeTableDao {

    private DatabaseHelper helper;
    private Context context;
    /**
     * Stays null if the constructor's getDao call throws.
     */
    private Dao<DataLoadAttributeTable, Integer> daoOpe;

    public DataLoadAttributeTableDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            daoOpe = helper.getDao(DataLoadAttributeTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public boolean add(DataLoadAttributeTable table) {
        try {
            int result;
            if ((result = daoOpe.create(table)) > 0) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public boolean addList(List<DataLoadAttributeTable> tables) {
        int result = 0;
        try {
            // A positive count of inserted rows gives true; a thrown SQLException gives false.
            result = daoOpe.create(tables);
            if (result > 0) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public List<DataLoadAttributeTable> selectAll() {
        try {
            return daoOpe.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //连同自增id一起删除
    public void deleteAll() {
        try {
            // The sqlite_sequence reset after the delete makes the next inserted row get id 1
            // again.
            daoOpe.executeRaw("delete from DataLoadAttributeTable");
            daoOpe.executeRaw("update sqlite_sequence SET seq = 0 where name = 'DataLoadAttributeTable'");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //查询表中是否有数据
    public boolean getCountUserInfo() {
        long count = 0;
        try {
            count = daoOpe.queryBuilder().countOf();
            if (count > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public List<DataLoadAttributeTable> getDataLoadAttributeTableList(int smId,Long specialTopicId,String datasetName){
        try {
            // A row must match SmID, SpecialTopicId and DatasetName; all such rows are returned, or
            // null on error.
            return daoOpe.queryBuilder().where().eq("SmID", smId).and().eq("SpecialTopicId", specialTopicId).and().eq("DatasetName", datasetName).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public DataLoadAttributeTable getAttributeById(int attributeId){
        try {
            // Looks the row up by its integer id; null when it is absent or the query throws.
            return daoOpe.queryForId(attributeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
