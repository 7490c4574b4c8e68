/*
 * Wraps an ORMLite Dao for TemporaryOfflineMapTable rows and turns SQLException into false or null
 * results. The constructor fetches the shared helper and the typed Dao. The add, select, count and
 * clear methods use that Dao directly. isExistNotInOfflineDataId joins a list of ids into one
 * comma-separated string for the log and passes the ids as the values of a NOT IN filter on OfflineDataId.
 */
package com.torrerio.databaselibrary.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.databaselibrary.table.TemporaryOfflineMapTable;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;

import java.sql.SQLException;
import java.util.List;

/**
 * @Description : 临时离线地图TemporaryOfflineTable表操作dao
 */
public class TemporaryOfflineTableDao {
    private Context context;
    private DatabaseHelper helper;
    /**
     * Typed Dao keyed by Integer; stays null if getDao throws in the constructor, because that
     * error is only printed.
     */
    private Dao<TemporaryOfflineMapTable, Integer> daoOpe;

    public TemporaryOfflineTableDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            daoOpe = helper.getDao(TemporaryOfflineMapTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param properties
     * @Description :增加一条
     */
    public boolean add(TemporaryOfflineMapTable properties) {
        try {
            // A positive row count from create means the insert took effect; otherwise, or on
            // SQLException, false.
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
    public boolean addList(List<TemporaryOfflineMapTable> properties) {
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
    public List<TemporaryOfflineMapTable> selectAll() {
        List<TemporaryOfflineMapTable> all = null;
        try {
            // Left null on failure, so null and an empty list mean different things to the caller.
            all = daoOpe.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return all;
    }

    /**
     * @Description :清空TemporaryOfflineMapTable表
     */
    public void deleteAll() {
        try {
            // Clears the table, then resets its sqlite_sequence entry so that AUTOINCREMENT ids
            // restart at 1.
            daoOpe.executeRaw("delete from TemporaryOfflineMapTable");
            daoOpe.executeRaw("update sqlite_sequence SET seq = 0 where name = 'TemporaryOfflineMapTable'");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description :查看是否有数据
     */
    public boolean isExistDate() {
        try {
            // Any positive count gives true; a failed count is reported as false, the same as an
            // empty table.
            long count = daoOpe.queryBuilder().countOf();
            return count > 0 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 查询OfflineDataId不在给定集合中的数据
     *
     * @param offlineDataIds
     */
    public List<TemporaryOfflineMapTable> isExistNotInOfflineDataId(List<Long> offlineDataIds) {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            // Joins the ids with commas, writing a separator after every element except the last:
            // [3, 7, 9] becomes "3,7,9", and an empty list gives an empty string.
            for (int i = 0; i < offlineDataIds.size(); i++) {
                if (i == offlineDataIds.size() - 1) {
                    stringBuilder.append(offlineDataIds.get(i));
                } else {
                    stringBuilder.append(offlineDataIds.get(i)).append(",");
                }
            }
            String offlineMapIds = stringBuilder.toString();
            // Logs the joined string before querying, so the filter value can be checked in the
            // log.
            LogUtil.i("---查询ID集合-->" + offlineMapIds);
            // The id list is handed to notIn as the values for the OfflineDataId column. null
            // is returned if building or running the query throws, which includes a null
            // offlineDataIds failing at size().
            return daoOpe.queryBuilder().where().notIn("OfflineDataId", offlineDataIds).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
