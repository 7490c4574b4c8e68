/*
 * Table helpers for DatabaseHelper: lists the classes of the table package, reads an entity's
 * table name, tells whether a table exists, and brings an existing table to its entity's current
 * columns while keeping the rows.
 */
package com.torrerio.databaselibrary.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.j256.ormlite.db.SqliteAndroidDatabaseType;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;

import dalvik.system.DexFile;

public class DatabaseUtil {

    /**
     * 获取包下的所有类
     * The class path folders of the package are read first (the JVM, Robolectric); where the
     * class path holds no such folder, as on a device, the app's dex file is read. Only classes
     * marked @DatabaseTable are returned, so a plain bean kept in the package gets no table.
     */
    public static List<Class<?>> getClasses(Context context, String packageName) {
        ClassLoader loader = context.getClassLoader();
        TreeSet<String> names = new TreeSet<>();
        try {
            Enumeration<URL> urls = loader.getResources(packageName.replace('.', '/'));
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                File[] files = "file".equals(url.getProtocol()) ? new File(url.toURI()).listFiles() : null;
                if (files != null) {
                    for (File file : files) {
                        if (file.getName().endsWith(".class")) {
                            names.add(packageName + "." + file.getName().replace(".class", ""));
                        }
                    }
                }
            }
            if (names.isEmpty()) {
                DexFile dexFile = new DexFile(context.getPackageCodePath());
                Enumeration<String> entries = dexFile.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement();
                    if (name.startsWith(packageName + ".") && name.indexOf('.', packageName.length() + 1) < 0) {
                        names.add(name);
                    }
                }
                dexFile.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            try {
                Class<?> clazz = loader.loadClass(name);
                if (clazz.isAnnotationPresent(DatabaseTable.class)) {
                    classes.add(clazz);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return classes;
    }

    /**
     * 获取实体类对应的表名：@DatabaseTable的tableName，未设置时为小写的类名
     */
    public static String extractTableName(Class<?> clazz) {
        return DatabaseTableConfig.extractTableName(new SqliteAndroidDatabaseType(), clazz);
    }

    /**
     * 判断表是否存在
     */
    public static boolean tableIsExist(SQLiteDatabase db, String tableName) {
        Cursor cursor = db.rawQuery("select count(*) from sqlite_master where type = 'table' and name = ?", new String[]{tableName});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * 更新表结构并保留数据
     * The old table is renamed, the entity's table created anew, the columns both have copied
     * over, and the old table dropped. It runs inside the transaction SQLiteOpenHelper holds
     * around onUpgrade, so a failure leaves the old table in place.
     */
    public static void updateTable(SQLiteDatabase db, ConnectionSource connectionSource, Class<?> clazz) throws SQLException {
        String tableName = extractTableName(clazz);
        String tempName = tableName + "_temp";
        db.execSQL("ALTER TABLE `" + tableName + "` RENAME TO `" + tempName + "`");
        TableUtils.createTable(connectionSource, clazz);
        List<String> columns = getColumnNames(db, tempName);
        columns.retainAll(getColumnNames(db, tableName));
        String columnList = "`" + TextUtils.join("`, `", columns) + "`";
        db.execSQL("INSERT INTO `" + tableName + "` (" + columnList + ") SELECT " + columnList + " FROM `" + tempName + "`");
        db.execSQL("DROP TABLE `" + tempName + "`");
    }

    private static List<String> getColumnNames(SQLiteDatabase db, String tableName) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(`" + tableName + "`)", null);
        try {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }
}
