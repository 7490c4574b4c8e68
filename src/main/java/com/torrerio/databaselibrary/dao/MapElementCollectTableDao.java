/*
 * Manages MapElementCollectTable rows through an ORMLite DAO fetched once in the constructor. Rows
 * are found by id, MapElementId or formId, or listed and counted per TaskId and StaffId pair, with
 * further filters on isCheck and AuditStatus and an optional newest-first paged view. Writes cover
 * insert, update by id, single and bulk delete and a full wipe. Errors are printed and mapped to a
 * fallback such as false, null, 0 or -1.
 */
package com.torrerio.databaselibrary.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.databaselibrary.table.MapElementCollectTable;

import java.sql.SQLException;
import java.util.List;

public class MapElementCollectTableDao {
    private DatabaseHelper helper;
    private Dao<MapElementCollectTable, Integer> daoOpe;
    private Context context;

    public MapElementCollectTableDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            daoOpe = helper.getDao(MapElementCollectTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public boolean add(MapElementCollectTable obj) {
        int effectedNum = 0;
        try {
            effectedNum = daoOpe.create(obj);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return effectedNum > 0 ? true : false;
    }

    public boolean addList(List<MapElementCollectTable> properties) {
        int effectedNum = 0;
        try {
            effectedNum = daoOpe.create(properties);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return effectedNum > 0 ? true : false;
    }

    public List<MapElementCollectTable> selectAll() {
        try {
            return daoOpe.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void deleteAll() {
        try {
            daoOpe.executeRaw("delete from MapElementCollectTable");
            daoOpe.executeRaw("update sqlite_sequence SET seq = 0 where name = 'MapElementCollectTable'");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public boolean getCountUserInfo() {
        try {
            long count = daoOpe.queryBuilder().countOf();
            return count > 0 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public boolean update(MapElementCollectTable tableItem) {

        try {

            int count = daoOpe.update(tableItem);
            return count > 0 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public MapElementCollectTable getDataById(int Id) {
        try {
            // queryForId returns null when no row has this id.
            return daoOpe.queryForId(Id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public MapElementCollectTable getDataByElementId(Long MapElementId) {
        try {
            // Matches the MapElementId column; null when nothing matches, and only the first of
            // several matches is returned.
            return daoOpe.queryBuilder().where().eq("MapElementId", MapElementId).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public MapElementCollectTable getDataByFormId(String formId) {
        try {
            return daoOpe.queryBuilder().where().eq("formId", formId).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<MapElementCollectTable> getCollectListAll(Long TaskId, Long StaffId) {
        try {
            // Rows of one task and staff pair come back with the largest CreateTime first.
            return daoOpe.queryBuilder().orderBy("CreateTime", false).where().eq("TaskId", TaskId).and().eq("StaffId", StaffId).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<MapElementCollectTable> getCheckList(Long TaskId, Long StaffId) {
        try {
            // Three ANDed conditions; getCheckCount below counts the same rows without loading
            // them.
            return daoOpe.queryBuilder().where().eq("TaskId", TaskId).and().eq("StaffId", StaffId).and().eq("isCheck", true).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public long getCheckCount(Long TaskId, Long StaffId) {
        try {
            return daoOpe.queryBuilder().where().eq("TaskId", TaskId).and().eq("StaffId", StaffId).and().eq("isCheck", true).countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public List<MapElementCollectTable> getUploadCheckList(Long TaskId, Long StaffId) {
        try {
            // Checked rows of the task and staff pair whose AuditStatus is "0" or "3". The values
            // are passed as strings and compared directly with the column.
            return daoOpe.queryBuilder().where().eq("TaskId", TaskId).and().eq("StaffId", StaffId).and().eq("isCheck", true).and().in("AuditStatus", "0", "3").query();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<MapElementCollectTable> getMapElementCollectTableListByPaging(Long TaskId, Long StaffId, long pageSize, long pageNo) {
        try {
            // pageNo goes straight to offset, so it counts rows skipped, not pages. For example,
            // pageSize 10 with pageNo 20 returns the 21st to 30th rows in descending CreateTime;
            // page n counted from 0 needs n*pageSize.
            return daoOpe.queryBuilder().orderBy("CreateTime", false).offset(pageNo).limit(pageSize).where().eq("TaskId", TaskId).and().eq("StaffId", StaffId).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public long getCountByTaskId(Long TaskId, Long StaffId) {
        try {
            return daoOpe.queryBuilder().where().eq("TaskId", TaskId).and().eq("StaffId", StaffId).countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns -1 on failure, unlike the other counts, so 0 here always means no matching rows.
        return -1;
    }


    public boolean deleteData(MapElementCollectTable mapElementCollectTable) {
        try {
            // Deletes by the object's id; false when no such row exists or on error.
            int count = daoOpe.delete(mapElementCollectTable);
            return (count > 0) ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public boolean deleted(List<MapElementCollectTable> infoCollectTableList) {
        try {
            int count = daoOpe.delete(infoCollectTableList);
            return (count > 0) ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public List<MapElementCollectTable> getAllNotUpload(Long TaskId, Long StaffId) {
        try {
            // Rows whose AuditStatus is neither "1" nor "2". A row with a NULL AuditStatus is left
            // out here and also by the in() filter above, since SQL comparisons with NULL are
            // never true.
            return daoOpe.queryBuilder().where().eq("TaskId", TaskId).and().eq("StaffId", StaffId).and().notIn("AuditStatus", "1", "2").query();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
