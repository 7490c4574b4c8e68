/*
 * Keeps LocationGpsOrNetWorkTable rows through an ORMLite DAO fetched once in the constructor.
 * Besides insert, bulk insert, list-all and wipe, it offers an existence check, a read of the
 * first row and an update by id, which together let a caller read a row, change it and write it
 * back. Database errors are printed and mapped to false or null.
 */
package com.torrerio.databaselibrary.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.databaselibrary.table.LocationGpsOrNetWorkTable;

import java.sql.SQLException;
import java.util.List;

public class LocationGpsOrNetWorkTableDao {
    private DatabaseHelper helper;
    private Dao<LocationGpsOrNetWorkTable, Integer> daoOpe;
    private Context context;

    public LocationGpsOrNetWorkTableDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            daoOpe = helper.getDao(LocationGpsOrNetWorkTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public boolean add(LocationGpsOrNetWorkTable loc) {
        int effectedNum = 0;
        try {
            // A true result from add means exactly that create reported at least one inserted row.
            // Any SQLException gives false.
            effectedNum = daoOpe.create(loc);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return effectedNum > 0 ? true : false;
    }

    public boolean addList(List<LocationGpsOrNetWorkTable> properties) {
        int effectedNum = 0;
        try {
            effectedNum = daoOpe.create(properties);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return effectedNum > 0 ? true : false;
    }

    public List<LocationGpsOrNetWorkTable> selectAll() {
        try {
            return daoOpe.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void deleteAll() {
        try {
            daoOpe.executeRaw("delete from LocationGpsOrNetWorkTable");
            // Resets the AUTOINCREMENT counter after the delete, so the next inserted row gets id
            // 1 again.
            daoOpe.executeRaw("update sqlite_sequence SET seq = 0 where name = 'LocationGpsOrNetWorkTable'");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isEmptyLocationInfo() {
        try {
            // Returns true when the table has at least one row, and false when it is empty or the
            // count fails.
            return daoOpe.queryBuilder().countOf() > 0 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public LocationGpsOrNetWorkTable getLocationGpsOrNetWorkTableFirst() {
        try {
            // No where clause or order is set, so this is whichever row the database yields first.
            // It gives null on an empty table or on error.
            return daoOpe.queryBuilder().queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }


    public boolean update(LocationGpsOrNetWorkTable tableItem) {

        try {

            // update matches on tableItem's id field, so the object should carry the id of a
            // stored row, for example one from getLocationGpsOrNetWorkTableFirst. An unmatched id
            // updates nothing and returns false.
            int count = daoOpe.update(tableItem);
            return count > 0 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
