/*
 * Wraps an ORMLite Dao for the MultiMediaTempTable entity. The Dao is taken once in the
 * constructor from the shared DatabaseHelper and kept in daoOpe for every call. The operations
 * follow MultiMediaTableDao's: inserts, updates and deletes, plus reads filtered by userId,
 * formId, folderId and fileType joined with AND, and one lookup that also tests fileStatus. A
 * write succeeds when its row count is above zero. Every method catches its own exception, prints
 * it and returns false, null or 0, so an error looks the same as an empty result.
 */
package com.torrerio.databaselibrary.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.databaselibrary.table.MultiMediaTempTable;

import dev.utils.common.ObjectUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * @className: MultiMediaTempTableDao
 * @packageName: com.torrerio.databaselibrary.dao
 * @description: 多媒体相关的数据库操作
 */
public class MultiMediaTempTableDao {

    private Context context;
    private DatabaseHelper helper;
    private Dao<MultiMediaTempTable, Integer> daoOpe;

    public MultiMediaTempTableDao(Context context) {
        this.context = context;
        try {
            // If getHelper or getDao throws SQLException, daoOpe stays null. Later calls then fail
            // inside their own try; add and addList, which catch only SQLException, let the
            // NullPointerException escape.
            this.helper = DatabaseHelper.getHelper(context);
            this.daoOpe = helper.getDao(MultiMediaTempTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 新增多媒体数据
     *
     * @param multiMediaTable
     * @return
     */
    public boolean add(MultiMediaTempTable multiMediaTable) {
        try {
            // create returns the number of rows inserted; 1 means the row was written.
            int result = daoOpe.create(multiMediaTable);
            return result > 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 新增多媒体数据
     *
     * @param multiMediaTable
     * @return
     */
    public boolean addList(List<MultiMediaTempTable> multiMediaTable) {
        try {
            // Inserts every element and returns the total; an empty list gives 0 and false.
            int result = daoOpe.create(multiMediaTable);
            return result > 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 查询所有多媒体数据
     *
     * @return
     */
    public List<MultiMediaTempTable> selectAll() {
        try {
            // Returns null rather than an empty list when the query fails.
            return daoOpe.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 清空表数据
     */
    public void deleteAll() {
        try {
            // The delete runs first and the sqlite_sequence reset second, so AUTOINCREMENT ids
            // restart from 1 on an empty table. An exception in the delete skips the reset.
            String sql = "delete from MultiMediaTempTable";
            daoOpe.executeRaw(sql);
            String sql2 = "update sqlite_sequence SET seq = 0 where name = 'MultiMediaTempTable'";
            daoOpe.executeRaw(sql2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 查询该表单是否已经存在多媒体数据
     *
     * @param userId 用户名
     * @param formId 表单Id
     * @return
     */
    public boolean getCount(String userId, String formId) {
        long count = 0;
        try {
            // True when any row matches both user and form; zero rows and an exception both give
            // false.
            count = daoOpe.queryBuilder().where()
                    .eq("userId", userId).and()
                    .eq("formId", formId)
                    .countOf();
            return count > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 修改多媒体数据
     *
     * @param multiMediaTable {@link MultiMediaTempTable}
     * @return true 成功 false 失败
     */
    public boolean update(MultiMediaTempTable multiMediaTable) {
        try {
            // Matches the row by the entity's id field; an id with no stored row updates nothing
            // and returns false.
            int result = daoOpe.update(multiMediaTable);
            return result > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据MediaId修改多媒体数据
     *
     * @param multiMediaTable {@link MultiMediaTempTable}
     * @return true 成功 false 失败
     */
    public boolean updateByMediaId(MultiMediaTempTable multiMediaTable) {
        try {
            // Only desc is copied from the argument onto the first row with the same multiMediaId,
            // and that stored row, which keeps its id, is what gets updated. No match returns
            // false.
            MultiMediaTempTable temp = daoOpe.queryBuilder().where()
                    .eq("multiMediaId", multiMediaTable.getMultiMediaId()).queryForFirst();
            if (ObjectUtils.isNotEmpty(temp)) {
                temp.setDesc(multiMediaTable.getDesc());
                return update(temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据FormId获取该FormId下所有的多媒体数据
     *
     * @param formId 表单编号
     * @param userId 用户名
     * @return
     */
    public List<MultiMediaTempTable> getMultiMediaTableByFormId(String userId, String formId, String fileType) {
        try {
            // Same userId, formId and fileType filter as the three-argument
            // getMultiMediaTableByFormIdAndFileType.
            return daoOpe.queryBuilder().where()
                    .eq("userId", userId).and()
                    .eq("formId", formId).and()
                    .eq("fileType", fileType)
                    .query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 根据FormId获取该FormId下所有的多媒体数据
     *
     * @param  formId 表单编号
     * @param userId 用户名
     * @return
     */
    public List<MultiMediaTempTable> getMultiMediaTableByFormId(String userId, String formId) {
        try {
            // Without the fileType test, this returns all of the user's rows for the form; null
            // signals a failed query.
            return daoOpe.queryBuilder().where()
                    .eq("userId", userId).and()
                    .eq("formId", formId)
                    .query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 批量删除多媒体数据
     *
     * @param multiMediaTableList 需要删除的多媒体列表
     * @return true 删除成功，false 删除失败
     */
    public boolean batchDeleted(List<MultiMediaTempTable> multiMediaTableList) {
        try {
            // Deletes by each entity's id; false when no row was removed, including for an empty
            // list.
            int result = daoOpe.delete(multiMediaTableList);
            return result > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据filename删除多媒体数据
     *
     * @param fileName 多媒体文件名称
     * @return true 删除成功 false 删除失败
     */
    public boolean deletedByFileName(String fileName) {
        MultiMediaTempTable temp = getByFileName(fileName);
        try {
            if (ObjectUtils.isNotEmpty(temp)) {
                int result = daoOpe.delete(temp);
                return result > 0;
            } else {
                // Unlike MultiMediaTableDao.deletedByFileName, no matching row returns false here,
                // so false means either there was nothing to delete or the delete failed.
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据多媒体文件名查询多媒体信息
     *
     * @param fileName 多媒体文件名称
     * @return
     */
    public MultiMediaTempTable getByFileName(String fileName) {
        try {
            // null when no row has this fileName, and also after an exception.
            return daoOpe.queryBuilder().where().eq("fileName", fileName).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 根据formId和fileType获取所有多媒体数据
     *
     * @param formId   表单编号
     * @param fileType 多媒体附件类型
     * @return 多媒体列表
     */
    public List<MultiMediaTempTable> getMultiMediaTableByFormIdAndFileType(String userId, String formId, String fileType) {
        try {
            return daoOpe.queryBuilder().where()
                    .eq("userId", userId).and()
                    .eq("formId", formId).and()
                    .eq("fileType", fileType).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Extends the three-argument overload with an equality test on fileStatus, so only rows whose
     * status equals exactly the given int are returned.
     */
    public List<MultiMediaTempTable> getMultiMediaTableByFormIdAndFileType(String userId, String formId, String fileType, int fileStatus) {
        try {
            return daoOpe.queryBuilder().where()
                    .eq("userId", userId).and()
                    .eq("formId", formId).and()
                    .eq("fileType", fileType).and().eq("fileStatus", fileStatus).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据formId和fileType获取所有子文件夹数据
     *
     * @param formId   表单编号
     * @param fileType 多媒体附件类型
     * @return 多媒体列表
     */
    public List<MultiMediaTempTable> getMultiMediaTableFormIdAndParentAndByFileType(String userId, String formId, String fileType) {
        try {
            // distinct over the two selected columns yields one entity per (formId, parentId)
            // pair, with every unselected field left at its default.
            return daoOpe.queryBuilder().selectColumns("formId", "parentId").distinct()
                    .where().eq("formId", formId)
                    .and().eq("userId", userId)
                    .and().eq("fileType", fileType)
                    .query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public MultiMediaTempTable getMultiMediaTableByParentId(String userId, String formId, String folderId, String fileType) {
        try {
            // Ascending shootingTime order makes queryForFirst return the earliest-shot row in the
            // folder, or null when there is none.
            return daoOpe.queryBuilder().orderBy("shootingTime", true).where()
                    .eq("userId", userId)
                    .and().eq("formId", formId)
                    .and().eq("folderId", folderId)
                    .and().eq("fileType", fileType)
                    .queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据formId和fileType获取所有多媒体数据
     *
     * @param formId   表单编号
     * @param parentId 多媒体附件父id
     * @return 多媒体列表
     */
    public List<MultiMediaTempTable> getMultiMediaTableByFormIdParentIdAndFileType(String userId, String formId, String parentId, String fileType) {
        try {
            // The parentId argument is matched against the folderId column.
            return daoOpe.queryBuilder().where()
                    .eq("userId", userId).and()
                    .eq("formId", formId).and()
                    .eq("folderId", parentId).and()
                    .eq("fileType", fileType).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //获取该表单下所有的多媒体个数
    public int getTotalCount(String userId, String formId) {
        long count = 0;
        try {
            // Returns the raw count, 0 after an exception, narrowed from long to int.
            count = daoOpe.queryBuilder().where()
                    .eq("userId", userId).and()
                    .eq("formId", formId)
                    .countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) count;
    }


    /**
     * 根据filetype获取对应文件的个数
     *
     * @param formId    表单编号
     * @param fileType  多媒体类型
     * @param userId    用户名
     * @param folderId  父id
     * @return
     */
    public int getCountByFileType(String userId, String formId, String folderId, String fileType) {
        long count = 0;
        try {
            // Counts one folder's rows of the type; the three-argument overload below counts
            // across the whole form.
            count = daoOpe.queryBuilder().where()
                    .eq("userId", userId).and()
                    .eq("formId", formId).and()
                    .eq("folderId", folderId).and()
                    .eq("fileType", fileType)
                    .countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) count;
    }

    /**
     * Same as the four-argument overload without the folderId test.
     */
    public int getCountByFileType(String userId, String formId, String fileType) {
        long count = 0;
        try {
            count = daoOpe.queryBuilder().where()
                    .eq("userId", userId).and()
                    .eq("formId", formId).and()
                    .eq("fileType", fileType)
                    .countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) count;
    }

    /**
     * Returns false when no row has this id or the delete throws.
     */
    public boolean deleteById(int id) {
        try {
            int res = daoOpe.deleteById(id);
            return res > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 查询指定ID的多媒体数据
     * @param id ID主键
     * @return {@link MultiMediaTempTable}
     */
    public MultiMediaTempTable getMultiMediaTableById(int id) {
        try {
            // queryForId returns null for an unknown id, the same as after an exception.
            return daoOpe.queryForId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
