/*
 * Reads and writes MessageTable rows through an ORMLite DAO fetched once in the constructor. Most
 * queries are scoped to a userId and then narrowed by MessageType, the read flag, formId, folderId
 * or fileType, while single rows are found by TaskId, MapElementCollectId or id. Messages can be
 * inserted, updated, deleted in batches or by id. Errors are printed and turned into false, null
 * or 0.
 */
package com.torrerio.databaselibrary.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.databaselibrary.table.MessageTable;

import java.sql.SQLException;
import java.util.List;

public class MessageTableDao {
    private DatabaseHelper helper;
    private Dao<MessageTable, Integer> daoOpe;
    private Context context;

    public MessageTableDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            daoOpe = helper.getDao(MessageTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public boolean add(MessageTable obj) {
        int effectedNum = 0;
        try {
            effectedNum = daoOpe.create(obj);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return effectedNum > 0 ? true : false;
    }

    public boolean addList(List<MessageTable> properties) {
        int effectedNum = 0;
        try {
            effectedNum = daoOpe.create(properties);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return effectedNum > 0 ? true : false;
    }

    public List<MessageTable> selectAll() {
        try {
            return daoOpe.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void deleteAll() {
        try {
            daoOpe.executeRaw("delete from MessageTable");
            daoOpe.executeRaw("update sqlite_sequence SET seq = 0 where name = 'MessageTable'");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public boolean getCount(String userId) {
        try {
            // Counts only this user's rows and reports whether there is at least one.
            long count = daoOpe.queryBuilder().where().eq("userId", userId).countOf();
            return count > 0 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean update(MessageTable messageTable) {

        try {

            // Matches on the id field of messageTable; false when no stored row has that id.
            int count = daoOpe.update(messageTable);
            return count > 0 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public List<MessageTable> getMessageByType(String userId, String MessageType) {
        try {
            // Both userId and MessageType are compared as strings and must match exactly.
            return daoOpe.queryBuilder().where().eq("userId", userId).and().eq("MessageType", MessageType).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean batchDeleted(List<MessageTable> messageTableList) {
        try {
            // Deletes each listed message by its id. true means at least one row was removed.
            int count = daoOpe.delete(messageTableList);
            return count > 0 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;


    }

    public MessageTable getByTaskId(Long taskId) {
        try {
            // First message with this TaskId, or null when none matches or the query fails.
            return daoOpe.queryBuilder().where().eq("TaskId", taskId).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getTotalCount(String userId, String formId) {
        try {
            long count = daoOpe.queryBuilder().where().eq("userId", userId).and().eq("formId", formId).countOf();
            // The long count is narrowed to int, so a count above Integer.MAX_VALUE would wrap. 0
            // is also the failure value.
            return (int) count;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public MessageTable getByElementId(Long MapElementId) {
        try {
            // The argument is compared with the MapElementCollectId column, not a column named
            // MapElementId.
            return daoOpe.queryBuilder().where().eq("MapElementCollectId", MapElementId).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //根据用户ID获取所属消息
    public List<MessageTable> getByUserId(String userId) {
        try {
            // An empty list means the user has no messages; null means the query failed.
            return daoOpe.queryBuilder().where().eq("userId", userId).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<MessageTable> getByReadMessage(String userId, boolean isRead) {
        try {
            // Passing false for isRead lists the user's unread messages; true lists the read ones.
            return daoOpe.queryBuilder().where().eq("userId", userId).and().eq("read", isRead).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getCountByFileType(String userId, String formId, String folderId, String fileType) {
        try {
            // All four conditions are ANDed, so a row must match the user, form, folder and file
            // type at once. The count is narrowed to int as in getTotalCount.
            long count = daoOpe.queryBuilder().where().eq("userId", userId).and().eq("formId", formId).and().eq("folderId", folderId).and().eq("fileType", fileType).countOf();
            return (int)count;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public boolean deleteById(int Id) {
        try {
            // deleteById removes the row whose id equals Id, and returns false when no row had
            // that id.
            int count = daoOpe.deleteById(Id);
            return count > 0 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public MessageTable getMultiMediaTableById(int Id) {
        try {
            // Plain lookup by id in MessageTable; null when absent or on error.
            return daoOpe.queryForId(Id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
