/*
 * Wraps an ORMLite Dao for WebDownloadTable rows, which are grouped by the userId and formId
 * columns. Listing comes in paged and unpaged forms, ordered by downloadTime with the newest
 * first. Matching count methods let a caller size pages, and the search variants add a LIKE match
 * on fileNameNotSuffix. Single rows are fetched or deleted by Integer id, by object, or by the
 * userId, formId and fileId triple. Counts and delete results use -1 for a failed call and lists
 * use null, which keeps failures apart from 0 and from empty lists.
 */
package com.torrerio.databaselibrary.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.databaselibrary.table.WebDownloadTable;

import java.sql.SQLException;
import java.util.List;

/**
 * @Description : WebDownloadTable表操作dao
 */
public class WebDownloadTableDao {
    private Context context;
    private DatabaseHelper helper;
    /**
     * Typed Dao keyed by Integer id; stays null if getDao throws in the constructor.
     */
    private Dao<WebDownloadTable, Integer> daoOpe;

    public WebDownloadTableDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            daoOpe = helper.getDao(WebDownloadTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param properties
     * @Description :增加一条
     */
    public boolean add(WebDownloadTable properties) {
        try {
            // A positive count from create means the download record was inserted.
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
    public boolean addList(List<WebDownloadTable> properties) {
        try {
            // The collection form of create returns the total inserted; an empty list gives false.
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
    public List<WebDownloadTable> selectAll() {
        List<WebDownloadTable> all = null;
        try {
            all = daoOpe.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return all;
    }

    /**
     * @Description :清空数据
     */
    public void deleteAll() {
        try {
            // Clears all records, then resets this table's sqlite_sequence counter so that
            // AUTOINCREMENT ids start again at 1.
            daoOpe.executeRaw("delete from WebDownloadTable");
            daoOpe.executeRaw("update sqlite_sequence SET seq = 0 where name = 'WebDownloadTable'");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取web下载数据的个数
     *
     * @param userId
     * @param formId
     */
    public long getWebDownloadCount(String userId, String formId) {
        long count = -1;
        try {
            // -1 separates a failed count from a group with no rows. The result pairs with
            // getWebDownloadTableList for paging.
            count = daoOpe.queryBuilder().where().eq("userId", userId).and().eq("formId", formId).countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 根据userId和formId获取下载web记录表中的数据
     *
     * @param userId   用户名
     * @param formId   事件formId
     * @param pageSize pageSize
     * @param pageNo   pageNo
     */
    public List<WebDownloadTable> getWebDownloadTableList(String userId, String formId, long pageSize, long pageNo) {
        List<WebDownloadTable> webDownloadTableList = null;
        try {
            // pageNo goes straight to offset, so it counts rows: pageSize 20 with pageNo 40
            // returns the 41st to 60th newest downloads for this userId and formId.
            webDownloadTableList = daoOpe.queryBuilder().orderBy("downloadTime", false).offset(pageNo).limit(pageSize).where().eq("userId", userId).and().eq("formId", formId).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return webDownloadTableList;
    }

    /**
     * 根据userId和formId获取下载web记录表中的全部数据
     *
     * @param userId
     * @param formId
     */
    public List<WebDownloadTable> getWebDownloadTableListNotPagination(String userId, String formId) {
        List<WebDownloadTable> webDownloadTableList = null;
        try {
            // Same filter and order as the paged form, without offset or limit.
            webDownloadTableList = daoOpe.queryBuilder().orderBy("downloadTime", false).where().eq("userId", userId).and().eq("formId", formId).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return webDownloadTableList;
    }

    /**
     * 模糊查询
     *
     * @param keyWord  查询关键字
     * @param userId   用户名
     * @param formId   事件formId
     * @param pageSize pageSize
     * @param pageNo   pageNo
     */
    public List<WebDownloadTable> searchLikeFileName(String keyWord, String userId, String formId, long pageSize, long pageNo) {
        List<WebDownloadTable> webDownloadTableList = null;
        try {
            // The keyword is wrapped in % on both sides, so it matches anywhere in
            // fileNameNotSuffix: "map" matches "topmap_v2". A null keyword becomes the text
            // "%null%". Paging works as in getWebDownloadTableList.
            webDownloadTableList = daoOpe.queryBuilder().orderBy("downloadTime", false).offset(pageNo).limit(pageSize).
                    where().eq("userId", userId).and().eq("formId", formId).and().like("fileNameNotSuffix", "%" + keyWord + "%").query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return webDownloadTableList;
    }

    /**
     * 模糊查询
     *
     * @param keyWord 查询关键字
     * @param userId  用户名
     * @param formId  事件formId
     */
    public List<WebDownloadTable> searchLikeFileNameNotPagination(String keyWord, String userId, String formId) {
        List<WebDownloadTable> webDownloadTableList = null;
        try {
            // Unpaged form of searchLikeFileName, with the same three conditions and the same
            // newest-first order.
            webDownloadTableList = daoOpe.queryBuilder().orderBy("downloadTime", false).
                    where().eq("userId", userId).and().eq("formId", formId).and().like("fileNameNotSuffix", "%" + keyWord + "%").query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return webDownloadTableList;
    }

    /**
     * 模糊查询个数
     *
     * @param keyWord
     * @param userId
     * @param formId
     */
    public long searchLikeCount(String keyWord, String userId, String formId) {
        long count = -1;
        try {
            // Counts with the same conditions as searchLikeFileName, giving the total the paged
            // search can step through; -1 on failure.
            count = daoOpe.queryBuilder().where().eq("userId", userId).
                    and().eq("formId", formId).and().like("fileNameNotSuffix", "%" + keyWord + "%").countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 根据id删除对应的数据
     *
     * @param id
     */
    public int deletedById(int id) {
        int rowNumber = -1;
        try {
            // deleteById returns the rows removed: 1 when the id existed and 0 when it did not.
            // The value stays -1 only if the call throws.
            rowNumber = daoOpe.deleteById(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowNumber;
    }

    /**
     * 根据id查询对应的数据
     *
     * @param id
     */
    public WebDownloadTable getWebDownloadTableById(int id) {
        WebDownloadTable webDownloadTable = null;
        try {
            // null both when the id is absent and when the query fails.
            webDownloadTable = daoOpe.queryForId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return webDownloadTable;
    }

    /**
     * 根据ids批量删除对应的数据
     *
     * @param ids
     */
    public int batchDeletedByIds(List<Integer> ids) {
        int rowNumber = -1;
        try {
            // deleteIds removes all the listed ids in one call and returns the number actually
            // deleted. That number is lower than ids.size() when some ids are absent.
            rowNumber = daoOpe.deleteIds(ids);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowNumber;
    }

    /**
     * 通过userId，formId，fileId查询对应的web文件下载记录数据
     *
     * @param userId
     * @param formId
     * @param fileId
     */
    public WebDownloadTable getWebDownloadTableByFileId(String userId, String formId, String fileId) {
        WebDownloadTable webDownloadTable = null;
        try {
            // Returns the first row matching all three columns, or null when none matches or the
            // query fails.
            webDownloadTable = daoOpe.queryBuilder().where().eq("userId", userId).and().eq("formId", formId).and().eq("fileId", fileId).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return webDownloadTable;
    }

    /**
     * 根据WebDownloadTable对象删除对应的数据
     *
     * @param webDownloadTable
     */
    public int deletedByObject(WebDownloadTable webDownloadTable) {
        int rowNumber = -1;
        try {
            // delete matches the object by its id field, so only the id of the passed object
            // decides which row goes; 0 when no row has it.
            rowNumber = daoOpe.delete(webDownloadTable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowNumber;
    }
}
