/*
 * Provides the app's single ORMLite SQLite open helper and a per-entity DAO cache, plus DAOs on
 * separate database files. On Android N and later the constructor collects every class in the
 * table package, and onCreate and onUpgrade create missing tables or update existing ones for each
 * class; on older versions both hand off to DatabaseCreateOrUpdate. getDao caches DAOs by simple
 * class name so repeated requests reuse one instance. createBeaconTable builds a DAO on an
 * external .db file, which the sdcard DAOs use for data kept outside the main database.
 */
package com.torrerio.databaselibrary.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.torrerio.databaselibrary.utils.DatabaseCreateOrUpdate;
import com.torrerio.databaselibrary.utils.DatabaseUtil;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;

import dev.utils.common.FileUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    //数据库版本
    private static final int DATABASE_VERSION = 15;

    private static final String DATABASE_NAME = "sinfcloud_mobile_manage.db";

    /**
     * Keyed by simple class name, so entity classes sharing a simple name in different packages
     * would share one entry.
     */
    private Map<String, Dao> daos = new HashMap();

    /**
     * Filled only on API 24 and above; below that it stays empty and the DatabaseCreateOrUpdate
     * path is used.
     */
    private ArrayList<Class<?>> clazzList = new ArrayList<>();

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // 选取项目中数据库表
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Scanning the table package means new entity classes placed there get tables without
            // being listed here.
            clazzList.addAll(DatabaseUtil.getClasses(context, "com.torrerio.databaselibrary.table"));
        }
    }

    private static DatabaseHelper instance;

    /**
     * 单例获取该Helper
     *
     * @param context
     * @return
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        // Holding the application context keeps the long-lived singleton from retaining an
        // Activity.
        context = context.getApplicationContext();
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null)
                    instance = new DatabaseHelper(context);
            }
        }

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connSource) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // API 24 以上处理
                if (clazzList != null) {
                    for (Class<?> clazz : clazzList) {
                        // Each class has its own try, so one failing table does not stop the rest,
                        // and existing tables are skipped, letting onUpgrade call this again over
                        // a live database.
                        try {
                            String tableName = DatabaseUtil.extractTableName(clazz);
                            // 判斷表是否存在
                            if (!DatabaseUtil.tableIsExist(sqLiteDatabase, tableName)) {
                                // 创表语句
                                TableUtils.createTable(connectionSource, clazz);
                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // API 24 以下处理
                DatabaseCreateOrUpdate.INSTANCE.createTable(connSource);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        LogUtil.i("--------------------------------------------------------");
        LogUtil.i("-------------数据库版本号发生改变进行数据库表更新---------------");
        LogUtil.i("--------------------------------------------------------");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // API 24 以上处理
                if (clazzList != null) {
                    // Existing tables go to DatabaseUtil.updateTable; a missing one triggers the
                    // whole onCreate, which creates every absent table in clazzList, not only this
                    // one.
                    for (Class clazz : clazzList) {
                        String tableName = DatabaseUtil.extractTableName(clazz);
                        // 判斷表是否存在
                        if (DatabaseUtil.tableIsExist(database, tableName)) {
                            // 更新表数据
                            DatabaseUtil.updateTable(database, connectionSource, clazz);
                        } else {
                            // 创表语句
                            onCreate(database, connectionSource);
                        }
                    }
                }
            } else {
                // API 24 以下处理
                DatabaseCreateOrUpdate.INSTANCE.updateTable(database, connectionSource);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        // synchronized so concurrent callers receive one DAO per class; an absent or null entry is
        // built by super.getDao and stored.
        Dao dao = null;
        String className = clazz.getSimpleName();

        if (daos.containsKey(className)) {
            dao = daos.get(className);
        }
        if (dao == null) {
            dao = super.getDao(clazz);
            daos.put(className, dao);
        }
        return dao;
    }

    /**
     * 释放资源
     */
    @Override
    public void close() {
        // super.close closes the helper's underlying database connection.
        super.close();

        for (String key : daos.keySet()) {
            Dao dao = daos.get(key);
        }
    }

    /**
     * 指定楼栋与楼层新建数据库
     */
    @SuppressWarnings("rawtypes")
    public Dao createBeaconTable(String buildId, String floor, Class clazz) {
        try {
            // The path is buildId, a slash, then floor plus ".db": a folder "/data/db" with floor
            // "regions" opens "/data/db/regions.db"; a missing file logs an error and yields null.
            String filePath = buildId + "/" + floor + ".db";
            if (FileUtils.isFileExists(filePath)) {
                SQLiteDatabase webData = SQLiteDatabase.openOrCreateDatabase(filePath, null);
                AndroidConnectionSource cs = new AndroidConnectionSource(webData);
                // This DAO uses its own connection source on that file, separate from the helper's
                // database and not stored in daos.
                return DaoManager.createDao(cs, clazz);
            } else {
                LogUtil.e("-----外部db文件不存在-----");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
