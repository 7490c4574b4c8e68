/*
 * Wraps an ORMLite Dao for TrajectoryTable rows, with most queries scoped to one person through
 * the createPerson column. Rows carry an isCheck selection flag and a trajectoryStatus, and the
 * not-uploaded queries filter on status 0. The query methods combine these to list or count the
 * selected, not-uploaded or all trajectories of a person. updateByTrajectoryDescribe chains
 * getDataByTrajectoryDescribe and update to move a row found by its description to status 1.
 * Errors are printed and turned into false, null or 0.
 */
package com.torrerio.databaselibrary.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.databaselibrary.table.TrajectoryTable;

import dev.utils.common.ObjectUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * @Description : 轨迹表TrajectoryTable操作dao
 */
public class TrajectoryTableDao {
    private Context context;
    private DatabaseHelper helper;
    /**
     * Typed Dao keyed by Integer id; stays null if getDao throws in the constructor.
     */
    private Dao<TrajectoryTable, Integer> daoOpe;

    public TrajectoryTableDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            daoOpe = helper.getDao(TrajectoryTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param properties
     * @Description :增加一条
     */
    public boolean add(TrajectoryTable properties) {
        try {
            // create returns the rows inserted, so a positive value means the trajectory was
            // stored.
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
     * @Description :增加
     */
    public boolean addList(List<TrajectoryTable> properties) {
        try {
            // The collection form of create returns the total inserted; an empty list gives 0 and
            // so false.
            if (daoOpe.create(properties) > 0) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @Description :查询所有轨迹
     */
    public List<TrajectoryTable> selectAll() {
        List<TrajectoryTable> all = null;
        try {
            all = daoOpe.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return all;
    }

    /**
     * @Description :清空表
     */
    public void deleteAll() {
        try {
            // Deletes all rows, then resets this table's sqlite_sequence counter so that new
            // AUTOINCREMENT ids start again at 1.
            daoOpe.executeRaw("delete from TrajectoryTable");
            daoOpe.executeRaw("update sqlite_sequence SET seq = 0 where name = 'TrajectoryTable'");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //查看是否有数据
    public boolean getCountUserInfo() {
        try {
            // true only for a positive COUNT(*); a failed count also returns false.
            long count = daoOpe.queryBuilder().countOf();
            return count > 0 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取轨迹数据通过id
     *
     * @param id
     */
    public TrajectoryTable getIdByTrajectoryTable(int id) {
        try {
            // queryForId looks up the row by its Integer primary key (the int is boxed); a missing
            // id yields null.
            return daoOpe.queryForId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取被选中且未上传的轨迹
     */
    public List<TrajectoryTable> getCheckInfoCollectTableList(String createPerson) {
        try {
            // Three conditions joined by and: this person, isCheck true, and trajectoryStatus 0,
            // meaning the row is selected and still at the not-uploaded status.
            return daoOpe.queryBuilder().where().eq("createPerson", createPerson).and().eq("isCheck", true).and().eq("trajectoryStatus", 0).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取所有未上传的轨迹
     */
    public List<TrajectoryTable> getNotUploadList(String createPerson) {
        try {
            // Same as getCheckInfoCollectTableList without the isCheck condition, so it returns
            // selected and unselected rows at status 0.
            return daoOpe.queryBuilder().where().eq("createPerson", createPerson).and().eq("trajectoryStatus", 0).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取根据人员获取被选中个数
     *
     * @param userNumber
     */
    public long getCheckCount(String userNumber) {
        // Starts at 0, so a failed query reads the same as a person with no selected rows.
        long checkCount = 0;
        try {
            // Counts this person's selected rows regardless of trajectoryStatus.
            checkCount = daoOpe.queryBuilder().where().eq("createPerson", userNumber).and().eq("isCheck", true).countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return checkCount;
    }

    /**
     * 获取根据人员获取个数
     *
     * @param userNumber
     */
    public long getUserCount(String userNumber) {
        long count = 0;
        try {
            // Counts every row of this person; 0 both when there are none and when the query
            // fails.
            count = daoOpe.queryBuilder().where().eq("createPerson", userNumber).countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 获取被选中的
     */
    public List<TrajectoryTable> getCheckList(String createPerson) {
        try {
            // All selected rows of the person, whether uploaded or not; null on failure.
            return daoOpe.queryBuilder().where().eq("createPerson", createPerson).and().eq("isCheck", true).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //更新
    public boolean update(TrajectoryTable infoCollectTable) {
        int count = -1;
        try {
            // update finds the row by its id. count stays -1 only if the call throws, and any
            // value above 0 returns true.
            count = daoOpe.update(infoCollectTable);
            if (count > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取用户的轨迹列表,按创建时间倒序
     */
    public List<TrajectoryTable> getInfoCollectTableList(String userNumber) {
        try {
            // orderBy with false sorts createTime descending, so the newest trajectory comes
            // first.
            return daoOpe.queryBuilder().orderBy("createTime", false).where().eq("createPerson", userNumber).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //批量删除
    public boolean deleted(List<TrajectoryTable> infoCollectTableList) {
        try {
            // Deletes each listed row by its id; true when at least one row was removed.
            if (daoOpe.delete(infoCollectTableList) > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * 根据轨迹描述设置更新状态
     *
     * @return true代表成功,false代表失败
     */
    public boolean updateByTrajectoryDescribe(String trajectoryDescribe) {
        // Looks up the first row with this description; null when none matches or the lookup
        // fails.
        TrajectoryTable trajectoryTable = getDataByTrajectoryDescribe(trajectoryDescribe);
        if (ObjectUtils.isNotEmpty(trajectoryTable)) {
            // Status 1 takes the row out of getNotUploadList and getCheckInfoCollectTableList,
            // which both filter on status 0.
            trajectoryTable.setTrajectoryStatus(1);
            try {
                // Returns update's result, which is false when the row's id no longer matches any
                // stored row.
                return update(trajectoryTable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 根据轨迹描述查询对应的轨迹数据
     *
     * @param trajectoryDescribe
     */
    public TrajectoryTable getDataByTrajectoryDescribe(String trajectoryDescribe) {
        TrajectoryTable trajectoryTable = null;
        try {
            // Only the first match is returned, so when several rows share a description,
            // updateByTrajectoryDescribe reaches just that one.
            trajectoryTable = daoOpe.queryBuilder().where().eq("trajectoryDescribe", trajectoryDescribe).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return trajectoryTable;
    }
}
