/*
 * Tracks downloaded report files in ReportDownloadTable through an ORMLite Dao from the shared
 * DatabaseHelper. Rows can be read or removed by integer id, by a list of ids or by object, or
 * found by the pair of report id and file id. Deletes come in two styles: the int ones return the
 * affected row count, with -1 for an error, and the boolean one returns whether anything was
 * removed.
 */
package com.torrerio.databaselibrary.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.databaselibrary.table.ReportDownloadTable;

import java.sql.SQLException;
import java.util.List;

public class ReportDownloadTableDao {
    private DatabaseHelper helper;
    private Dao<ReportDownloadTable, Integer> daoOpe;
    private Context context;

    /**
     * A SQLException is only printed, so daoOpe stays null if the lookup fails.
     */
    public ReportDownloadTableDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            daoOpe = helper.getDao(ReportDownloadTable.class);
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
    public boolean add(ReportDownloadTable properties) {
        int isSuccess;
        try {
            // A positive inserted count means success.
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
    public boolean addList(List<ReportDownloadTable> properties) {
        int isSuccess;
        try {
            // The count covers all inserted rows; an empty list gives false.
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
    public List<ReportDownloadTable> selectAll() {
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
            // Clears the table and zeroes its sqlite_sequence counter so the next id starts at 1.
            daoOpe.executeRaw("delete from ReportDownloadTable");
            daoOpe.executeRaw("update sqlite_sequence SET seq = 0 where name = 'ReportDownloadTable'");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据Id删除指定一条数据
     *
     * @param reportId 数据id
     * @return 返回删除的条数，出错返回-1
     */
    public int deletedById(int reportId) {
        try {
            // Returns 0 when no row has this id and -1 only on an exception, so callers can tell
            // the two apart.
            return daoOpe.deleteById(reportId);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 根据Id得到一个ReportDownloadTable
     *
     * @param id 数据id
     * @return 返回一个ReportDownloadTable
     */
    public ReportDownloadTable getReportDownloadTableById(int id) {
        try {
            // No row with this id gives null, as does an error.
            return daoOpe.queryForId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 批量根据Id去删除
     *
     * @param ids 一组Id
     * @return 返回删除的条数，出错返回-1
     */
    public int batchDeletedByIds(List<Integer> ids) {
        try {
            // Deletes every listed id in one call and returns how many rows went. Ids without a
            // row just lower the count; for example, [4, 5, 99] with only 4 and 5 stored gives 2.
            return daoOpe.deleteIds(ids);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 根据报告和文件Id得到一个具体的文件
     * @param formId 报告id
     * @param fileId 文件id
     * @return 返回
     */
    public ReportDownloadTable getReportDownloadFileByFileId(String formId,String fileId){
        try {
            // The formId argument is matched against the informationId column; the first row with
            // both values is returned, or null if none matches.
            return daoOpe.queryBuilder().where().eq("informationId",formId).and().eq("fileId",fileId).queryForFirst();
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据某一个对象删除
     *
     * @param object 某一个对象
     * @return 返回删除的条数，出错返回-1
     */
    public int deletedByObject(ReportDownloadTable object) {
        try {
            // Removal goes by the object's id; 0 means no stored row had that id.
            return daoOpe.delete(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 根据某一个对象删除
     *
     * @param object 某一个对象
     * @return 返回是否删除成功
     */
    public boolean deletedObject(ReportDownloadTable object) {
        boolean isSuccess = false;
        try {
            // Same delete as deletedByObject, but 0 rows and an error both come back as false.
            isSuccess = daoOpe.delete(object) > 0 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return isSuccess;
    }

    /**
     * 更新指定一条数据
     *
     * @param projectTable 需要更新的数据
     * @return 返回是否更新成功
     */
    public boolean updateTable(ReportDownloadTable projectTable) {
        int isSuccess;
        try {
            // Matched by id; 0 rows updated gives false.
            isSuccess = daoOpe.update(projectTable);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return isSuccess > 0 ? true : false;
    }
}
