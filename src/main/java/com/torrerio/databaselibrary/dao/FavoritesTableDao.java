/*
 * Stores FavoritesTable entries per account (createPerson) through ORMLite; each entry has an int
 * favoritesType and an isCheck selection flag. getSelectByType, getSelectByTypeList and
 * getFavoritesTableList treat type 0 as every type and switch between two queries. The other
 * type-taking methods compare favoritesType literally, so 0 there matches only rows stored with
 * type 0. Paging methods order newest first on createTime and use pageNo as a row offset. Failures
 * print the exception and return false, 0 or null.
 */
package com.torrerio.databaselibrary.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.databaselibrary.table.FavoritesTable;

import java.sql.SQLException;
import java.util.List;

/**
 * 收藏表实体
 */
public class FavoritesTableDao {

    /**
     * If the Dao cannot be fetched, daoOpe stays null. add and addList then throw
     * NullPointerException since they catch only SQLException, while the other methods catch
     * Exception and return their fallback.
     */
    public FavoritesTableDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            daoOpe = helper.getDao(FavoritesTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private Context context;
    //用来协作保护持久性类的数据和赋值更新 SQL 的命令
    private Dao<FavoritesTable, Integer> daoOpe;
    private DatabaseHelper helper;

    /**
     * 添加FavoritesTable数据
     *
     * @param properties FavoritesTable对象
     */
    public boolean add(FavoritesTable properties) {
        try {
            return daoOpe.create(properties) > 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 添加FavoritesTable数据
     *
     * @param properties FavoritesTable对象
     */
    public boolean addList(List<FavoritesTable> properties) {
        try {
            // Returns true once the batch inserts at least one row, and false for an empty list.
            return daoOpe.create(properties) > 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 查询所有的FavoritesTable信息
     *
     * @return 表中所有数据
     */
    public List<FavoritesTable> selectAll() {
        try {
            List<FavoritesTable> list = daoOpe.queryForAll();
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
            // Deletes the rows before resetting the sqlite_sequence entry named FavoritesTable.
            // The table name is hard-coded in both statements.
            daoOpe.executeRaw("delete from FavoritesTable");
            daoOpe.executeRaw("update sqlite_sequence SET seq = 0 where name = 'FavoritesTable'");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据当前账户获取收藏个数
     *
     * @param userNumber 当前账户
     * @return 个数
     */
    public long getCount(String userNumber) {
        // Counts all favorites of the account across every type. Returns 0 on error.
        try {
            //个数
            return daoOpe.queryBuilder().where().eq("createPerson", userNumber).countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取指定类型的FavoritesTable列表
     *
     * @param type 查询条件
     * @return List<FavoritesTable>
     */
    public List<FavoritesTable> getFavoritesTableListByType(String userNumber, int type) {
        try {
            // Unlike getFavoritesTableList, type 0 here is matched literally, not taken as every
            // type.
            return daoOpe.queryBuilder().where().eq("createPerson", userNumber).and().eq("favoritesType", type).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取指定类型的总数
     *
     * @param type 查询条件
     * @return 个数
     */
    public long getCountByType(String userNumber, int type) {
        // Uses the same filter as getFavoritesTableListByType, so the count equals that list's
        // size; 0 is again literal.
        try {
            //个数
            return daoOpe.queryBuilder().where().eq("createPerson", userNumber).and().eq("favoritesType", type).countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取指定类型下 已选择项的个数
     *
     * @param type 查询条件 0--全部
     * @return 个数
     */
    public long getSelectByType(String userNumber, int type) {
        try {
            // Type 0 drops the favoritesType condition. For example, type 0 counts every checked
            // favorite of the account, while type 3 counts only checked rows whose favoritesType
            // is 3.
            if (type == 0) {
                return daoOpe.queryBuilder().where().eq("createPerson", userNumber).and().eq("isCheck", true).countOf();
            } else {
                //个数
                return daoOpe.queryBuilder().where().eq("createPerson", userNumber).and().eq("favoritesType", type).and().eq("isCheck", true).countOf();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取指定类型 已选择项的 FavoritesTable列表
     *
     * @param type       查询条件 0--全部
     * @param userNumber 账户
     * @return List<FavoritesTable>
     */
    public List<FavoritesTable> getSelectByTypeList(String userNumber, int type) {
        try {
            // Mirrors getSelectByType but returns the rows, so for the same arguments the list
            // size equals that count.
            if (type == 0) {
                return daoOpe.queryBuilder().where().eq("createPerson", userNumber).and().eq("isCheck", true).query();
            } else {
                return daoOpe.queryBuilder().where().eq("createPerson", userNumber).and().eq("favoritesType", type).and().eq("isCheck", true).query();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据当前账户 和 空间ID获取对应实体数据
     *
     * @param userNumber 当前账户
     * @param spaceInfo  空间ID
     * @return FavoritesTable
     */
    public FavoritesTable getSpaceInfoByFavorites(String userNumber, String spaceInfo) {
        try {
            // Returns the first favorite of the account whose spaceInfo matches, or null when
            // there is none.
            return daoOpe.queryBuilder().where().eq("createPerson", userNumber).and().eq("spaceInfo", spaceInfo).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除收藏数据
     *
     * @param favoritesTable FavoritesTable实体
     * @return boolean
     */
    public boolean deleteFavorites(FavoritesTable favoritesTable) {
        try {
            // Deletes by the entity's id, so the object must carry the id it was stored with.
            return daoOpe.delete(favoritesTable) > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 删除收藏数据
     *
     * @param favoritesTable List<FavoritesTable>实体
     * @return boolean
     */
    public boolean deleteFavoritesList(List<FavoritesTable> favoritesTable) {
        try {
            // Deletes by the ids of all listed objects. An empty list or no matching ids gives
            // false.
            return daoOpe.delete(favoritesTable) > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据创建日期 获取列表 并处理 分页显示
     *
     * @param userNumber 当前账户
     * @param pageSize   分页显示条数
     * @param pageNo     下标
     * @return List<FavoritesTable>
     */
    public List<FavoritesTable> getCollectionTableListByPaging(String userNumber, long pageSize, long pageNo) {
        try {
            // pageNo is passed to offset as a number of rows. For example, pageSize 15 and pageNo
            // 30 return the 31st to 45th newest favorites of the account.
            return daoOpe.queryBuilder().orderBy("createTime", false)
                    .offset(pageNo).limit(pageSize).where().eq("createPerson", userNumber).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据创建日期 获取列表 并处理 分页显示
     *
     * @param userNumber 当前账户
     * @param type       查询条件
     * @param pageSize   分页显示条数
     * @param pageNo     下标
     * @return List<FavoritesTable>
     */
    public List<FavoritesTable> getCollectionListByPagingType(String userNumber, int type, long pageSize, long pageNo) {
        try {
            // Same paging as getCollectionTableListByPaging with a literal favoritesType filter
            // added, so type 0 matches only type-0 rows.
            return daoOpe.queryBuilder().orderBy("createTime", false)
                    .offset(pageNo).limit(pageSize).where().eq("createPerson", userNumber).and().eq("favoritesType", type).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 更新Table
     *
     * @param favoritesTable 收藏表对象
     * @return boolean
     */
    public boolean updateTable(FavoritesTable favoritesTable) {
        try {
            // Updates the row whose id matches the object's id and returns false when none
            // changed.
            int asInt = daoOpe.update(favoritesTable);
            return asInt > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取指定类型的FavoritesTable列表
     *
     * @param type 查询条件 0--全部
     * @return List<FavoritesTable>
     */
    public List<FavoritesTable> getFavoritesTableList(String userNumber, int type) {
        try {
            // Type 0 returns every favorite of the account; any other value restricts to that
            // favoritesType.
            if (type == 0) {
                return daoOpe.queryBuilder().where().eq("createPerson", userNumber).query();
            } else {
                return daoOpe.queryBuilder().where().eq("createPerson", userNumber).and().eq("favoritesType", type).query();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
