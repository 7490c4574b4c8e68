/*
 * Stores and queries DailyPatrolTable patrol event rows through an ORMLite DAO taken from the
 * shared DatabaseHelper. Rows are looked up by event id, by task id with user number, by form id
 * or by user. Paged reads return the newest rows first, and the upload flag selects rows not yet
 * sent. Errors are caught and printed, and the method then returns false, null or 0.
 */
package com.torrerio.databaselibrary.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.databaselibrary.table.DailyPatrolTable;

import dev.utils.app.share.SharedUtils;

import java.sql.SQLException;
import java.util.List;

//巡检事件
public class DailyPatrolTableDao {
    private DatabaseHelper helper;
    private Context context;

    /**
     * Stays null if the constructor's getDao call throws.
     */
    private Dao<DailyPatrolTable, Integer> daoOpe;

    /**
     * 构建层DAO
     *
     * @param context
     */
    public DailyPatrolTableDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            daoOpe = helper.getDao(DailyPatrolTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public boolean add(DailyPatrolTable table) {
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

    public boolean addList(List<DailyPatrolTable> tables) {
        int result = 0;
        try {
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

    public List<DailyPatrolTable> selectAll() {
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
            // Deleting every row and then resetting the sqlite_sequence entry makes new ids start
            // again at 1.
            daoOpe.executeRaw("delete from DailyPatrolTable");
            daoOpe.executeRaw("update sqlite_sequence SET seq = 0 where name = 'DailyPatrolTable'");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //查询表中是否有数据
    public boolean getCountUserInfo() {
        long count = 0;
        try {
            // Counts all rows with no filter; any count above zero gives true.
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

    //根据EventId查询
    public DailyPatrolTable getTaskData(String EventId) {
        try {
            // queryForFirst already yields null when no row has this EventId, so both branches
            // return its result.
            DailyPatrolTable table = daoOpe.queryBuilder().where().eq("EventId", EventId).queryForFirst();
            if (table != null) {
                return table;
            } else {
                return null;
            }
        } catch (Exception e) {

            e.printStackTrace();

        }
        return null;
    }

    public boolean update(DailyPatrolTable infoCollectTable) {
        try {
            // Matches the row by its id; false when nothing was updated or an error occurred.
            int result = daoOpe.update(infoCollectTable);
            if (result > 0) {
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * get 根据用户id查询本地的任务列表
     *
     * @param userId
     * @return
     */
    public List<DailyPatrolTable> getTempTaskTableList(String userId) {

        List<DailyPatrolTable> infoCollectTables = null;
        SharedUtils.getString("userName");
        try {
            // Filters only on userId; callers get null, not an empty list, when the query throws.
            infoCollectTables = daoOpe.queryBuilder().where().eq("userId", userId).query();
            return infoCollectTables;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除列表
     *
     * @param TranToSQLCStatlis
     * @return
     */
    public boolean deletedList(List<DailyPatrolTable> TranToSQLCStatlis) {
        try {
            int result = daoOpe.delete(TranToSQLCStatlis);
            if (result > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public DailyPatrolTable getTaskIdAndUserNumber(Long TaskId,String userNumber) {
        try {
            // Both the TaskId and the userNumber must match; the first such row is returned.
            return daoOpe.queryBuilder().where().eq("TaskId", TaskId).and().eq("userNumber", userNumber).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<DailyPatrolTable> getTaskTableListByPaging(String userNumber, long pageSize, long pageNo) {
        try {
            // Sorts by CreateTime, newest first, and passes pageNo to offset as a count of rows to
            // skip, not a page index. For example, pageSize 10 with pageNo 20 returns this user's
            // 21st to 30th newest rows.
            return daoOpe.queryBuilder().orderBy("CreateTime", false).offset(pageNo).limit(pageSize).where().eq("userNumber", userNumber).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public DailyPatrolTable getDataByFormId(String formId) {
        try {
            // Returns the first row with this formId, or null.
            return daoOpe.queryBuilder().where().eq("formId", formId).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public long getNotUploadCount(String userId) {
        long Count = 0;
        try {
            // Compares upload with the string "0", so only rows holding that value count as not
            // uploaded. getNotUploadList returns the same rows.
            Count = daoOpe.queryBuilder().where().eq("userId", userId).and().eq("upload", "0").countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Count;
    }

    public List<DailyPatrolTable> getTaskByUserNumber(String userNumber) {
        try {
            return daoOpe.queryBuilder().where().eq("userNumber", userNumber).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public List<DailyPatrolTable> getNotUploadList(String userId) {
        try {
            return daoOpe.queryBuilder().where().eq("userId", userId).and().eq("upload", "0").query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
