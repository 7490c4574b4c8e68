/*
 * Room's implementation of CacheDao, written by hand in the form room-compiler 2.2.5 generates it
 * (no annotation processor runs in this build): insert-or-replace, delete by key, and the lookup
 * by key, each on CacheDatabase's connection.
 */
package com.torrerio.databaselibrary.room;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;

/**
 * All writes run in a transaction on __db, and reads go through a pooled query.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheDao_Impl implements CacheDao {
  // All three operations use this one database instance and its connection.
  private final RoomDatabase __db;

  // The adapter reuses its compiled statement across calls instead of preparing it each time.
  private final EntityInsertionAdapter<Cache> __insertionAdapterOfCache;

  private final EntityDeletionOrUpdateAdapter<Cache> __deletionAdapterOfCache;

  public CacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCache = new EntityInsertionAdapter<Cache>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes saveCache an upsert: a row whose key already exists is replaced, so
        // each key holds one cached value.
        return "INSERT OR REPLACE INTO `Cache` (`key`,`data`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Cache value) {
        // key is a non-null Kotlin String, so in practice the key branch binds a string; a null
        // key would break the NOT NULL column.
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
        // A null data is stored as SQL NULL, and getCache returns it as null again.
        if (value.getData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, value.getData());
        }
      }
    };
    this.__deletionAdapterOfCache = new EntityDeletionOrUpdateAdapter<Cache>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on key alone; the data of the passed Cache plays no part.
        return "DELETE FROM `Cache` WHERE `key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Cache value) {
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
      }
    };
  }

  @Override
  public long saveCache(final Cache cache) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the written row, or -1 if the insert did not happen.
      long _result = __insertionAdapterOfCache.insertAndReturnId(cache);
      // If the insert throws, this line is skipped and endTransaction rolls back, so a failed
      // write leaves the table unchanged.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCache(final Cache cache) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deleting a key that has no row is not an error; nothing is removed.
      __deletionAdapterOfCache.handle(cache);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Cache getCache(final String key) {
    final String _sql = "select*from Cache where `key` = ?";
    // Takes a pooled query with one argument slot; the release in finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly, not copied, and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the column order of select* does not matter; a missing
      // column throws.
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final Cache _result;
      // key is the primary key, so at most one row matches. No row gives null rather than an empty
      // Cache; for example, getCache("a") before any saveCache returns null.
      if(_cursor.moveToFirst()) {
        _result = new Cache();
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _result.setKey(_tmpKey);
        final byte[] _tmpData;
        _tmpData = _cursor.getBlob(_cursorIndexOfData);
        _result.setData(_tmpData);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are freed even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }
}
