/*
 * Stores service-layer rows through an ORMLite DAO that the constructor takes from the shared
 * DatabaseHelper. Most lookups filter by SpecialTopicId together with ServiceUseFact, and
 * sometimes ServiceStatus as well. List results are sorted by ServiceIndex in ascending order.
 * Errors are printed and reported as false or null, so a false existence check can also mean the
 * query failed.
 */
package com.torrerio.databaselibrary.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.databaselibrary.table.ServiceLayerTable;

import java.sql.SQLException;
import java.util.List;

/**
 * 数据访问层 服务图层表
 */
public class ServiceLayerTableDao {
    private Context context = null;
    private Dao<ServiceLayerTable, Integer> daoOpe;
    private DatabaseHelper helper;

    // 构造函数
    public ServiceLayerTableDao(Context context) {
        this.context = context;

        try {

            helper = DatabaseHelper.getHelper(context);
            // This DAO handle is the only path to the table for all methods below. It stays null
            // if getDao throws.
            daoOpe = helper.getDao(ServiceLayerTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 增加一个服务图层
     *
     * @param properties
     *            服务图层实体
     * @return
     */
    public boolean add(ServiceLayerTable properties) {

        int i = 0;
        try {
            // create returns the number of inserted rows, so true means exactly that the row was
            // written.
            i = daoOpe.create(properties);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return i > 0;
    }

    /**
     * 批量增加服务图层
     *
     * @param properties
     *            服务图层集合
     * @return
     */
    public boolean addList(List<ServiceLayerTable> properties) {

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
     * 查询所有的服务图层信息
     *
     * @return
     */
    public List<ServiceLayerTable> selectAll() {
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
            // Removes all rows, then resets the sqlite_sequence counter so generated ids begin at
            // 1 again.
            daoOpe.executeRaw("delete from ServiceLayerTable");
            daoOpe.executeRaw("update sqlite_sequence SET seq = 0 where name = 'ServiceLayerTable'");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 表中是否有数据
     */
    public boolean getCountUserInfo() {
        try {
            // True only when at least one row exists. A failed count also gives false.
            return daoOpe.queryBuilder().countOf() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 更新服务图层
     * @param specialTopicTable
     * @return
     */
    public boolean update(ServiceLayerTable specialTopicTable) {
        int update = -1;
        try {
            // Matches the row by the entity's id. When no row has that id, 0 rows change and the
            // result is false.
            update = daoOpe.update(specialTopicTable);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return update > 0;
    }

    /**
     * 根据专题ID查询专题图层
     * @param SpecialTopicId
     * @param ServiceUseFact
     * @return
     */
    public List<ServiceLayerTable> getServiceLayers(String SpecialTopicId, int ServiceUseFact) {
        try {
            // All three conditions must hold. The rows come back in ascending ServiceIndex order,
            // so the order of the layers follows that column.
            return daoOpe.queryBuilder().orderBy("ServiceIndex", true).where()
                    .eq("SpecialTopicId", SpecialTopicId).and()
                    .eq("ServiceUseFact", ServiceUseFact)
                    .query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据专题ID和状态查询第一个专题图层
     * @param SpecialTopicId
     * @param ServiceStatus
     * @param ServiceUseFact
     * @return
     */
    public ServiceLayerTable getSelectServiceLayer(String SpecialTopicId, Integer ServiceStatus, int ServiceUseFact) {
        try {
            // No order is set, so when several rows match, the database decides which one comes
            // first. Null means no match or an error.
            return daoOpe.queryBuilder().where()
                    .eq("SpecialTopicId", SpecialTopicId).and().eq("ServiceStatus",ServiceStatus).and()
                    .eq("ServiceUseFact", ServiceUseFact)
                    .queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     *根据专题ID和状态查询专题图层
     * @param SpecialTopicId
     * @param ServiceStatus
     * @param ServiceUseFact
     * @return
     */
    public List<ServiceLayerTable> getSelectBusiness(String SpecialTopicId, Integer ServiceStatus, int ServiceUseFact) {
        try {
            // Same filter as getSelectServiceLayer, but it returns every match sorted by
            // ServiceIndex in ascending order.
            return daoOpe.queryBuilder().orderBy("ServiceIndex",true).where()
                    .eq("SpecialTopicId", SpecialTopicId).and().eq("ServiceStatus",ServiceStatus).and()
                    .eq("ServiceUseFact", ServiceUseFact).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 专题下是否有状态为1的图层
     * @param SpecialTopicId
     * @param ServiceUseFact
     * @return
     */
    public boolean getSelectService(String SpecialTopicId, int ServiceUseFact) {
        try {
            // The status is fixed at 1. The result is true as soon as one matching row exists
            // under that topic and ServiceUseFact.
            return daoOpe.queryBuilder().where()
                    .eq("SpecialTopicId", SpecialTopicId).and().eq("ServiceStatus",1).and()
                    .eq("ServiceUseFact", ServiceUseFact).countOf()>0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据服务ID获取图层对象
     *
     */
    public ServiceLayerTable getServiceLayerTable(Long ServiceId) {
        try {
            // Returns the first row with this ServiceId, or null.
            return daoOpe.queryBuilder().where()
                    .eq("ServiceId", ServiceId)
                    .queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询专题下没有父级的图层
     * @param SpecialTopicId
     * @return
     */
    public List<ServiceLayerTable> getSecondaryMenu(String SpecialTopicId) {
        try {
            // The two eq calls and the inner or are built on the same Where and then combined by
            // and. The result is SpecialTopicId matches AND (ServiceParentId is "" OR
            // ServiceParentId IS NULL). For example, parents "" and null are included, while "12"
            // is excluded.
            Where<ServiceLayerTable, Integer> where = daoOpe.queryBuilder().where();
            where.and(where.eq("SpecialTopicId", SpecialTopicId),
                    where.or(where.eq("ServiceParentId", ""), where.isNull("ServiceParentId")));
            return where.query();

        } catch (Exception e) {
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
            // A duplicate means all five columns match at once. A row differing in any one of
            // them, such as ServiceUrl alone, does not count.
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


}
