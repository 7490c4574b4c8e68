/*
 * Stores and queries InfoCollectTable rows through an ORMLite DAO obtained once in the
 * constructor. Most reads are scoped to one createPerson and then narrowed by isCheck and
 * infoCollectStatus, giving lists or counts of that person's checked rows, status-0 rows, or all
 * rows. Writes cover insert, update by id, bulk delete and a full wipe with the key sequence
 * reset. Database errors are printed and converted to false, null or 0 instead of being thrown.
 */
package com.torrerio.databaselibrary.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.databaselibrary.table.InfoCollectTable;

import java.sql.SQLException;
import java.util.List;

public class InfoCollectTableDao {
    private DatabaseHelper helper;
    private Dao<InfoCollectTable, Integer> daoOpe;
    private Context context;

    public InfoCollectTableDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            daoOpe = helper.getDao(InfoCollectTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public boolean add(InfoCollectTable infoCollectTable) {
        int effectedNum = 0;
        try {
            effectedNum = daoOpe.create(infoCollectTable);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return effectedNum > 0 ? true : false;
    }

    public boolean addList(List<InfoCollectTable> properties) {
        int effectedNum = 0;
        try {
            effectedNum = daoOpe.create(properties);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return effectedNum > 0 ? true : false;
    }

    public List<InfoCollectTable> selectAll() {
        try {
            return daoOpe.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void deleteAll() {
        try {
            // Deletion runs before the sqlite_sequence reset, so new AUTOINCREMENT ids restart at
            // 1 only once the table is empty.
            daoOpe.executeRaw("delete from InfoCollectTable");
            daoOpe.executeRaw("update sqlite_sequence SET seq = 0 where name = 'InfoCollectTable'");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * True as soon as the table holds at least one row, whatever its createPerson. A failed count
     * also gives false.
     */
    public boolean getCountUserInfo() {
        try {
            long count = daoOpe.queryBuilder().countOf();
            return count > 0 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public InfoCollectTable getInfoCollectTableById(int infoCollectTableId) {
        try {
            // queryForId looks up by the table's id field and returns null when no row has that
            // id.
            return daoOpe.queryForId(infoCollectTableId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<InfoCollectTable> getCheckInfoCollectTableList(String createPerson) {
        try {
            // All three conditions are ANDed: the person's rows with isCheck true and
            // infoCollectStatus 0. getNotUploadList below is the same filter without isCheck.
            return daoOpe.queryBuilder().where().eq("createPerson", createPerson).and().eq("isCheck", true).and().eq("infoCollectStatus", 0).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public List<InfoCollectTable> getNotUploadList(String createPerson) {
        try {
            return daoOpe.queryBuilder().where().eq("createPerson", createPerson).and().eq("infoCollectStatus", 0).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Counts the same rows getCheckList returns without loading them. 0 also stands for a failed
     * query.
     */
    public long getCheckCount(String createPerson) {
        try {
            return daoOpe.queryBuilder().where().eq("createPerson", createPerson).and().eq("isCheck", true).countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    public long getUserCount(String createPerson) {
        try {
            // Counts every row of this createPerson regardless of isCheck or status.
            return daoOpe.queryBuilder().where().eq("createPerson", createPerson).countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    public List<InfoCollectTable> getCheckList(String createPerson) {
        try {
            return daoOpe.queryBuilder().where().eq("createPerson", createPerson).and().eq("isCheck", true).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public boolean update(InfoCollectTable infoCollectTable) {
        try {
            // update matches on the object's id field and rewrites its columns. It returns false
            // when no row has that id.
            int count = daoOpe.update(infoCollectTable);
            return count > 0 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public List<InfoCollectTable> getInfoCollectTableList(String createPerson) {

        try {
            // orderBy is applied on the same builder as the where clause, so the person's rows
            // come back with the largest createTime first.
            return daoOpe.queryBuilder().orderBy("createTime", false).where().eq("createPerson", createPerson).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;


    }

    public boolean deleted(List<InfoCollectTable> infoCollectTableList){
        try{
            // delete with a collection removes rows by each object's id. count is how many rows
            // were actually removed, so objects with no stored row add nothing.
            int count =daoOpe.delete(infoCollectTableList);
            return (count>0)?true:false;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
