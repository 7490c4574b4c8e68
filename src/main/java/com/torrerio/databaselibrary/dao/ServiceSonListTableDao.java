/*
 * Stores child service-layer rows through an ORMLite DAO that the constructor takes from the
 * shared DatabaseHelper. Children are looked up by parent and topic id and sorted by ServiceIndex.
 * The same five-column duplicate check as the parent layers is applied here. Failures become false
 * or null.
 */
package com.torrerio.databaselibrary.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.databaselibrary.table.ServiceSonListTable;

import java.sql.SQLException;
import java.util.List;

/**
 * 数据访问层 子服务图层表
 */
public class ServiceSonListTableDao {
    private Context context = null;
    private Dao<ServiceSonListTable, Integer> daoOpe;
    private DatabaseHelper helper;

    // 构造函数
    public ServiceSonListTableDao(Context context) {
        this.context = context;

        try {

            helper = DatabaseHelper.getHelper(context);
            // daoOpe stays null if this lookup throws. Every method depends on it.
            daoOpe = helper.getDao(ServiceSonListTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 增加一个子服务图层
     *
     * @param properties
     *            子服务图层实体
     * @return
     */
    public boolean add(ServiceSonListTable properties) {

        int i = 0;
        try {
            i = daoOpe.create(properties);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return i > 0;
    }

    /**
     * 批量增加子服务图层
     *
     * @param properties
     *            子服务图层集合
     * @return
     */
    public boolean addList(List<ServiceSonListTable> properties) {

        int i = 0;
        try {
            // Returns true when at least one row of the list was inserted.
            i = daoOpe.create(properties);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return i > 0;
    }

    /**
     * 查询所有的子服务图层信息
     *
     * @return
     */
    public List<ServiceSonListTable> selectAll() {
        try {
            return daoOpe.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 全部删除
     */
    public void deleteAll() {
        try {
            // Deletes every row, then sets the table's sqlite_sequence value to 0 so that ids
            // restart from 1.
            daoOpe.executeRaw("delete from ServiceSonListTable");
            daoOpe.executeRaw("update sqlite_sequence SET seq = 0 where name = 'ServiceSonListTable'");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 表中是否有数据
     */
    public boolean getCountUserInfo() {
        try {
            // An empty table and a failed count both give false.
            return daoOpe.queryBuilder().countOf() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 更新子服务图层
     * @param userInfoTable
     * @return
     */
    public boolean update(ServiceSonListTable userInfoTable) {
        int update = -1;
        try {
            // Updates by id. A missing id changes 0 rows and returns false.
            update = daoOpe.update(userInfoTable);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return update > 0;
    }

    public ServiceSonListTable getUserInfo() {
        try {
            // No filter or order is set, so this returns whichever row the database gives first,
            // or null for an empty table.
            return daoOpe.queryBuilder().queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据父级Id获取数据
     * @param ServiceParentId
     * @return
     */
    public List<ServiceSonListTable> getServiceSonListTableList(Long ServiceParentId, Long specialId) {
        try {
            // Both ids must match. Siblings come back in ascending ServiceIndex order.
            return daoOpe.queryBuilder().orderBy("ServiceIndex", true).where().eq("ServiceParentId", ServiceParentId).and().eq("SpecialTopicId", specialId).query();
        }catch (Exception e){
        e.printStackTrace();
        }
        return null;
    }

    /**
     * 检查相同的服务图层
     *
     * @return
     */
    public boolean getSameFile(String CreatePerson,String subjectId, String ServiceName, Integer ServiceUseFact,String ServiceUrl) {
        try {
            // Reports a duplicate only when CreatePerson, SpecialTopicId, ServiceName,
            // ServiceUseFact and ServiceUrl all match one row.
            return daoOpe.queryBuilder().where()
                    .eq("CreatePerson", CreatePerson).and()
                    .eq("SpecialTopicId", subjectId).and()
                    .eq("ServiceName", ServiceName).and()
                    .eq("ServiceUseFact", ServiceUseFact).and()
                    .eq("ServiceUrl", ServiceUrl)
                    .countOf()>0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据服务别名查询服务图层信息
     * @param ServiceAliasName
     * @return
     */
    public ServiceSonListTable getServiceSonTableByAliasName(String ServiceAliasName) {
        try {
            // Returns the first row with this alias. Both no match and a thrown exception end in
            // null, and the exception is not printed.
            return daoOpe.queryBuilder().where()
                    .eq("ServiceAliasName", ServiceAliasName)
                    .queryForFirst();
        }catch (Exception e){

        }
        return null;
    }

}
