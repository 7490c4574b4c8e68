/*
 * Wraps an ORMLite DAO for WordDownloadTable rows in the shared app database, offering insert,
 * listing, keyword search, counting and deletion. The constructor gets the singleton
 * DatabaseHelper and its cached DAO, and every other method works through that DAO. Failures are
 * caught and printed, then reported by return value: false for inserts, null for queries, -1 for
 * counts and deletes. Listing and search filter on both userId and formId and sort by newest
 * downloadTime, with paged and unpaged variants plus count queries to go with paging.
 */
package com.torrerio.databaselibrary.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.databaselibrary.table.WordDownloadTable;

import java.sql.SQLException;
import java.util.List;

public class WordDownloadTableDao {

    private Context context;
    private DatabaseHelper helper;
    /**
     * Left null if getDao throws in the constructor.
     */
    private Dao<WordDownloadTable, Integer> daoOpe;

    public WordDownloadTableDao(Context context) {
        this.context = context;
        try {
            // getHelper returns one shared instance, so every DAO class uses the same database and
            // the same DAO cache.
            helper = DatabaseHelper.getHelper(context);
            daoOpe = helper.getDao(WordDownloadTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public boolean add(WordDownloadTable properties) {
        int create;
        try {
            // create returns the number of rows inserted, so one successful insert gives 1 and
            // therefore true.
            create = daoOpe.create(properties);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return create > 0;
    }

    public boolean addList(List<WordDownloadTable> properties) {
        int create;
        try {
            // The collection overload inserts each element and returns the total inserted, so an
            // empty list yields 0 and false.
            create = daoOpe.create(properties);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return create > 0;
    }

    public List<WordDownloadTable> selectAll() {
        List<WordDownloadTable> properties;
        try {
            // An empty table gives an empty list; null means the query itself failed.
            properties = daoOpe.queryForAll();
            return properties;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 清空数据并且重置自增长
     */
    public void deleteAll() {
        try {
            // Rows are deleted first and the sqlite_sequence entry is then reset to 0, so the next
            // AUTOINCREMENT id starts again at 1; if the delete throws, the reset is skipped.
            daoOpe.executeRaw("delete from WordDownloadTable");
            daoOpe.executeRaw("update sqlite_sequence SET seq = 0 where name = 'WordDownloadTable'");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在线下载数据获取总数
     *
     * @param userId
     * @param formId
     * @return
     */
    public long getWebDownloadCount(String userId, String formId) {
        try {
            // Both conditions must match; -1 lets callers tell a failed count from a real zero.
            return daoOpe.queryBuilder().where().eq("userId", userId).and().eq("formId", formId).countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1L;
    }

    /**
     * 获取在线下载的表数据
     *
     * @param userId
     * @param formId
     * @param pageSize
     * @param pageNo
     * @return
     */
    public List<WordDownloadTable> getWebDownloadTableList(String userId, String formId, long pageSize, long pageNo) {
        try {
            // offset receives pageNo unchanged, so it counts skipped rows: pageSize 10 with pageNo
            // 20 returns rows 21 to 30 of the newest-first result.
            return daoOpe.queryBuilder().orderBy("downloadTime", false).offset(pageNo).limit(pageSize).where().eq("userId", userId).and().eq("formId", formId).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取在线下载的表数据, 不需要分页
     *
     * @param userId
     * @param formId
     * @return
     */
    public List<WordDownloadTable> getWebDownloadTableListNotPagination(String userId, String formId) {
        try {
            return daoOpe.queryBuilder().orderBy("downloadTime", false).where().eq("userId", userId).and().eq("formId", formId).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 模糊查询
     *
     * @param keyWord
     * @param userId
     * @param formId
     * @return
     */
    public List<WordDownloadTable> searchLikeFileName(String keyWord, String userId, String formId, long pageSize, long pageNo) {
        try {
            // The keyword is wrapped in % so it matches anywhere in fileNameNotSuffix, e.g. "plan"
            // matches "siteplan_v2"; % or _ typed in the keyword also act as wildcards.
            return daoOpe.queryBuilder().orderBy("downloadTime", false).offset(pageNo).limit(pageSize).where().eq("userId", userId).and().eq("formId", formId).and().like("fileNameNotSuffix", "%" + keyWord + "%").query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 模糊查询, 不需要分页
     *
     * @param keyWord
     * @param userId
     * @param formId
     * @return
     */
    public List<WordDownloadTable> searchLikeFileNameNotPagination(String keyWord, String userId, String formId) {
        try {
            return daoOpe.queryBuilder().orderBy("downloadTime", false).where().eq("userId", userId).and().eq("formId", formId).and().like("fileNameNotSuffix", "%" + keyWord + "%").query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public long searchLikeCount(String keyWord, String userId, String formId) {
        try {
            // Same filter as searchLikeFileName without ordering or paging, giving the total for
            // the paged search.
            return daoOpe.queryBuilder().where().eq("userId", userId).and().eq("formId", formId).and().like("fileNameNotSuffix", "%" + keyWord + "%").countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1L;
    }

    /**
     * 根据id删除数据
     *
     * @param id table id
     * @return 受影响的行数，非小于等于0即成功
     */
    public int deletedById(int id) {
        try {
            // Returns rows deleted: 1 when the id exists, 0 when it does not, -1 on error.
            return daoOpe.deleteById(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 根据Id查询
     */
    public WordDownloadTable getWebDownloadTableById(int id) {
        try {
            // null both when no row has this id and when the query fails.
            return daoOpe.queryForId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 批量删除数据
     *
     * @param ids
     * @return
     */
    public int batchDeletedByIds(List<Integer> ids) {
        try {
            // Removes every row whose id is in the list and returns how many were removed.
            return daoOpe.deleteIds(ids);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 根据文件的唯一fileId查询数据库
     *
     * @param fileId
     * @return
     */
    public WordDownloadTable getWebDownloadTableByFileId(String fileId) {
        try {
            // Only the first match is returned, and with no ordering the choice among duplicate
            // fileIds is not fixed.
            return daoOpe.queryBuilder().where().eq("fileId", fileId).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据对象删除数据
     *
     * @param webDownloadTable 需要删除的对象
     * @return 受影响的行数，非小于等于0即成功
     */
    public int deletedByObject(WordDownloadTable webDownloadTable) {
        try {
            // Deletion goes by the object's id field, so the object must carry the id of a stored
            // row.
            return daoOpe.delete(webDownloadTable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
