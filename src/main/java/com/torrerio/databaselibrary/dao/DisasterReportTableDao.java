/*
 * Keeps DisasterReportTable records through an ORMLite Dao from DatabaseHelper, with lookups by
 * userNumber, TaskId and EventId. Most reads are scoped to one userNumber. That value is either
 * passed in or, for getTempTaskTableList, read from what SharedUtils holds under "userName". Each
 * method runs one ORMLite call and on an exception prints it and returns false, null or a count
 * fallback.
 */
package com.torrerio.databaselibrary.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.databaselibrary.table.DisasterReportTable;

import dev.utils.app.share.SharedUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * 信息采集 实体表
 */
public class DisasterReportTableDao {

    /**
     * A failed getDao leaves daoOpe null. add and addList then throw NullPointerException because
     * they catch only SQLException, while the other methods catch Exception and return their
     * fallback.
     */
    public DisasterReportTableDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            daoOpe = helper.getDao(DisasterReportTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private Context context;
    //用来协作保护持久性类的数据和赋值更新 SQL 的命令
    private Dao<DisasterReportTable, Integer> daoOpe;
    private DatabaseHelper helper;

    /**
     * 添加信息采集数据
     *
     * @param properties 信息采集对象
     */
    public boolean add(DisasterReportTable properties) {
        try {
            return daoOpe.create(properties) > 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 添加信息采集数据
     *
     * @param properties 信息采集对象
     */
    public boolean addList(List<DisasterReportTable> properties) {
        try {
            // Returns true when the batch inserted at least one row, and false for an empty list.
            return daoOpe.create(properties) > 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 查询所有的信息采集信息
     *
     * @return 表中所有数据
     */
    public List<DisasterReportTable> selectAll() {
        try {
            List<DisasterReportTable> list = daoOpe.queryForAll();
            if (list != null) {
                return list;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除当前表数据--清空表数据，自增id归0
     */
    public void deleteAll() {
        try {
            // Clears the rows first and then resets the table's sqlite_sequence entry. Both
            // statements name DisasterReportTable literally.
            daoOpe.executeRaw("delete from DisasterReportTable");
            daoOpe.executeRaw("update sqlite_sequence SET seq = 0 where name = 'DisasterReportTable'");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断表中是否有数据
     *
     * @return true：有数据，false：无数据
     */
    public boolean getCountUserInfo() {
        try {
            // Counts the whole table, ignoring userNumber, so any user's rows make this true.
            long count = daoOpe.queryBuilder().countOf();
            return count > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断当前任务情况
     *
     * @param EventId 任务ID
     * @return 查询不到返回null
     */
    public DisasterReportTable getTaskData(String EventId) {
        try {
            // Returns the first row whose EventId equals the argument, with no user filter.
            // Returns null when nothing matches or the query fails.
            return daoOpe.queryBuilder().where().eq("EventId", EventId).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 更新Table
     *
     * @param infoCollectTable
     * @return boolean
     */
    public boolean update(DisasterReportTable infoCollectTable) {
        try {
            // Updates the row matching the object's id and returns false when no row was changed.
            int asInt = daoOpe.update(infoCollectTable);
            return asInt > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public List<DisasterReportTable> getTempTaskTableList(String taskType) {
        // The user filter comes from the shared-preference value stored under "userName", not from
        // the caller, so that value must be saved before this runs.
        String userName = SharedUtils.getString("userName");
        try {
            return daoOpe.queryBuilder().where().eq("userNumber", userName).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除表中数据DisasterReportTable
     *
     * @param infoCollectTableList List<DisasterReportTable>列表对象
     * @return boolean
     */
    public boolean deletedList(List<DisasterReportTable> infoCollectTableList) {
        try {
            // Deletes rows by the ids of the listed objects and returns true when at least one was
            // removed.
            int asInt = daoOpe.delete(infoCollectTableList);
            return asInt > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取DisasterReportTable根据TaskId 和 userNumber
     *
     * @param TaskId
     * @param userNumber
     * @return 查询不到返回null
     */
    public DisasterReportTable getTaskIdAndUserNumber(Long TaskId, String userNumber) {
        try {
            // Both TaskId and userNumber must match, and only the first matching row is returned.
            return daoOpe.queryBuilder().where().eq("TaskId", TaskId).and().eq("userNumber", userNumber).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取数据的一部分 根据 创建日期 获取列表 并处理 分页显示
     *
     * @param userNumber 账户名称
     * @param pageSize   分页显示条数
     * @param pageNo     下标
     * @return List<DisasterReportTable>
     */
    public List<DisasterReportTable> getTaskTableListByPaging(String userNumber, long pageSize, long pageNo) {
        try {
            // pageNo is a row offset, not a page index. For example, pageSize 20 with pageNo 40
            // returns the 41st to 60th rows in descending CreateTime order.
            return daoOpe.queryBuilder().orderBy("CreateTime", false)
                    .offset(pageNo).limit(pageSize).where().eq("userNumber", userNumber).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取当前账户的的所有
     *
     * @param userNumber 查询条件
     * @return long
     */
    public long getCountByUserNumber(String userNumber) {
        try {
            // Returns -1 on error, unlike the 0 the other count methods return, so a failed query
            // can be told apart from an account with no rows.
            return daoOpe.queryBuilder().where().eq("userNumber", userNumber).countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 获取当前的的所有DisasterReportTable
     *
     * @param userNumber 查询条件
     * @return List<DisasterReportTable>
     */
    public List<DisasterReportTable> getTaskByUserNumber(String userNumber) {
        try {
            // Returns every row for userNumber in no defined order, with no paging.
            return daoOpe.queryBuilder().where().eq("userNumber", userNumber).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
