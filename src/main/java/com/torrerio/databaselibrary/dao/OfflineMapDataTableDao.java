/*
 * Wraps an ORMLite Dao over OfflineMapDataTable rows, taken from the shared DatabaseHelper, and
 * answers what the offline-map screens ask. It reports what a topic holds per ServiceUseFact and
 * how many of those rows are downloaded. It also finds which local rows are missing from a list of
 * server ids. Every method catches its own exception, prints the stack trace and returns a
 * fallback value instead of throwing. All reads and writes go through the one daoOpe, so they
 * depend on the constructor having obtained it.
 */
package com.torrerio.databaselibrary.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.databaselibrary.table.OfflineMapDataTable;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;

import java.sql.SQLException;
import java.util.List;

public class OfflineMapDataTableDao {
    /**
     * Set once in the constructor; if DatabaseHelper.getHelper or getDao throws, it stays null.
     */
    private Dao<OfflineMapDataTable, Integer> daoOpe;
    private DatabaseHelper helper;
    private Context       context;

    /**
     * A SQLException from the helper or Dao lookup is only printed, so construction never throws
     * it.
     */
    public OfflineMapDataTableDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            daoOpe = helper.getDao(OfflineMapDataTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加一条数据
     *
     * @param table 指定一个表
     * @return 返回是否添加成功
     */
    public boolean add(OfflineMapDataTable table) {
        int isSuccess;
        try {
            // ORMLite create returns the number of rows inserted, so any count above zero is taken
            // as success.
            isSuccess = daoOpe.create(table);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return isSuccess > 0 ? true : false;
    }

    /**
     * 添加一组数据
     *
     * @param tables 指定一组表
     * @return 返回是否添加成功
     */
    public boolean addList(List<OfflineMapDataTable> tables) {
        int isSuccess;
        try {
            // For a list the count covers every inserted row; an empty list inserts nothing and
            // yields false.
            isSuccess = daoOpe.create(tables);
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
    public List<OfflineMapDataTable> selectAll() {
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
            // Removes every row, then zeroes this table's sqlite_sequence entry so an
            // AUTOINCREMENT id starts again from 1. Both statements share one try, so if the first
            // throws the second is skipped.
            daoOpe.executeRaw("delete from OfflineMapDataTable");
            daoOpe.executeRaw("update sqlite_sequence SET seq = 0 where name = 'OfflineMapDataTable'");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询是否有数据
     *
     * @return 是否有数据
     */
    public boolean getCountUserInfo() {
        long len = 0;
        try {
            // Counts all rows regardless of topic; a failed count is reported the same as an empty
            // table.
            len = daoOpe.queryBuilder().countOf();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return len > 0 ? true : false;
    }

    /**
     * 更新指定一条数据
     *
     * @param specialTopicTable 需要更新的数据
     * @return 返回是否更新成功
     */
    public boolean update(OfflineMapDataTable specialTopicTable) {
        int isSuccess;
        try {
            // update finds the stored row by the object's id, so an id not in the table updates 0
            // rows and returns false.
            isSuccess = daoOpe.update(specialTopicTable);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return isSuccess > 0 ? true : false;
    }


    /**
     * 删除指定一条数据
     *
     * @param topicProperties 指定一个表
     * @return 返回是否删除成功
     */
    public boolean deleted(OfflineMapDataTable topicProperties) {
        int isSuccess;
        try {
            isSuccess = daoOpe.delete(topicProperties);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return isSuccess > 0 ? true : false;
    }

    /**
     * 获取以下载的离线数据
     *
     * @param SpecialTopicId 专题id
     * @param IsDownload     是否下载
     * @param ServiceUseFact 服务类型
     * @return 离线数据集合
     */
    public List<OfflineMapDataTable> selectDownloadOfflineMap(Long SpecialTopicId, boolean IsDownload, Integer ServiceUseFact) {
        try {
            // All three conditions must hold; IsDownload is matched against the given flag, so
            // passing false returns the rows not yet downloaded.
            return daoOpe.queryBuilder().where().eq("SpecialTopicId", SpecialTopicId).and().eq("IsDownload", IsDownload).and().eq("ServiceUseFact", ServiceUseFact).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取某专题某种服务类型的条目数
     * @param SpecialTopicId 专题id
     * @param ServiceUseFact 服务类型
     * @return 返回一个long
     */
    public Long selectCount(Long SpecialTopicId, Integer ServiceUseFact) {
        long len = 0;
        try {
            // Counts every row of the topic and service type whatever its download state. On error
            // it returns null rather than 0, unlike getOfflineMapCount, which runs the same query.
            len = daoOpe.queryBuilder().where().eq("SpecialTopicId", SpecialTopicId).and().eq("ServiceUseFact", ServiceUseFact).countOf();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return len;
    }


    /**
     * 获取以下载的离线数据
     *
     * @param SpecialTopicId 专题id
     * @param IsDownload     是否下载
     * @return 返回是否下载
     */
    public boolean selectDownloadData(Long SpecialTopicId, boolean IsDownload) {
        long len = 0;
        try {
            len = daoOpe.queryBuilder().where().eq("SpecialTopicId", SpecialTopicId).and().eq("IsDownload", IsDownload).countOf();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return len > 0 ? true : false;
    }

    /**
     * 根据专题id，判断某一类服务类型是否全部下载
     * @param SpecialTopicId 专题id
     * @param IsDownload 是否下载
     * @param ServiceUseFact 服务类型
     * @return 是否全部下载
     */
    public boolean isDownloadAll(Long SpecialTopicId, boolean IsDownload, Integer ServiceUseFact) {
        long len = 0, totalCount = 0;
        try {
            // Counts rows matching the flag and compares that with the total from selectCount. For
            // example, 5 of 5 downloaded gives true and 3 of 5 gives false. A topic with no rows
            // gives 0 == 0, which is true.
            len = daoOpe.queryBuilder().where().eq("SpecialTopicId", SpecialTopicId).and().eq("IsDownload", IsDownload).and().eq("ServiceUseFact", ServiceUseFact).countOf();
            // selectCount returns null on its own failure; unboxing that into totalCount throws
            // NullPointerException, which the catch below turns into false.
            totalCount = selectCount(SpecialTopicId, ServiceUseFact);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return len == totalCount ? true : false;
    }

    /**
     * 判断是否启用了离线底图
     * @return 是否有底图
     */
    public boolean getSelectOffline(Long SpecialTopicId, Integer ServiceUseFact){
        long len = 0;
        try {
            // Requires downloaded rows of this topic and type that also have ServiceStatus 1; only
            // the count decides, so one such row is enough for true.
            len = daoOpe.queryBuilder().where().eq("SpecialTopicId",SpecialTopicId).and().eq("IsDownload", true).and().eq("ServiceUseFact",ServiceUseFact).and().eq("ServiceStatus",1).countOf();
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return len>0?true:false;
    }

    /**
     * 获取topid对应的某种服务的集合
     * @param SpecialTopicId 专题id
     * @param ServiceUseFact 服务类型
     * @return 返回集合
     */
    public List<OfflineMapDataTable> getSelectOfflineMap(Long SpecialTopicId, Integer ServiceUseFact){
        try {
            // Uses the same four conditions as getSelectOffline, so this list is non-empty exactly
            // when that method counts at least one row.
            return daoOpe.queryBuilder().where().eq("SpecialTopicId",SpecialTopicId).and().eq("IsDownload", true).and().eq("ServiceUseFact",ServiceUseFact).and().eq("ServiceStatus",1).query();
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取该专题相对应的地图
     */
    public List<OfflineMapDataTable> getAllMapBySpecial(Long SpecialTopicId){
        try {
            // Every row of the topic, downloaded or not, in whatever order the database returns
            // them.
            return daoOpe.queryBuilder().where().eq("SpecialTopicId",SpecialTopicId).query();
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据OfflineDataId得到一个地图服务
     *
     * @param OfflineDataId 地图服务id
     * @return 返回一个地图服务
     */
    public OfflineMapDataTable getOfflineMapByDataId(Long OfflineDataId) {
        try {
            // queryForFirst gives the first matching row or null, so null here means either no
            // match or an error.
            return daoOpe.queryBuilder().where().eq("OfflineDataId", OfflineDataId).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 判断服务器返回来的集合数据对比本地存有的数据不存在于本地，待删
     * @param offlineDataIds 服务器返回来的集合数据中的OfflineDataId
     * @return 本地需要删的数据集合
     */
    public List<OfflineMapDataTable> isExistNotInOfflineDataId(List<Long> offlineDataIds) {
        try {
            // Joins the ids with commas without a trailing one; for example [3, 7, 9] becomes
            // "3,7,9".
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < offlineDataIds.size(); i++) {
                if (i == (offlineDataIds.size() - 1)) {
                    builder.append(offlineDataIds.get(i));
                } else {
                    builder.append(offlineDataIds.get(i));
                    builder.append(",");
                }
            }
            String ids = builder.toString();
            LogUtil.i("---查询ID集合-->" + ids);
            // The joined text is passed to notIn as a single value, and rows whose OfflineDataId
            // is outside it are returned. A null list throws in the loop above and the method ends
            // with null.
            return daoOpe.queryBuilder().where().notIn("OfflineDataId", ids).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断离线地图是否被下载，查询出错时视为已下载
     * @param SpecialTopicId 专题id
     * @param OfflineDataId 地图服务id
     * @return 是否已下载
     */
    public boolean IsDownloadOfflineMap(Long SpecialTopicId,Long OfflineDataId){
        long len = 0;
        try {
            // Needs the topic and data id pair plus IsDownload true; a stored row that is not
            // downloaded gives false.
            len = daoOpe.queryBuilder().where().eq("SpecialTopicId",SpecialTopicId).and().eq("OfflineDataId",OfflineDataId).and().eq("IsDownload",true).countOf();
        } catch (Exception e){
           e.printStackTrace();
           return true;
        }
        return len > 0?true:false;
    }

    /**
     * 查出某个专题的某种离线地图总数
     * @param SpecialTopicId 专题ID
     * @param ServiceUseFact 离线地图服务类型
     * @return 返回某个专题的某种离线地图总数
     */
    public long getOfflineMapCount(Long SpecialTopicId,Integer ServiceUseFact){
        long len = 0;
        try {
            // Same query as selectCount, but an error gives 0 instead of null, so callers can use
            // the primitive directly.
            len = daoOpe.queryBuilder().where().eq("SpecialTopicId",SpecialTopicId).and().eq("ServiceUseFact",ServiceUseFact).countOf();
        } catch (Exception e){
            e.printStackTrace();
        }
        return len;
    }

    /**
     * 查出某个专题的已下载某种离线地图总数
     * @param SpecialTopicId 专题ID
     * @param ServiceUseFact 离线地图服务类型
     * @return 返回某个专题的已下载某种离线地图总数
     */
    public long getDownloadOfflineMapCount(Long SpecialTopicId,Integer ServiceUseFact){
        long len = 0;
        try {
            // Counts the downloaded subset of what getOfflineMapCount counts, so for the same
            // arguments it never exceeds that total; an error gives 0.
            len = daoOpe.queryBuilder().where().eq("SpecialTopicId",SpecialTopicId).and().eq("IsDownload",true).and().eq("ServiceUseFact",ServiceUseFact).countOf();
        } catch (Exception e){
            e.printStackTrace();
        }
        return len;
    }
}
