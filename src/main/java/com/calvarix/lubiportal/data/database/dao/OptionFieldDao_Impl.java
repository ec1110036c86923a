/*
 * Implements OptionFieldDao for Room. Each read binds its arguments into a pooled RoomSQLiteQuery.
 * It then either returns an open Cursor, or reads the cursor into strings or OptionField objects
 * before closing it and giving the query back to the pool. Writes use an insertion adapter or one
 * of two shared DELETE statements, each run in its own transaction on the RoomDatabase held in
 * __db. Field names and keys are compared with SQLite LIKE, so matching ignores ASCII case, and %
 * or _ in an argument act as wildcards.
 */
package com.calvarix.lubiportal.data.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calvarix.lubiportal.data.database.models.moduleFields.OptionField;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the OptionField table. position is the row id, so options come back in the
 * order they were inserted. The Labels and Mapping tables joined here hold optional display
 * labels; no row of them means the option's own text is used.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OptionFieldDao_Impl implements OptionFieldDao {
  // The one database that every query, insert and delete here runs against.
  private final RoomDatabase __db;

  // Builds the single INSERT statement and binds one OptionField into it for each row inserted.
  private final EntityInsertionAdapter<OptionField> __insertionAdapterOfOptionField;

  // Deletes every option row; it is compiled once and reused across calls.
  private final SharedSQLiteStatement __preparedStmtOfClearFieldsOptions;

  // Deletes only the options of the module bound at index 1.
  private final SharedSQLiteStatement __preparedStmtOfClearFieldsOptions_1;

  public OptionFieldDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOptionField = new EntityInsertionAdapter<OptionField>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a position of 0 into NULL, so SQLite gives the row a new row id. A
        // non-zero position, such as 7, reuses id 7, and OR REPLACE then overwrites that row.
        return "INSERT OR REPLACE INTO `OptionField` (`position`,`optionKey`,`optionValue`,`fieldName`,`module`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OptionField value) {
        // The bind indexes 1 to 5 follow the column list in createQuery: position, key, value,
        // field name, module.
        stmt.bindLong(1, value.getPosition());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
        if (value.getParentField() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParentField());
        }
        if (value.getModule() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getModule());
        }
      }
    };
    this.__preparedStmtOfClearFieldsOptions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM OptionField";
        return _query;
      }
    };
    this.__preparedStmtOfClearFieldsOptions_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM OptionField WHERE module =?";
        return _query;
      }
    };
  }

  @Override
  public Cursor fetchEnumMap(final String module, final String fieldName) {
    // The columns come back as optionValue first and optionKey second. The statement is not
    // released here, and the returned cursor is open, so the caller must close it.
    final String _sql = "SELECT N.optionValue, N.optionKey FROM OptionField as N WHERE N.module =? AND N.fieldName LIKE ? ORDER BY N.position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (module == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, module);
    }
    _argIndex = 2;
    if (fieldName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fieldName);
    }
    return __db.query(_statement);
  }

  @Override
  public Cursor fetchEnumData(final String module, final String fieldName) {
    // The label wins when it is set and not empty. With label "Open" the value is "Open"; with
    // label "" or no Labels row, it falls back to optionValue. An option appears once for each
    // Labels row that shares its key.
    final String _sql = "SELECT N.optionKey AS `name`, COALESCE(NULLIF(L.optionLabel, ''), N.optionValue) AS `value` FROM OptionField N LEFT JOIN Labels L ON N.optionKey = L.LCode WHERE N.module =? AND N.fieldName LIKE ? ORDER BY N.position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (module == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, module);
    }
    _argIndex = 2;
    if (fieldName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fieldName);
    }
    return __db.query(_statement);
  }

  @Override
  public Cursor fetchEnumMap(final List<String> optionKeys, final String baseModule, final String fieldName) {
    // The IN list gets one placeholder per key. With keys [a, b] the SQL reads "IN (?,?) AND
    // N.module =? AND N.fieldName LIKE ?" and takes 4 arguments. optionKeys must not be null,
    // because its size is read first.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT N.optionKey AS `name`, N.optionValue AS `value` FROM OptionField as N WHERE N.optionKey IN (");
    final int _inputSize = optionKeys.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND N.module =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND N.fieldName LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY N.position");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : optionKeys) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The keys fill indexes 1 to n, so the module goes at n+1 and the field name at n+2; with two
    // keys those are 3 and 4.
    _argIndex = 1 + _inputSize;
    if (baseModule == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, baseModule);
    }
    _argIndex = 2 + _inputSize;
    if (fieldName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fieldName);
    }
    // As with the other Cursor methods, the open cursor belongs to the caller, who must close it.
    return __db.query(_statement);
  }

  @Override
  public List<String> fetchFieldValues(final List<String> optionKeys, final String baseModule, final String fieldName) {
    // The SQL and its bind layout match the Cursor version above, but only optionValue is
    // selected.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT optionValue FROM OptionField WHERE optionKey IN (");
    final int _inputSize = optionKeys.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND module =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND fieldName LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY position");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : optionKeys) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    if (baseModule == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, baseModule);
    }
    _argIndex = 2 + _inputSize;
    if (fieldName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fieldName);
    }
    __db.assertNotSuspendingTransaction();
    // Only the values are read, in position order. A key with no row adds nothing to the list, a
    // key matching several rows adds several values, and a NULL optionValue is added as null.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item_1;
        _item_1 = _cursor.getString(0);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String fetchFieldValue(final String module, final String optionKey, final String fieldName) {
    // Returns the optionValue of the lowest-position row that matches, or null when no row
    // matches.
    final String _sql = "SELECT N.optionValue FROM OptionField as N WHERE N.module =? AND N.optionKey LIKE ? AND N.fieldName LIKE ? ORDER BY N.position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (module == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, module);
    }
    _argIndex = 2;
    if (optionKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, optionKey);
    }
    _argIndex = 3;
    if (fieldName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fieldName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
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

  @Override
  public String fetchFieldName(final String module, final String fieldName, final String fieldValue) {
    // The Mapping label is used when a row exists with the same key and a Type like
    // ACTION_BUTTONS. Without such a row the option's value is returned. An empty label is
    // returned as "", because there is no NULLIF here.
    final String _sql = "SELECT COALESCE(M.`label`, N.`optionValue`) as `fieldName` from `OptionField` as N LEFT JOIN Mapping as M ON N.`optionKey` = M.`Key` AND M.`Type` LIKE 'ACTION_BUTTONS' WHERE N.module =? AND N.optionKey LIKE ? AND N.fieldName LIKE ? ORDER BY N.position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (module == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, module);
    }
    // The fieldValue argument is matched against optionKey at index 2, and fieldName goes to index
    // 3.
    _argIndex = 2;
    if (fieldValue == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fieldValue);
    }
    _argIndex = 3;
    if (fieldName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fieldName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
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

  @Override
  public String getOptionLKey(final String module, final String fieldName, final String optionKey) {
    // The argument named optionKey is compared with the optionValue column, and the key of the
    // match is returned. There is no ORDER BY, so when several rows match, SQLite picks which key
    // comes back.
    final String _sql = "SELECT optionKey FROM OptionField WHERE module =? AND optionValue =? AND fieldName LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (module == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, module);
    }
    _argIndex = 2;
    if (optionKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, optionKey);
    }
    _argIndex = 3;
    if (fieldName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fieldName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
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

  @Override
  public Cursor getAllOptions(final String module, final String fieldName) {
    // fieldName is not part of the query, so every option of the module is returned.
    final String _sql = "SELECT * FROM OptionField WHERE module =?";
    // The open cursor is handed to the caller, who must close it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (module == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, module);
    }
    return __db.query(_statement);
  }

  @Override
  public List<OptionField> getOptionListByFieldNameLike(final String module, final String fieldName, final String filter) {
    // Only optionValue maps onto an OptionField column; the label column is not kept.
    final String _sql = "SELECT N.optionValue, COALESCE(NULLIF(L.optionLabel, ''), N.optionValue) AS `label` FROM OptionField N LEFT JOIN Labels L ON N.optionKey = L.LCode WHERE N.module =? AND N.fieldName LIKE ? AND N.optionValue LIKE ? OR (N.module =? AND N.fieldName LIKE ? AND L.optionLabel LIKE ?) ORDER BY N.position";
    // The six arguments are module, fieldName and filter, once for each side of the OR.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (module == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, module);
    }
    _argIndex = 2;
    if (fieldName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fieldName);
    }
    _argIndex = 3;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex = 4;
    if (module == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, module);
    }
    _argIndex = 5;
    if (fieldName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fieldName);
    }
    _argIndex = 6;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOptionValue = CursorUtil.getColumnIndexOrThrow(_cursor, "optionValue");
      final List<OptionField> _result = new ArrayList<OptionField>(_cursor.getCount());
      // Each item gets only its value set; position stays 0 and the key, field name and module
      // stay null.
      while(_cursor.moveToNext()) {
        final OptionField _item;
        _item = new OptionField();
        final String _tmpOptionValue;
        _tmpOptionValue = _cursor.getString(_cursorIndexOfOptionValue);
        _item.setValue(_tmpOptionValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OptionField> getOptionListByFieldName(final String module, final String fieldName) {
    final String _sql = "SELECT * FROM OptionField WHERE module =? AND fieldName LIKE ? ORDER BY position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (module == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, module);
    }
    _argIndex = 2;
    if (fieldName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fieldName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if the table lacks one of these columns, and it does so
      // before any row is read.
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfOptionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "optionKey");
      final int _cursorIndexOfOptionValue = CursorUtil.getColumnIndexOrThrow(_cursor, "optionValue");
      final int _cursorIndexOfFieldName = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldName");
      final int _cursorIndexOfModule = CursorUtil.getColumnIndexOrThrow(_cursor, "module");
      final List<OptionField> _result = new ArrayList<OptionField>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OptionField _item;
        // Each table column is copied back to the property named by its @ColumnInfo, so optionKey
        // goes to name and fieldName goes to parentField.
        _item = new OptionField();
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item.setPosition(_tmpPosition);
        final String _tmpOptionKey;
        _tmpOptionKey = _cursor.getString(_cursorIndexOfOptionKey);
        _item.setName(_tmpOptionKey);
        final String _tmpOptionValue;
        _tmpOptionValue = _cursor.getString(_cursorIndexOfOptionValue);
        _item.setValue(_tmpOptionValue);
        final String _tmpFieldName;
        _tmpFieldName = _cursor.getString(_cursorIndexOfFieldName);
        _item.setParentField(_tmpFieldName);
        final String _tmpModule;
        _tmpModule = _cursor.getString(_cursorIndexOfModule);
        _item.setModule(_tmpModule);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertOptions(final ArrayList<OptionField> options) {
    __db.assertNotSuspendingTransaction();
    // The whole list is inserted in one transaction, so either every row is written or none is.
    __db.beginTransaction();
    try {
      __insertionAdapterOfOptionField.insert(options);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearFieldsOptions() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction opens and is released in finally, so it
    // is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearFieldsOptions.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearFieldsOptions.release(_stmt);
    }
  }

  @Override
  public void clearFieldsOptions(final String module) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearFieldsOptions_1.acquire();
    int _argIndex = 1;
    // A null module is bound as NULL, and "module = NULL" is never true in SQL, so nothing is
    // deleted.
    if (module == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, module);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearFieldsOptions_1.release(_stmt);
    }
  }
}
