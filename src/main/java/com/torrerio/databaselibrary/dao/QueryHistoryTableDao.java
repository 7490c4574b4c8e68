/*
 * Records a per-user search history in QueryHistoryTable through an ORMLite Dao from the shared
 * DatabaseHelper. Rows are filtered by userId and read newest first by searchTime, either all at
 * once or one page at a time. getUserIdAndKeyWord refreshes an existing keyword's searchTime,
 * which moves that row to the front of those lists. Errors are printed and turned into false or
 * null.
 */
package com.torrerio.databaselibrary.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.databaselibrary.table.QueryHistoryTable;
import com.torrerio.sinfcloud.baselibrary.commonutils.AbDateUtil;

import java.sql.SQLException;
import java.util.List;

public class QueryHistoryTableDao {
    private Dao<QueryHistoryTable,Integer> daoOpe;
    private DatabaseHelper helper;
    private Context context;

    /**
     * A SQLException from the lookup is printed and leaves daoOpe null.
     */
    public QueryHistoryTableDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            daoOpe = helper.getDao(QueryHistoryTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加一条数据
     * @param properties 指定一个表
     * @return 返回是否添加成功
     */
    public boolean add(QueryHistoryTable properties){
        int isSuccess ;
        try {
            // A positive inserted count means success.
            isSuccess = daoOpe.create(properties);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return isSuccess > 0 ? true:false;
    }

    /**
     * 添加一组数据
     * @param properties 指定一组表
     * @return 返回是否添加成功
     */
    public boolean addList(List<QueryHistoryTable> properties){
        int isSuccess ;
        try {
            // Any positive count across the list means success; an empty list gives false.
            isSuccess = daoOpe.create(properties);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return isSuccess > 0 ? true:false;
    }

    /**
     * 查询所有一组表
     * @return 返回一组表
     */
    public List<QueryHistoryTable> selectAll(){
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
    public void deleteAll(){
        try {
            // Deletes the history of every user, not just one, and resets the sqlite_sequence
            // counter; deletedByUserId clears a single user.
            daoOpe.executeRaw("delete from QueryHistoryTable");
            daoOpe.executeRaw("update sqlite_sequence SET seq = 0 where name = 'QueryHistoryTable'");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询该用户是否有数据
     * @return 是否有数据
     */
    public boolean getCountUserInfo(String userId) {
        long len = 0;
        try {
            // Counts only this user's rows; an error is reported as no data.
            len = daoOpe.queryBuilder().where().eq("userId", userId).countOf();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return len > 0 ? true : false;
    }

    /**
     * 分页查询，按搜索时间倒序
     *
     * @param userId 用户id
     * @param len 每页条数
     * @param position 跳过的条数
     * @return 历史搜索集合
     */
    public List<QueryHistoryTable> getQueryHistoryTableListByPaging(String userId, long len, long position) {
        try {
            // Newest first, skipping position rows and taking at most len. For example, len 10 and
            // position 20 give the 21st to 30th most recent entries of that user.
            return daoOpe.queryBuilder().orderBy("searchTime", false).offset(position).limit(len).where().eq("userId", userId).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取userId对应的历史搜索
     */
    public List<QueryHistoryTable> getQueryHistoryTableList(String userId){
        try {
            // Same ordering as the paged query, but without offset or limit.
            return daoOpe.queryBuilder().orderBy("searchTime",false).where().eq("userId",userId).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据userId删除列表
     */
    public boolean deletedByUserId(String userId){
        try{
            // Loads the user's rows first, then deletes that collection. A user with no rows ends
            // in false, either from a zero count or from an error.
            List<QueryHistoryTable> queryHistoryTable = daoOpe.queryBuilder().where().eq("userId",userId).query();
            if (queryHistoryTable != null){
                return daoOpe.delete(queryHistoryTable) > 0? true:false;
            } else {
                return false;
            }
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 根据UserId KeyWord查找这条历史记录并更新其搜索时间
     * @param userId 用户id
     * @param keyWord 关键字
     * @return 是否更新成功
     */
    public boolean getUserIdAndKeyWord(String userId,String keyWord){
        try {
            // Matches on both userId and keyWord and takes the first such row.
            QueryHistoryTable queryHistoryTable = daoOpe.queryBuilder().where().eq("userId",userId).and().eq("keyWord",keyWord).queryForFirst();
            if (queryHistoryTable != null){
                // The new time uses the fixed-width yyyy-MM-dd HH:mm:ss form, so descending text
                // order on searchTime puts this row first.
                queryHistoryTable.setSearchTime(AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                return daoOpe.update(queryHistoryTable) > 0 ? true :false;
            } else {
                // False comes back both here and after an exception, so callers cannot tell a
                // missing row from a failure.
                return false;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
