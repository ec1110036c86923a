/*
 * Stores, deletes and reads the dynamic-options response text of one module at a time through the
 * RoomDatabase passed in. Writes run inside a transaction on that database. The read binds the
 * module name into a pooled query and returns the first column of the first row.
 */
package com.calvarix.lubiportal.data.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calvarix.lubiportal.data.database.models.moduleFields.DynamicOptionsDataModel;

/**
 * Reads and writes the DynamicOptionsDataModel table. Storing a module again replaces its row.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DynamicOptionsDataDao_Impl implements DynamicOptionsDataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DynamicOptionsDataModel> __insertionAdapterOfDynamicOptionsDataModel;

  private final SharedSQLiteStatement __preparedStmtOfClearDDOptions;

  public DynamicOptionsDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDynamicOptionsDataModel = new EntityInsertionAdapter<DynamicOptionsDataModel>(__db) {
      @Override
      public String createQuery() {
        // moduleName is the primary key, so storing a module that already has a row overwrites its
        // responseStr instead of failing.
        return "INSERT OR REPLACE INTO `DynamicOptionsDataModel` (`moduleName`,`responseStr`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DynamicOptionsDataModel value) {
        // moduleName is a NOT NULL column, so a model with a null moduleName cannot be stored.
        if (value.moduleName == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.moduleName);
        }
        if (value.responseStr == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.responseStr);
        }
      }
    };
    this.__preparedStmtOfClearDDOptions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DynamicOptionsDataModel WHERE moduleName =?";
        return _query;
      }
    };
  }

  @Override
  public void insertDDResponse(final DynamicOptionsDataModel dynamicOptionsData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDynamicOptionsDataModel.insert(dynamicOptionsData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearDDOptions(final String moduleName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearDDOptions.acquire();
    int _argIndex = 1;
    // A null moduleName binds NULL, and because moduleName = NULL matches no row, nothing is
    // deleted.
    if (moduleName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, moduleName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearDDOptions.release(_stmt);
    }
  }

  @Override
  public String getDynamicOptionsResponse(final String moduleName) {
    final String _sql = "SELECT responseStr FROM DynamicOptionsDataModel WHERE moduleName =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (moduleName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, moduleName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Index 0 is responseStr, the only column selected. The method returns null both when the
        // module has no row and when its stored responseStr is NULL, so callers cannot tell these
        // two cases apart.
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
