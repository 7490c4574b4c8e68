/*
 * The app's DAOs on DatabaseHelper's own database under Robolectric: a row is stored, updated and
 * read back, a history query keeps to its user, order and page, and an upgrade brings an old
 * table to its entity's columns while keeping its rows.
 */
package com.torrerio.databaselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torrerio.databaselibrary.dao.MapDrawGeometricTableDao;
import com.torrerio.databaselibrary.dao.QueryHistoryTableDao;
import com.torrerio.databaselibrary.dao.UserInfoTableDao;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.databaselibrary.table.MapDrawGeometricTable;
import com.torrerio.databaselibrary.table.QueryHistoryTable;
import com.torrerio.databaselibrary.table.UserInfoTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Robolectric gives these tests a simulated application, so each DAO works on a real SQLite
 * database that it reaches through DatabaseHelper.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseDaoTest {

    /**
     * This is the application context Robolectric builds for the running test, and each DAO below
     * is constructed on it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void userInfoIsStoredUpdatedAndReadBack() {
        UserInfoTableDao dao = new UserInfoTableDao(context);
        // After clearing, the row added here is the only one, so the getUserInfo call below, which
        // takes no key, can only return it.
        dao.deleteAll();
        UserInfoTable user = new UserInfoTable();
        user.setUserId("17");
        user.setUserNumber("zhangsan");
        assertTrue(dao.add(user));
        // The label is set only after add, so if the read-back label matches, the update must have
        // reached the row that add stored.
        user.setUserLabel("[\"巡查员\"]");
        assertTrue(dao.update(user));

        UserInfoTable stored = dao.getUserInfo();
        assertEquals("zhangsan", stored.getUserNumber());
        assertEquals("[\"巡查员\"]", stored.getUserLabel());
    }

    @Test
    public void historyPageHoldsOneUsersKeywordsNewestFirst() {
        QueryHistoryTableDao dao = new QueryHistoryTableDao(context);
        // Insert order differs from time order, and u2's row is the newest of all. The expected
        // page therefore holds only if the query filters by user and sorts by search time, newest
        // first.
        dao.add(history("u1", "滑坡", "2024-01-01 08:00:00"));
        dao.add(history("u1", "泥石流", "2024-01-03 08:00:00"));
        dao.add(history("u1", "崩塌", "2024-01-02 08:00:00"));
        dao.add(history("u2", "地裂缝", "2024-01-04 08:00:00"));

        // Newest first, u1's keywords run 泥石流, 崩塌, 滑坡. The expected page skips the newest and
        // returns the next two, so these arguments must yield two rows starting one row in.
        List<QueryHistoryTable> page = dao.getQueryHistoryTableListByPaging("u1", 2, 1);
        assertEquals(2, page.size());
        assertEquals("崩塌", page.get(0).getKeyWord());
        assertEquals("滑坡", page.get(1).getKeyWord());
    }

    @Test
    public void upgradeKeepsTheRowsOfAnOldTable() {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // The table is rebuilt with only id and geoJson, and one row goes in, so the upgrade has
        // an older layout with data to carry over.
        db.execSQL("DROP TABLE MapDrawGeometricTable");
        db.execSQL("CREATE TABLE MapDrawGeometricTable (id INTEGER PRIMARY KEY AUTOINCREMENT, geoJson VARCHAR)");
        db.execSQL("INSERT INTO MapDrawGeometricTable (geoJson) VALUES ('{\"type\":\"Point\"}')");

        // onUpgrade is called directly on the open database, with 13 and 14 as the versions it
        // receives.
        helper.onUpgrade(db, helper.getConnectionSource(), 13, 14);

        List<MapDrawGeometricTable> rows = new MapDrawGeometricTableDao(context).selectAll();
        assertEquals(1, rows.size());
        assertEquals("{\"type\":\"Point\"}", rows.get(0).getGeoJson());
        // The type column did not exist before the upgrade, so after it the carried row reads back
        // null for type.
        assertNull(rows.get(0).getType());
    }

    /**
     * Builds a history row with just the three fields the paging query is checked against: user,
     * keyword and search time.
     */
    private static QueryHistoryTable history(String userId, String keyWord, String searchTime) {
        QueryHistoryTable history = new QueryHistoryTable();
        history.setUserId(userId);
        history.setKeyWord(keyWord);
        history.setSearchTime(searchTime);
        return history;
    }
}
