/*
 * Wraps an ORMLite Dao for the MultiMediaTable entity. The Dao is obtained once in the constructor
 * from the shared DatabaseHelper, held in daoOpe and used by every other method. Reads filter on
 * the userId, formId, folderId and fileType columns, joining equality tests with AND, and then
 * count, list or fetch the first match. A write reports success when the returned row count is
 * above zero. Each method catches its own exception, prints the stack trace and returns a default
 * (false, null or 0), so callers cannot tell a database error from an empty result except where
 * noted below.
 */
package com.torrerio.databaselibrary.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.databaselibrary.table.MultiMediaTable;

import dev.utils.common.CollectionUtils;
import dev.utils.common.ObjectUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * @className: MultiMediaTableDao
 * @packageName: com.torrerio.databaselibrary.dao
 * @description: 多媒体相关的数据库操作
 */
public class MultiMediaTableDao {

    private Context context;
    private DatabaseHelper helper;
    /**
     * Typed by entity and Integer id; every query, insert, update and delete in the class goes
     * through this single instance.
     */
    private Dao<MultiMediaTable, Integer> daoOpe;

    public MultiMediaTableDao(Context context) {
        this.context = context;
        try {
            // If getHelper or getDao throws SQLException, daoOpe stays null. Methods that catch
            // Exception then return their default, while add and addList catch only SQLException
            // and so let the resulting NullPointerException reach the caller.
            this.helper = DatabaseHelper.getHelper(context);
            this.daoOpe = helper.getDao(MultiMediaTable.class);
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
    public boolean add(MultiMediaTable multiMediaTable) {
        try {
            // create returns the number of rows inserted, so 1 means the row was written and 0
            // gives false.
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
    public boolean addList(List<MultiMediaTable> multiMediaTable) {
        try {
            // The collection overload of create inserts every element and returns the total rows
            // inserted; an empty list gives 0 and therefore false.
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
    public List<MultiMediaTable> selectAll() {
        try {
            // On failure this returns null rather than an empty list, so callers must check for
            // null before iterating.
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
            // Rows are removed first, and only then is the table's sqlite_sequence entry set to 0
            // so the next AUTOINCREMENT id starts again from 1. If the table has no sequence entry
            // the update matches nothing. An exception in the delete skips the reset.
            String sql = "delete from MultiMediaTable";
            daoOpe.executeRaw(sql);
            String sql2 = "update sqlite_sequence SET seq = 0 where name = 'MultiMediaTable'";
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
        // Counts rows matching both userId and formId and compares the count with zero, so any
        // number of attachments yields true; zero rows and an exception both yield false.
        long count = 0;
        try {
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
     * Same userId and formId filter as getCount, plus fileType equal to the string "1"; returns
     * whether at least one such row exists, and false on any exception.
     */
    public boolean getCountByType(String userId, String formId) {
        long count = 0;
        try {
            count = daoOpe.queryBuilder().where()
                    .eq("userId", userId).and()
                    .eq("formId", formId).and().eq("fileType", "1")
                    .countOf();
            return count > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Identical to getCountByType except that fileType must equal the string "10". The test is
     * string equality, so a row stored as "10" does not match "1", and the reverse holds too.
     */
    public boolean getCountType(String userId, String formId) {
        long count = 0;
        try {
            count = daoOpe.queryBuilder().where()
                    .eq("userId", userId).and()
                    .eq("formId", formId).and().eq("fileType", "10")
                    .countOf();
            return count > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 查询数据表内是否存在多媒体数据
     *
     * @param formId 表单编号
     * @return
     */
    public boolean getMediaCount(String formId) {
        long count = 0;
        try {
            // Unlike getCount, only formId is tested, so rows of every user are counted.
            count = daoOpe.queryBuilder().where()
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
     * @param multiMediaTable {@link MultiMediaTable}
     * @return true 成功 false 失败
     */
    public boolean update(MultiMediaTable multiMediaTable) {
        try {
            // ORMLite update finds the row by the entity's id field and rewrites all its columns,
            // so the argument must carry the id of an existing row; an id with no row gives 0 and
            // false.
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
     * @param multiMediaTable {@link MultiMediaTable}
     * @return true 成功 false 失败
     */
    public boolean updateByMediaId(MultiMediaTable multiMediaTable) {
        try {
            // The row is looked up by multiMediaId and only its desc is replaced with the
            // argument's, so every other field of the argument is ignored and the stored row keeps
            // its own id, which update needs. No match returns false; when several rows share the
            // multiMediaId, only the first is changed.
            MultiMediaTable temp = daoOpe.queryBuilder().where()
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
    public List<MultiMediaTable> getMultiMediaTableByFormId(String userId, String formId, String fileType) {
        try {
            // Same filter as getMultiMediaTableByFormIdAndFileType: userId, formId and fileType
            // joined with AND.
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
    public List<MultiMediaTable> getMultiMediaTableByFormId(String userId, String formId) {
        try {
            // Drops the fileType test of the three-argument overload and returns every attachment
            // of this user and form. An empty list means no match, while null means the query
            // failed.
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
    public boolean batchDeleted(List<MultiMediaTable> multiMediaTableList) {
        try {
            // Deletes the given entities by their ids and returns true when at least one row was
            // removed; an empty list, or entities whose ids no longer exist, give false.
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
        // The lookup runs outside the try, but getByFileName catches its own errors and returns
        // null, so a failed lookup takes the not-found branch.
        MultiMediaTable temp = getByFileName(fileName);
        try {
            if (ObjectUtils.isNotEmpty(temp)) {
                int result = daoOpe.delete(temp);
                return result > 0;
            } else {
                // A missing file name counts as success, so callers need not check existence
                // first. Only the first row with this name is deleted; any other rows sharing the
                // name stay.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据formId删除该formId下所有多媒体数据
     *
     * @param formId 表单编号
     * @return
     */
    public boolean deletedByFormId(String formId) {
        try {
            //判断是否存在formId下的多媒体数据，若存在就执行删除操作
            long count = daoOpe.queryBuilder().where().eq("formId", formId).countOf();
            if (count > 0) {
                List<MultiMediaTable> multiMediaTableList = getByFormId(formId);
                if (CollectionUtils.isNotEmpty(multiMediaTableList)) {
                    int result = daoOpe.delete(multiMediaTableList);
                    return result > 0;
                } else {
                    return true;
                }
            } else {
                return true;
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
    public MultiMediaTable getByFileName(String fileName) {
        try {
            // queryForFirst gives null when no row has this fileName, and the catch also returns
            // null, so the two cases look the same.
            return daoOpe.queryBuilder().where().eq("fileName", fileName).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }


    /**
     * 根据FormId获取该FormId下所有的多媒体数据
     *
     * @param formId 表单编号
     * @return
     */
    public List<MultiMediaTable> getByFormId(String formId) {
        try {
            // Filters on formId only, so rows belonging to every user are returned.
            return daoOpe.queryBuilder().where().eq("formId", formId).query();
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
    public List<MultiMediaTable> getMultiMediaTableByFormIdAndFileType(String userId, String formId, String fileType) {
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
     * 根据formId和parentId和fileType获取所有多媒体数据
     *
     * @param formId   表单编号
     * @param fileType 多媒体附件类型
     * @return 多媒体列表
     */
    public List<MultiMediaTable> getMultiMediaTableFormIdAndParentAndByFileType(String userId, String formId, String fileType) {
        try {
            // selectColumns with distinct returns one entity per distinct (formId, parentId) pair.
            // Only those two fields are filled and the rest keep their defaults, so the results
            // identify parent groups rather than complete attachments.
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

    public MultiMediaTable getMultiMediaTableByParentId(String userId, String formId, String folderId, String fileType) {
        try {
            // Sorting by shootingTime ascending before queryForFirst yields the earliest-shot
            // attachment in the folder, or null when the folder holds none of this fileType.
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
    public List<MultiMediaTable> getMultiMediaTableByFormIdParentIdAndFileType(String userId, String formId, String parentId, String fileType) {
        try {
            // The parentId argument is compared against the folderId column.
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
            // Unlike getCount, this returns the count itself. It stays 0 when the query throws,
            // and the long is narrowed to int on return.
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
            // Adds a folderId test to the three-argument overload below, so it counts one folder's
            // files of the type rather than the whole form's.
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
     * deleteById returns the number of rows removed, so an id with no matching row gives false
     * rather than an error.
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
     * @return {@link MultiMediaTable}
     */
    public MultiMediaTable getMultiMediaTableById(int id) {
        try {
            // queryForId returns null when no row has this id, the same value returned after an
            // exception.
            return daoOpe.queryForId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
