/*
 * Stores DisasterCollectTable records through an ORMLite Dao from DatabaseHelper and serves
 * per-creator queries for selecting, counting and listing collected items. Rows are filtered on
 * three columns: a createPerson owner, an isCheck flag and infoCollectStatus, where 0 is the value
 * the not-uploaded queries match. Callers combine these filters to find which rows to send. Each
 * method makes one ORMLite call, and any exception becomes a printed stack trace plus a fallback
 * value.
 */
package com.torrerio.databaselibrary.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.databaselibrary.table.DisasterCollectTable;

import java.sql.SQLException;
import java.util.List;

/**
 * 信息采集 实体表
 */
public class DisasterCollectTableDao {

    /**
     * If fetching the Dao fails, daoOpe stays null. add and addList catch only SQLException and
     * would then throw NullPointerException, while the other methods catch Exception and return
     * their fallback.
     */
    public DisasterCollectTableDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            daoOpe = helper.getDao(DisasterCollectTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private Context context;
    //用来协作保护持久性类的数据和赋值更新 SQL 的命令
    private Dao<DisasterCollectTable, Integer> daoOpe;
    private DatabaseHelper helper;

    /**
     * 添加信息采集数据
     *
     * @param properties 信息采集对象
     */
    public boolean add(DisasterCollectTable properties) {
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
    public boolean addList(List<DisasterCollectTable> properties) {
        try {
            // The batch create returns the total rows inserted, so an empty list yields false.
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
    public List<DisasterCollectTable> selectAll() {
        try {
            List<DisasterCollectTable> list = daoOpe.queryForAll();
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
            // Deletes the rows before resetting the sqlite_sequence entry. Both statements embed
            // the table name DisasterCollectTable as a literal.
            daoOpe.executeRaw("delete from DisasterCollectTable");
            daoOpe.executeRaw("update sqlite_sequence SET seq = 0 where name = 'DisasterCollectTable'");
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
            // countOf runs over the whole table with no createPerson filter, so rows of any user
            // make this true.
            long count = daoOpe.queryBuilder().countOf();
            return count > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据Id获取对应的信息采集对象
     *
     * @param id 要查询的信息采集Id
     * @return 查询不到返回null，查询到返回对应的实体对象
     */
    public DisasterCollectTable getDisasterCollectTableById(int id) {
        try {
            // queryForId looks up by primary key and returns null when no row has that id.
            return daoOpe.queryForId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取已勾选且未上传的Table列表
     *
     * @return List<DisasterCollectTable>
     */
    public List<DisasterCollectTable> getCheckDisasterCollectTableList(String createPerson) {
        try {
            // Combines the filters of getCheckList and getNotUploadList: rows owned by
            // createPerson that have isCheck true and infoCollectStatus 0.
            return daoOpe.queryBuilder().where().eq("createPerson", createPerson).and().eq("isCheck", true).and().eq("infoCollectStatus", 0).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取未上传的Table列表
     *
     * @return List<DisasterCollectTable>
     */
    public List<DisasterCollectTable> getNotUploadList(String createPerson) {
        try {
            return daoOpe.queryBuilder().where().eq("createPerson", createPerson).and().eq("infoCollectStatus", 0).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取当前的已选中数量
     * 查询条件:isCheck为true
     *
     * @return 个数
     */
    public long getCheckCount(String createPerson) {
        try {
            // Counts checked rows for createPerson regardless of infoCollectStatus, so rows with
            // any status are included. Returns 0 on a query error.
            return daoOpe.queryBuilder().where().eq("createPerson", createPerson).and().eq("isCheck", true).countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取当前账户的个数
     *
     * @return 个数
     */
    public long getUserCount(String createPerson) {
        try {
            // Counts every row owned by createPerson with no other condition. Returns 0 both for
            // an empty result and for an error.
            return daoOpe.queryBuilder().where().eq("createPerson", createPerson).countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取当前的已选中的Table列表
     * 查询条件:isCheck为true
     *
     * @return List<DisasterCollectTable>
     */
    public List<DisasterCollectTable> getCheckList(String createPerson) {
        try {
            return daoOpe.queryBuilder().where().eq("createPerson", createPerson).and().eq("isCheck", true).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 更新Table
     *
     * @param DisasterCollectTable 信息采集对象
     * @return boolean
     */
    public boolean update(DisasterCollectTable DisasterCollectTable) {
        try {
            // update matches by the object's id and returns the number of rows changed, so false
            // means no row had that id.
            int asInt = daoOpe.update(DisasterCollectTable);
            return asInt > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 按创建日期倒序获取当前账户的DisasterCollectTable列表
     *
     * @param createPerson 创建人
     * @return List<DisasterCollectTable>
     */
    public List<DisasterCollectTable> getDisasterCollectTableList(String createPerson) {
        try {
            // Returns all rows of createPerson, newest createTime first, with no paging.
            return daoOpe.queryBuilder().orderBy("createTime", false).where().eq("createPerson", createPerson).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除表中数据DisasterCollectTable
     *
     * @param DisasterCollectTableList List<DisasterCollectTable>列表对象
     * @return boolean
     */
    public boolean deleted(List<DisasterCollectTable> DisasterCollectTableList) {
        try {
            // The list form of delete removes rows by the ids of the given objects and returns how
            // many were removed.
            return daoOpe.delete(DisasterCollectTableList) > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
