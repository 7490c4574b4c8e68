/*
 * Keeps PersonalFunctionTable rows, each carrying a categoryName, a Name, a module id and an
 * index, through an ORMLite Dao from the shared DatabaseHelper. Besides plain create, update and
 * clearing, it groups rows by category. getFunctionTitleList yields the distinct categories, and
 * getFunctionList returns one category's rows sorted by index. Errors are printed and mapped to
 * false, 0 or null.
 */
package com.torrerio.databaselibrary.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.databaselibrary.table.PersonalFunctionTable;

import dev.utils.common.ObjectUtils;

import java.sql.SQLException;
import java.util.List;

public class PersonalFunctionTableDao {
    private Dao<PersonalFunctionTable, Integer> daoOpe;
    private DatabaseHelper helper;
    private Context context;

    /**
     * A SQLException is only printed, so a failed lookup leaves daoOpe null.
     */
    public PersonalFunctionTableDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            daoOpe = helper.getDao(PersonalFunctionTable.class);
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
    public boolean add(PersonalFunctionTable properties) {
        int isSuccess;
        try {
            // Success means create reported at least one inserted row.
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
    public boolean addList(List<PersonalFunctionTable> properties) {
        int isSuccess;
        try {
            // Any positive count across the list means success; an empty list gives false.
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
    public List<PersonalFunctionTable> selectAll() {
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
            // Empties the table and resets its sqlite_sequence counter so ids count from 1 again.
            daoOpe.executeRaw("delete from PersonalFunctionTable");
            daoOpe.executeRaw("update sqlite_sequence SET seq = 0 where name = 'PersonalFunctionTable'");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询一共多少行数据
     *
     * @return 多少行数据
     */
    public long getCountInfo() {
        long len = 0;
        try {
            // Row count of the whole table; 0 means it is either empty or the count failed.
            len = daoOpe.queryBuilder().countOf();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return len;
    }

    /**
     * 更新指定一条数据
     *
     * @param personalFunctionTable 需要更新的数据
     * @return 返回是否更新成功
     */
    public boolean update(PersonalFunctionTable personalFunctionTable) {
        int isSuccess;
        try {
            // The stored row is chosen by id; no match means 0 rows and false.
            isSuccess = daoOpe.update(personalFunctionTable);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return isSuccess > 0 ? true : false;
    }

    /**
     * 根据传入的模块名得到服务器返回的id
     *
     * @param Name 模块名
     * @return 返回服务器返回的id
     */
    public String getModuleIdByName(String Name) {
        try {
            // Takes the first row with this Name, so with repeated names only that row's module id
            // comes back. No match or an error gives null.
            PersonalFunctionTable functionTable = daoOpe.queryBuilder().where().eq("Name", Name).queryForFirst();
            if (ObjectUtils.isNotEmpty(functionTable)) {
                return functionTable.getModuleId();
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取不重复的快捷块分类
     *
     * @return 返回快捷块集合
     */
    public List<PersonalFunctionTable> getFunctionTitleList() {
        try {
            // Selects only categoryName with DISTINCT, so each category appears once and the
            // returned objects are filled from that column alone. Read only their categoryName.
            return daoOpe.queryBuilder().selectColumns("categoryName").distinct().query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查找categoryName相对应的模块，按index排序
     *
     * @param categoryName 快捷块名字
     * @return 快捷块集合
     */
    public List<PersonalFunctionTable> getFunctionList(String categoryName) {
        try {
            // Sorting is set on the QueryBuilder and carried into the query that where() finishes,
            // giving one category's rows in ascending index order.
            return daoOpe.queryBuilder().orderBy("index", true).where().eq("categoryName", categoryName).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
