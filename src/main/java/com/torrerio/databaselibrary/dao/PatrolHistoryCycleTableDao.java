/*
 * Stores and looks up PatrolHistoryCycleTable rows through an ORMLite Dao from the shared
 * DatabaseHelper. Rows are grouped by an integer type, and within a type the selection flag marks
 * a chosen row. The lookups read that flag, list one type, or fetch a start time by optionName.
 * Every method catches its own exceptions and returns false, null or 0, so no SQLException reaches
 * the caller.
 */
package com.torrerio.databaselibrary.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.databaselibrary.table.PatrolHistoryCycleTable;

import dev.utils.common.ObjectUtils;

import java.sql.SQLException;
import java.util.List;

public class PatrolHistoryCycleTableDao {
    private DatabaseHelper helper;
    private Dao<PatrolHistoryCycleTable, Integer> daoOpe;
    private Context context;

    /**
     * The helper and Dao are fetched once; a SQLException is printed and daoOpe stays null.
     */
    public PatrolHistoryCycleTableDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            daoOpe = helper.getDao(PatrolHistoryCycleTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加一条数据
     *
     * @param properties 指定一个表
     * @return 返回是否添加成功
     */
    public boolean add(PatrolHistoryCycleTable properties) {
        int isSuccess;
        try {
            // A positive inserted-row count means success.
            isSuccess = daoOpe.create(properties);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return isSuccess > 0 ? true : false;
    }

    /**
     * 添加一组数据
     *
     * @param properties 指定一组表
     * @return 返回是否添加成功
     */
    public boolean addList(List<PatrolHistoryCycleTable> properties) {
        int isSuccess;
        try {
            // The inserted count covers the whole list; an empty list yields false.
            isSuccess = daoOpe.create(properties);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return isSuccess > 0 ? true : false;
    }

    /**
     * 查询所有一组表
     *
     * @return 返回一组表
     */
    public List<PatrolHistoryCycleTable> selectAll() {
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
    public void deleteAll() {
        try {
            // Clears the table and resets its sqlite_sequence counter so new ids start from 1
            // again; the second statement is skipped if the first throws.
            daoOpe.executeRaw("delete from PatrolHistoryCycleTable");
            daoOpe.executeRaw("update sqlite_sequence SET seq = 0 where name = 'PatrolHistoryCycleTable'");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据Id得到一个周期时间
     *
     * @param id id
     * @return 返回一个周期时间
     */
    public PatrolHistoryCycleTable getPatrolHistoryCycleTableById(int id) {
        try {
            // Looks up by primary key; no match gives null, the same as an error.
            return daoOpe.queryForId(id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取所有栏目的数量
     *
     * @return 返回 long
     */
    public long getCountSize() {
        try {
            // Counts every row across all types; 0 is also what an error returns.
            return daoOpe.countOf();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     *  更新指定一条数据
     * @param patrolHistoryCycleTable 需要更新的数据
     * @return 返回是否更新成功
     */
    public boolean updatePatrolHistoryCycleTable(PatrolHistoryCycleTable patrolHistoryCycleTable) {
        int isSuccess;
        try {
            // Matched by the object's id, so a row never stored updates nothing and returns false.
            isSuccess = daoOpe.update(patrolHistoryCycleTable);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return isSuccess > 0 ? true : false;
    }

    /**
     * 获取选中记录
     * @param type 大类
     * @return cycle
     */
    public PatrolHistoryCycleTable getPatrolHistoryCycleTableSelection(int type){
        try{
            // Both conditions must hold. With no ordering set, if several rows of one type have
            // selection true, which one comes first is not fixed by this query. No selected row
            // gives null.
            return daoOpe.queryBuilder().where().eq("selection",true).and().eq("type",type).queryForFirst();
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据type类型获取栏目
     *
     * @param type 区别类别
     * @return 返回类别栏目
     */
    public List<PatrolHistoryCycleTable> getPatrolHistoryCycleTableListByType(int type){
        try{
            // All rows of the given type, in database order; an error gives null rather than an
            // empty list.
            return daoOpe.queryBuilder().where().eq("type", type).query();
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据optionName得到开始时间
     *
     * @param optionName option的名字
     * @return 返回String类型的开始时间
     */
    public String getPatrolHistoryCycleTableByOptionName(String optionName) {
        try {
            // Only the first row with this optionName is read, so with duplicate names the one the
            // database returns first wins. No match or an error gives null.
            PatrolHistoryCycleTable patrolHistoryCycleTable = daoOpe.queryBuilder().where().eq("optionName", optionName).queryForFirst();
            if (ObjectUtils.isNotEmpty(patrolHistoryCycleTable)) {
                return patrolHistoryCycleTable.getStartTime();
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
