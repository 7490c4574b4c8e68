/*
 * Opens a DAO for UserInfoTable on an external database file in the app's db folder instead of the
 * main database, offering insert and list-all. If that file does not exist, createBeaconTable
 * returns null and daoOpe stays null for the life of this object.
 */
package com.torrerio.databaselibrary.sdcarddao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torrerio.configlibrary.utils.GetFolderPathUtils;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.databaselibrary.table.UserInfoTable;

import java.sql.SQLException;
import java.util.List;

public class SdCardUserInfoDao {

    private Context context;
    private DatabaseHelper helper;
    private Dao<UserInfoTable, Integer> daoOpe;

    public SdCardUserInfoDao(Context context) {
        this.context = context;
        helper = DatabaseHelper.getHelper(context);
        // The file is the db folder plus this fixed name with ".db" appended, checked for
        // existence only here at construction.
        daoOpe = helper.createBeaconTable(GetFolderPathUtils.getDbPath(), "SuperMap-ChangWei", UserInfoTable.class);
    }

    public boolean add(UserInfoTable properties) {
        int create;
        if (daoOpe == null) return false;
        try {
            create = daoOpe.create(properties);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return create > 0;
    }

    public List<UserInfoTable> selectAll() {
        List<UserInfoTable> properties;
        try {
            // null means the query failed; an empty file table gives an empty list.
            properties = daoOpe.queryForAll();
            return properties;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
