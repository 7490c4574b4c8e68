/*
 * Stores and queries AttributeTable rows through an ORMLite DAO taken from the shared
 * DatabaseHelper. Each method issues a single insert, query, update or delete. Database errors are
 * caught and printed, and the method then returns false, null or 0 instead of throwing. Rows can
 * be found by map element, attribute template, creator, check flag or task type.
 */
package com.torrerio.databaselibrary.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.databaselibrary.table.AttributeTable;

import java.sql.SQLException;
import java.util.List;

public class AttributeTableDao {
    private DatabaseHelper helper;
    private Context context;

    /**
     * Stays null if the constructor's getDao call throws.
     */
    private Dao<AttributeTable, Integer> daoOpe;

    /**
     * 构建层DAO
     *
     * @param context
     */
    public AttributeTableDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            daoOpe = helper.getDao(AttributeTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public boolean add(AttributeTable table) {
        try {
            int result;
            // create returns the number of rows inserted, so a positive count means the row was
            // stored.
            if ((result = daoOpe.create(table)) > 0) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public boolean addList(List<AttributeTable> tables) {
        int result = 0;
        try {
            // Inserts the whole list and reports true when at least one row was inserted.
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

    public List<AttributeTable> selectAll() {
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
            // Resetting the table's sqlite_sequence entry after the delete makes the next
            // autoincrement id start again at 1.
            daoOpe.executeRaw("delete from AttributeTable");
            daoOpe.executeRaw("update sqlite_sequence SET seq = 0 where name = 'AttributeTable'");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //查询表中是否有数据
    public boolean getCountUserInfo() {
        long count = 0;
        try {
            // With no where clause, countOf counts every row, so the method is true for one row or
            // more.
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

    //根据id查询类
    public AttributeTable getInfoCollectTableById(int Id) {
        try {
            return daoOpe.queryForId(Id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public AttributeTable getAttributeData(String mapElementId, String attributeConfigTempId) {
        try {
            // Both the map element and the attribute template must match; only the first such row
            // is returned, or null if none matches.
            return daoOpe.queryBuilder().where().eq("MapElementId", mapElementId).and().eq("AttributeConfigTempId", attributeConfigTempId).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<AttributeTable> getListByMapElementId(String mapElementId) {
        try {
            return daoOpe.queryBuilder().where().eq("MapElementId", mapElementId).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public long getCheckCount(String userNumber) {
        long Count = 0;
        try {
            // Counts this creator's rows whose isCheck is true. getUserCount drops the isCheck
            // filter, and getCheckList returns these same rows.
            Count = daoOpe.queryBuilder().where().eq("createPerson", userNumber).and().eq("isCheck", true).countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Count;
    }


    public long getUserCount(String userNumber) {
        long Count = 0;
        try {
            Count = daoOpe.queryBuilder().where().eq("createPerson", userNumber).countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Count;
    }


    public List<AttributeTable> getCheckList(String userNumber) {
        try {
            return daoOpe.queryBuilder().where().eq("createPerson", userNumber).and().eq("isCheck", true).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean update(AttributeTable infoCollectTable) {
        try {
            // update finds the row by its id; if no row is changed the method returns false.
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
     * get 根据任务类型查询本地的任务列表
     *
     * @param taskType
     * @return
     */
    public List<AttributeTable> getTempTaskTableList(String taskType) {

        List<AttributeTable> infoCollectTables = null;
        try {
            infoCollectTables = daoOpe.queryBuilder().where().eq("taskType", taskType).query();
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
    public boolean deleted(List<AttributeTable> TranToSQLCStatlis) {
        try {
            // Deletes the given entities by id and gives true when at least one row was removed.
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


}
