/*
 * Wraps an ORMLite Dao for TaskTable rows so that callers get booleans, lists, single rows or
 * counts instead of SQLException. The constructor obtains the shared DatabaseHelper and the typed
 * Dao once, and every other method routes through that Dao. Most queries built with the query
 * builder filter on the userNumber or TaskId columns. Failures are printed and turned into false,
 * null or -1, so callers must check those values rather than expect exceptions.
 */
package com.torrerio.databaselibrary.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.databaselibrary.table.TaskTable;

import dev.utils.app.share.SharedUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * @Description : 任务TaskTable数据库操作dao
 */
public class TaskTableDao {
    private Context context;
    private DatabaseHelper helper;
    /**
     * Typed Dao keyed by Integer id that every method uses. If getDao throws in the constructor,
     * the error is only printed and this field stays null for the life of the object.
     */
    private Dao<TaskTable, Integer> daoOpe;

    public TaskTableDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            daoOpe = helper.getDao(TaskTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param properties
     * @Description :增加一条
     */
    public boolean add(TaskTable properties) {
        try {
            // create returns the number of rows inserted, so any positive count means the row was
            // stored; a SQLException gives false.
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
    public boolean addList(List<TaskTable> properties) {
        try {
            // The collection form of create returns the total rows inserted, so an empty list
            // yields 0 and therefore false.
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
    public List<TaskTable> selectAll() {
        // Stays null when the query throws, so callers can tell a failure (null) from an empty
        // table (empty list).
        List<TaskTable> all = null;
        try {
            all = daoOpe.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return all;
    }

    /**
     * @Description :清空表
     */
    public void deleteAll() {
        try {
            // Removes every row, then sets this table's counter in SQLite's sqlite_sequence back
            // to 0 so that an AUTOINCREMENT id starts again at 1. Without the second step, new ids
            // would continue after the old highest one.
            daoOpe.executeRaw("delete from TaskTable");
            daoOpe.executeRaw("update sqlite_sequence SET seq = 0 where name = 'TaskTable'");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description :查看是否有数据
     */
    public boolean getCountUserInfo() {
        try {
            // countOf runs COUNT(*) over the whole table; an error is reported as false, the same
            // as an empty table.
            long count = daoOpe.queryBuilder().countOf();
            return count > 0 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Get taskdata through taskid
     *
     * @param TaskId
     */
    public TaskTable getTaskData(Long TaskId) {
        try {
            // queryForFirst returns only the first matching row, or null when nothing matches or
            // the query fails.
            return daoOpe.queryBuilder().where().eq("TaskId", TaskId).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //更新
    public boolean update(TaskTable infoCollectTable) {
        try {
            // update finds the row by the entity's id field; a count of 0 means no stored row had
            // that id, and that returns false.
            if (daoOpe.update(infoCollectTable) > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取当前登录用户的任务列表
     */
    public List<TaskTable> getTempTaskTableList(String taskType) {
        // The user filter is the userName value saved through SharedUtils, matched against the
        // userNumber column.
        String userName = SharedUtils.getString("userName");
        try {
            return daoOpe.queryBuilder().where().eq("userNumber", userName).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean deletedList(List<TaskTable> infoCollectTableList) {
        try {
            // delete removes each listed element by its id and returns how many rows went; true
            // needs at least one.
            if (daoOpe.delete(infoCollectTableList) > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * 根据taskid和用户编号获取row
     */
    public TaskTable getTaskIdAndUserNumber(Long TaskId, String userNumber) {
        try {
            // Both the TaskId and the userNumber condition must hold; returns null when no row
            // matches or the query fails.
            return daoOpe.queryBuilder().where().eq("TaskId", TaskId).and().eq("userNumber", userNumber).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 分页查询任务列表,根据userNumber,
     *
     * @param userNumber
     * @param pageSize
     * @param pageNo
     */
    public List<TaskTable> getTaskTableListByPaging(String userNumber, long pageSize, long pageNo) {
        List<TaskTable> taskTableList = null;
        try {
            // Sorts newest CreateTime first. pageNo is passed straight to offset, so it is a row
            // offset, not a page index: pageSize 10 with pageNo 20 returns the 21st to 30th rows.
            taskTableList = daoOpe.queryBuilder().orderBy("CreateTime", false).offset(pageNo).limit(pageSize).where().eq("userNumber", userNumber).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return taskTableList;
    }

    /**
     * 根据用户名判断对应用户的数据库中是否还有数据
     *
     * @param userNumber
     */
    public long getCountByUserNumber(String userNumber) {
        // -1 marks a failed query, distinct from 0, which means the user has no rows.
        long count = -1;
        try {
            count = daoOpe.queryBuilder().where().eq("userNumber", userNumber).countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 根据用户名查询对应用户的数据
     *
     * @param userNumber
     */
    public List<TaskTable> getTaskByUserNumber(String userNumber) {
        List<TaskTable> taskTableList = null;
        try {
            // Uses the same filter as getTaskTableListByPaging, but unordered and without a limit;
            // null on failure.
            taskTableList = daoOpe.queryBuilder().where().eq("userNumber", userNumber).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return taskTableList;
    }
}
