/*
 * Gives create, read, update and delete access to OfflineWorkspaceFileTable rows through an
 * ORMLite Dao from the shared DatabaseHelper. Each method prints and swallows its exception and
 * returns false or null, so callers check the return value instead of catching.
 */
package com.torrerio.databaselibrary.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.databaselibrary.table.OfflineWorkspaceFileTable;

import java.sql.SQLException;
import java.util.List;

public class OfflineWorkspaceFileTableDao {
    private Dao<OfflineWorkspaceFileTable,Integer> daoOpe;
    private DatabaseHelper helper;
    private Context context;

    /**
     * A SQLException from the helper lookup is only printed, leaving daoOpe null.
     */
    public OfflineWorkspaceFileTableDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            daoOpe = helper.getDao(OfflineWorkspaceFileTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加一条数据
     * @param properties 指定一个表
     * @return 返回是否添加成功
     */
    public boolean add(OfflineWorkspaceFileTable properties){
        int isSuccess ;
        try {
            // create reports the number of inserted rows; anything above zero is success.
            isSuccess = daoOpe.create(properties);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return isSuccess > 0 ? true:false;
    }

    /**
     * 添加一组数据
     * @param properties 指定一组表
     * @return 返回是否添加成功
     */
    public boolean addList(List<OfflineWorkspaceFileTable> properties){
        int isSuccess ;
        try {
            // The count spans the whole list, so an empty list inserts no rows and returns false.
            isSuccess = daoOpe.create(properties);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return isSuccess > 0 ? true:false;
    }

    /**
     * 查询所有一组表
     * @return 返回一组表
     */
    public List<OfflineWorkspaceFileTable> selectAll(){
        try {
            return daoOpe.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除所有数据
     */
    public void deleteAll(){
        try {
            // Deletes all rows, then zeroes this table's sqlite_sequence entry so AUTOINCREMENT
            // ids restart at 1.
            daoOpe.executeRaw("delete from OfflineWorkspaceFileTable");
            daoOpe.executeRaw("update sqlite_sequence SET seq = 0 where name = 'OfflineWorkspaceFileTable'");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询是否有数据
     * @return 是否有数据
     */
    public boolean getCountOfflineWorkspace(){
        long len = 0;
        try {
            // Counts every row; an error is reported the same as an empty table.
            len =  daoOpe.queryBuilder().countOf();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return len > 0 ? true:false;
    }

    /**
     *  更新指定一条数据
     * @param offlineWorkspaceFileTable 需要更新的数据
     * @return 返回是否更新成功
     */
    public boolean update(OfflineWorkspaceFileTable offlineWorkspaceFileTable) {
        int isSuccess;
        try {
            // The row is found by the object's id; an id with no stored row updates nothing and
            // returns false.
            isSuccess = daoOpe.update(offlineWorkspaceFileTable);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return isSuccess > 0 ? true : false;
    }

    /**
     * 删除指定一条数据
     * @param topicProperties 指定一个表
     * @return 返回是否删除成功
     */
    public boolean deleted(OfflineWorkspaceFileTable topicProperties){
        int isSuccess ;
        try {
            // Deletion also matches by id, so only the argument's id field decides which row goes.
            isSuccess =  daoOpe.delete(topicProperties);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return isSuccess > 0 ? true:false;
    }
}
