/*
 * Wraps an ORMLite Dao for UserInfoTable rows, with add, list, count, clear and update helpers
 * that print errors and return false or null instead of throwing. getUserInfo takes the first row
 * of an unfiltered, unordered query. Its answer is therefore only well defined when the table
 * holds at most one row.
 */
package com.torrerio.databaselibrary.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.databaselibrary.table.UserInfoTable;

import java.sql.SQLException;
import java.util.List;

/**
 * @Description : 用户信息表操作dao
 */
public class UserInfoTableDao {
    private Context context;
    private DatabaseHelper helper;
    /**
     * Typed Dao keyed by Integer; stays null if getDao throws in the constructor.
     */
    private Dao<UserInfoTable, Integer> daoOpe;

    public UserInfoTableDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            daoOpe = helper.getDao(UserInfoTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param properties
     * @Description :增加一条
     */
    public boolean add(UserInfoTable properties) {
        try {
            // A positive count from create means the user row was inserted.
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
    public boolean addList(List<UserInfoTable> properties) {
        try {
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
    public List<UserInfoTable> selectAll() {
        List<UserInfoTable> all = null;
        try {
            // null on failure, an empty list when the table has no rows.
            all = daoOpe.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return all;
    }

    /**
     * @Description :清空UserInfoTable表
     */
    public void deleteAll() {
        try {
            // Empties the table and resets its sqlite_sequence counter, so the next inserted user
            // gets id 1 under AUTOINCREMENT.
            daoOpe.executeRaw("delete from UserInfoTable");
            daoOpe.executeRaw("update sqlite_sequence SET seq = 0 where name = 'UserInfoTable'");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //查看是否有数据
    public boolean getCountUserInfo() {
        try {
            // true for any positive count; a failed count is reported as false.
            long count = daoOpe.queryBuilder().countOf();
            return count > 0 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //更新
    public boolean update(UserInfoTable userInfoTable) {
        try {
            // update matches the stored row by the entity's id; 0 rows changed returns false.
            if (daoOpe.update(userInfoTable) > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public UserInfoTable getUserInfo() {

        try {
            // No where or orderBy clause, so with several rows the one returned is whichever
            // SQLite yields first; null when the table is empty or on error.
            return daoOpe.queryBuilder().queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
