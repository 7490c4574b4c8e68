/*
 * Stores ElementTable records through an ORMLite Dao from DatabaseHelper. Each element is linked
 * to a task by TaskId and to a map element by MapElementId. Per-creator methods filter on
 * createPerson, the isCheck selection flag and infoCollectStatus, where 0 is what getNotUploadList
 * selects. Every method wraps one ORMLite call and on an exception prints it and returns false, 0
 * or null.
 */
package com.torrerio.databaselibrary.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.databaselibrary.table.ElementTable;

import java.sql.SQLException;
import java.util.List;

/**
 * ElementTableDao 实体表
 */
public class ElementTableDao {

    /**
     * If getDao throws, daoOpe remains null. add and addList then throw NullPointerException
     * because they catch only SQLException, while the other methods catch Exception and return
     * their fallback.
     */
    public ElementTableDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            daoOpe = helper.getDao(ElementTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private Context context;
    //用来协作保护持久性类的数据和赋值更新 SQL 的命令
    private Dao<ElementTable, Integer> daoOpe;
    private DatabaseHelper helper;

    /**
     * 添加ElementTableDao数据
     *
     * @param properties ElementTableDao对象
     */
    public boolean add(ElementTable properties) {
        try {
            return daoOpe.create(properties) > 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 添加ElementTableDao数据
     *
     * @param properties ElementTableDao对象
     */
    public boolean addList(List<ElementTable> properties) {
        try {
            // Returns the batch insert's row total as a boolean, so an empty list gives false.
            return daoOpe.create(properties) > 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 查询所有的ElementTableDao信息
     *
     * @return 表中所有数据
     */
    public List<ElementTable> selectAll() {
        try {
            List<ElementTable> list = daoOpe.queryForAll();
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
            // Rows go first, then the sqlite_sequence counter for ElementTable is reset. The table
            // name is a literal in both statements.
            daoOpe.executeRaw("delete from ElementTable");
            daoOpe.executeRaw("update sqlite_sequence SET seq = 0 where name = 'ElementTable'");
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
            // Checks the whole table with no createPerson filter.
            long count = daoOpe.queryBuilder().countOf();
            return count > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据 TaskId 和 MapElementId 查询ElementTable
     *
     * @param TaskId       任务ID
     * @param MapElementId 地图Tag
     * @return 查询不到返回null
     */
    public ElementTable getElementTableByTIdAndEId(Long TaskId, String MapElementId) {
        try {
            // Narrows to one element within one task. When several rows share both values, only
            // the first returned row is used.
            return daoOpe.queryBuilder().where().eq("TaskId", TaskId).and().eq("MapElementId", MapElementId).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据 MapElementId 查询ElementTable
     *
     * @param MapElementId 地图Tag
     * @return 查询不到返回null
     */
    public ElementTable getElementByElementId(String MapElementId) {
        try {
            // MapElementId alone is matched across all tasks, so an id reused under different
            // TaskIds returns whichever row comes first.
            return daoOpe.queryBuilder().where().eq("MapElementId", MapElementId).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据TaskId获取List<ElementTable>
     *
     * @param TaskId 任务ID
     * @return List<ElementTable>
     */
    public List<ElementTable> getElementTableListByTaskId(Long TaskId) {
        try {
            // Returns all elements of the task, unsorted and unpaged.
            return daoOpe.queryBuilder().where().eq("TaskId", TaskId).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取未上传的Table列表
     *
     * @return List<ElementTable>
     */
    public List<ElementTable> getNotUploadList(String createPerson) {
        try {
            // Rows of createPerson with infoCollectStatus 0, whatever their isCheck value.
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
            // Checked rows of createPerson are counted regardless of infoCollectStatus. Returns 0
            // on error.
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
            // Counts all rows of createPerson, and returns 0 both for none and for a failed query.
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
     * @return List<ElementTable>
     */
    public List<ElementTable> getCheckList(String createPerson) {
        try {
            // Returns the rows behind getCheckCount, so its size equals that count when both run
            // on the same data.
            return daoOpe.queryBuilder().where().eq("createPerson", createPerson).and().eq("isCheck", true).query();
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
    public boolean update(ElementTable infoCollectTable) {
        try {
            // update finds the row by the object's id, so false means no stored row carried that
            // id.
            int asInt = daoOpe.update(infoCollectTable);
            return asInt > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public List<ElementTable> getTempElementTableList(String taskType) {
        try {
            // Filters only on taskType equality, across all creators and tasks.
            return daoOpe.queryBuilder().where().eq("taskType", taskType).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除表中数据ElementTable
     *
     * @param infoCollectTableList List<ElementTable>列表对象
     * @return boolean
     */
    public boolean deleted(List<ElementTable> infoCollectTableList) {
        try {
            // Removes the rows whose ids the listed objects carry and reports whether any were
            // deleted.
            int asInt = daoOpe.delete(infoCollectTableList);
            return asInt > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
