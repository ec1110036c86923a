/*
 * Stores and reads the field definitions of modules in the ModuleFields table of a Room database,
 * one row per field of a module. Writes go through two statements built once in the constructor
 * and then reused: an INSERT OR REPLACE adapter for lists of ModuleFields and a delete for all
 * rows of one module, each run in its own transaction. Reads bind their arguments by position,
 * turn any null argument into SQL NULL, and then return one of three things. Two methods return a
 * live Cursor, and the rest copy the first row or all rows into Strings or ModuleFields before
 * closing the cursor and releasing the query. clearModuleFieldsIfExists is the only member that
 * deletes rows, so a module's old fields stay in the table unless it is called.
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

import com.calvarix.lubiportal.data.database.models.moduleFields.ModuleFields;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the ModuleFields table. id 0 is inserted as NULL, so each new field gets its
 * own row id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FieldsDao_Impl implements FieldsDao {
  // Database that every statement and query runs against; it also opens and ends the transactions
  // and runs the suspending-transaction check that the writes and the copying reads perform before
  // touching the table.
  private final RoomDatabase __db;

  // Holds the insert statement for ModuleFields and binds one object per row through bind; only
  // insertModuleFields uses it.
  private final EntityInsertionAdapter<ModuleFields> __insertionAdapterOfModuleFields;

  // Delete statement shared by all calls to clearModuleFieldsIfExists; every acquire must be
  // matched by a release, or later calls cannot reuse the compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfClearModuleFieldsIfExists;

  // Builds the two write statements and keeps the database; nothing is read or written here, so
  // constructing the object has no effect on the table.
  public FieldsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfModuleFields = new EntityInsertionAdapter<ModuleFields>(__db) {
      @Override
      public String createQuery() {
        // The order of the column list fixes the placeholder indexes that bind uses, 1 to 16; for
        // example id is the 14th column, so bind puts getId at index 14. Adding or moving a column
        // means shifting every later index in bind. OR REPLACE makes a row that collides with an
        // existing row on a key or unique constraint replace that row instead of failing the
        // batch.
        return "INSERT OR REPLACE INTO `ModuleFields` (`name`,`type`,`label`,`required`,`defaultValue`,`module`,`length`,`relatedModule`,`idName`,`massUpdate`,`relationship`,`linkFieldModule`,`dbConcatFields`,`id`,`source`,`combinedFieldsOf`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ModuleFields value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLabel());
        }
        if (value.getRequired() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRequired());
        }
        if (value.getDefaultValue() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDefaultValue());
        }
        if (value.getModule() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getModule());
        }
        // length has no null branch, so it is always stored as a number; a length of 0 stays 0,
        // unlike id, whose placeholder is wrapped in nullif.
        stmt.bindLong(7, value.getLength());
        if (value.getRelatedModule() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRelatedModule());
        }
        if (value.getIdName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIdName());
        }
        if (value.getMassUpdate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMassUpdate());
        }
        if (value.getRelationship() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRelationship());
        }
        if (value.getLinkFieldModule() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLinkFieldModule());
        }
        if (value.getDbConcatFields() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDbConcatFields());
        }
        // id goes to placeholder 14, the one inside nullif(?, 0). An id of 0 therefore reaches the
        // table as NULL, while an id of 42 is stored as 42.
        stmt.bindLong(14, value.getId());
        if (value.getSource() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSource());
        }
        if (value.getCombinedFieldsOf() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCombinedFieldsOf());
        }
      }
    };
    // Delete statement built once and reused. Its only argument is the module name, bound at index
    // 1 on each call.
    this.__preparedStmtOfClearModuleFieldsIfExists = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // In SQL, module = NULL is never true, so a null moduleName bound here deletes no rows at
        // all rather than all of them.
        final String _query = "DELETE FROM ModuleFields WHERE module =?";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction, so either every row is stored or none is; an empty
  // list just commits an empty transaction. The suspending-transaction assertion throws if this
  // blocking call is made while a suspending Room transaction is open.
  @Override
  public void insertModuleFields(final List<ModuleFields> moduleFields) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfModuleFields.insert(moduleFields);
      // Marking success before endTransaction is what commits; if insert throws, this line is
      // skipped and endTransaction in the finally block rolls back every row of the batch.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearModuleFieldsIfExists(final String moduleName) {
    __db.assertNotSuspendingTransaction();
    // The argument is bound before the transaction starts; only the execution itself happens
    // inside it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearModuleFieldsIfExists.acquire();
    int _argIndex = 1;
    if (moduleName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, moduleName);
    }
    __db.beginTransaction();
    try {
      // Runs the DELETE; with no matching rows it changes nothing and the transaction still
      // commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction in the finally block, so the shared statement is given
      // back even when the delete throws.
      __preparedStmtOfClearModuleFieldsIfExists.release(_stmt);
    }
  }

  // Returns an open Cursor over all columns of the module's rows whose name is in fieldNames; the
  // caller owns the cursor and must close it. fieldNames must not be null, because its size is
  // read before anything is bound.
  @Override
  public Cursor getOpportunityRevenueLayoutFieldsAl(final String moduleName, final List<String> fieldNames) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM ModuleFields WHERE module =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND name IN (");
    final int _inputSize = fieldNames.size();
    // One placeholder per list entry: for three names the SQL ends in name IN (?,?,?) and
    // _argCount is 4. An empty list gives IN (), which SQLite accepts as an empty set, so no rows
    // are returned.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (moduleName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, moduleName);
    }
    // Index 1 holds the module, so the names start at 2 and go up to _argCount; with three names
    // they fill indexes 2, 3 and 4 in list order.
    _argIndex = 2;
    for (String _item : fieldNames) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The query runs here and the cursor is handed back unread. Neither the cursor nor the
    // statement is closed in this method.
    return __db.query(_statement);
  }

  @Override
  public Cursor getFieldsMap(final String moduleName) {
    final String _sql = "SELECT * FROM ModuleFields WHERE module =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (moduleName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, moduleName);
    }
    return __db.query(_statement);
  }

  @Override
  public String getFieldType(final String moduleName, final String fieldName) {
    final String _sql = "SELECT type FROM ModuleFields WHERE module =? AND name =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (moduleName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, moduleName);
    }
    _argIndex = 2;
    if (fieldName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fieldName);
    }
    // Throws if this blocking read is made while a suspending Room transaction is open, before any
    // query runs.
    __db.assertNotSuspendingTransaction();
    // false asks Room not to copy the cursor into memory first, and null means the query has no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // moveToFirst is false on an empty result. Without an ORDER BY, if module and name match
      // several rows, which one comes first is up to SQLite.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, on both the return path and the
      // exception path; the query must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ModuleFields getModuleFields(final String moduleName, final String fieldName) {
    final String _sql = "SELECT * FROM ModuleFields WHERE module =? AND name =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (moduleName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, moduleName);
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
      // Column positions are looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws if a column is missing, so a schema mismatch fails here even when no row would
      // match.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "required");
      final int _cursorIndexOfDefaultValue = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultValue");
      final int _cursorIndexOfModule = CursorUtil.getColumnIndexOrThrow(_cursor, "module");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
      final int _cursorIndexOfRelatedModule = CursorUtil.getColumnIndexOrThrow(_cursor, "relatedModule");
      final int _cursorIndexOfIdName = CursorUtil.getColumnIndexOrThrow(_cursor, "idName");
      final int _cursorIndexOfMassUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "massUpdate");
      final int _cursorIndexOfRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "relationship");
      final int _cursorIndexOfLinkFieldModule = CursorUtil.getColumnIndexOrThrow(_cursor, "linkFieldModule");
      final int _cursorIndexOfDbConcatFields = CursorUtil.getColumnIndexOrThrow(_cursor, "dbConcatFields");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfCombinedFieldsOf = CursorUtil.getColumnIndexOrThrow(_cursor, "combinedFieldsOf");
      final ModuleFields _result;
      if(_cursor.moveToFirst()) {
        _result = new ModuleFields();
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _result.setLabel(_tmpLabel);
        final String _tmpRequired;
        _tmpRequired = _cursor.getString(_cursorIndexOfRequired);
        _result.setRequired(_tmpRequired);
        final String _tmpDefaultValue;
        _tmpDefaultValue = _cursor.getString(_cursorIndexOfDefaultValue);
        _result.setDefaultValue(_tmpDefaultValue);
        final String _tmpModule;
        _tmpModule = _cursor.getString(_cursorIndexOfModule);
        _result.setModule(_tmpModule);
        final int _tmpLength;
        // length and id are read with getInt, which narrows the value stored by bindLong to an
        // int.
        _tmpLength = _cursor.getInt(_cursorIndexOfLength);
        _result.setLength(_tmpLength);
        final String _tmpRelatedModule;
        _tmpRelatedModule = _cursor.getString(_cursorIndexOfRelatedModule);
        _result.setRelatedModule(_tmpRelatedModule);
        final String _tmpIdName;
        _tmpIdName = _cursor.getString(_cursorIndexOfIdName);
        _result.setIdName(_tmpIdName);
        final String _tmpMassUpdate;
        _tmpMassUpdate = _cursor.getString(_cursorIndexOfMassUpdate);
        _result.setMassUpdate(_tmpMassUpdate);
        final String _tmpRelationship;
        _tmpRelationship = _cursor.getString(_cursorIndexOfRelationship);
        _result.setRelationship(_tmpRelationship);
        final String _tmpLinkFieldModule;
        _tmpLinkFieldModule = _cursor.getString(_cursorIndexOfLinkFieldModule);
        _result.setLinkFieldModule(_tmpLinkFieldModule);
        final String _tmpDbConcatFields;
        _tmpDbConcatFields = _cursor.getString(_cursorIndexOfDbConcatFields);
        _result.setDbConcatFields(_tmpDbConcatFields);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _result.setSource(_tmpSource);
        final String _tmpCombinedFieldsOf;
        _tmpCombinedFieldsOf = _cursor.getString(_cursorIndexOfCombinedFieldsOf);
        _result.setCombinedFieldsOf(_tmpCombinedFieldsOf);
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
  public String getFieldLabel(final String fieldName, final String moduleName) {
    final String _sql = "SELECT label FROM ModuleFields WHERE name =? AND module =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (fieldName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fieldName);
    }
    _argIndex = 2;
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
        // Column 0 is label, the only selected column. It is null when no row matches or when the
        // stored label is NULL.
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
  public String getFieldKey(final String fieldLabel, final String moduleName) {
    final String _sql = "SELECT name FROM ModuleFields WHERE label =? AND module =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (fieldLabel == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fieldLabel);
    }
    _argIndex = 2;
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
  public List<String> getFields(final String moduleName) {
    final String _sql = "SELECT name FROM ModuleFields WHERE module =?";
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
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Column 0 is name. A row with a NULL name adds a null entry rather than being skipped.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getFieldsByType(final String moduleName, final String type) {
    final String _sql = "SELECT name FROM ModuleFields WHERE module =? AND type =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (moduleName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, moduleName);
    }
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getCombinedFields(final String moduleName) {
    // combinedFieldsOf != '0' is not true when the column is NULL, so NULL rows are left out along
    // with '0' rows. For example, only a row holding a value other than '0' and other than NULL is
    // listed.
    final String _sql = "SELECT name FROM ModuleFields WHERE module =? AND combinedFieldsOf != '0'";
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
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ModuleFields> fetchFields(final String moduleName) {
    final String _sql = "SELECT * FROM ModuleFields WHERE module =?";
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
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "required");
      final int _cursorIndexOfDefaultValue = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultValue");
      final int _cursorIndexOfModule = CursorUtil.getColumnIndexOrThrow(_cursor, "module");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
      final int _cursorIndexOfRelatedModule = CursorUtil.getColumnIndexOrThrow(_cursor, "relatedModule");
      final int _cursorIndexOfIdName = CursorUtil.getColumnIndexOrThrow(_cursor, "idName");
      final int _cursorIndexOfMassUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "massUpdate");
      final int _cursorIndexOfRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "relationship");
      final int _cursorIndexOfLinkFieldModule = CursorUtil.getColumnIndexOrThrow(_cursor, "linkFieldModule");
      final int _cursorIndexOfDbConcatFields = CursorUtil.getColumnIndexOrThrow(_cursor, "dbConcatFields");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfCombinedFieldsOf = CursorUtil.getColumnIndexOrThrow(_cursor, "combinedFieldsOf");
      // The list starts at the row count, so adding each row in the loop does not make it grow.
      final List<ModuleFields> _result = new ArrayList<ModuleFields>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ModuleFields _item;
        _item = new ModuleFields();
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _item.setLabel(_tmpLabel);
        final String _tmpRequired;
        _tmpRequired = _cursor.getString(_cursorIndexOfRequired);
        _item.setRequired(_tmpRequired);
        final String _tmpDefaultValue;
        _tmpDefaultValue = _cursor.getString(_cursorIndexOfDefaultValue);
        _item.setDefaultValue(_tmpDefaultValue);
        final String _tmpModule;
        _tmpModule = _cursor.getString(_cursorIndexOfModule);
        _item.setModule(_tmpModule);
        final int _tmpLength;
        _tmpLength = _cursor.getInt(_cursorIndexOfLength);
        _item.setLength(_tmpLength);
        final String _tmpRelatedModule;
        _tmpRelatedModule = _cursor.getString(_cursorIndexOfRelatedModule);
        _item.setRelatedModule(_tmpRelatedModule);
        final String _tmpIdName;
        _tmpIdName = _cursor.getString(_cursorIndexOfIdName);
        _item.setIdName(_tmpIdName);
        final String _tmpMassUpdate;
        _tmpMassUpdate = _cursor.getString(_cursorIndexOfMassUpdate);
        _item.setMassUpdate(_tmpMassUpdate);
        final String _tmpRelationship;
        _tmpRelationship = _cursor.getString(_cursorIndexOfRelationship);
        _item.setRelationship(_tmpRelationship);
        final String _tmpLinkFieldModule;
        _tmpLinkFieldModule = _cursor.getString(_cursorIndexOfLinkFieldModule);
        _item.setLinkFieldModule(_tmpLinkFieldModule);
        final String _tmpDbConcatFields;
        _tmpDbConcatFields = _cursor.getString(_cursorIndexOfDbConcatFields);
        _item.setDbConcatFields(_tmpDbConcatFields);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        final String _tmpCombinedFieldsOf;
        _tmpCombinedFieldsOf = _cursor.getString(_cursorIndexOfCombinedFieldsOf);
        _item.setCombinedFieldsOf(_tmpCombinedFieldsOf);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ModuleFields> fetchCombinedFields(final String moduleName) {
    final String _sql = "SELECT * FROM ModuleFields WHERE module =? AND combinedFieldsOf != '0'";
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
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "required");
      final int _cursorIndexOfDefaultValue = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultValue");
      final int _cursorIndexOfModule = CursorUtil.getColumnIndexOrThrow(_cursor, "module");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
      final int _cursorIndexOfRelatedModule = CursorUtil.getColumnIndexOrThrow(_cursor, "relatedModule");
      final int _cursorIndexOfIdName = CursorUtil.getColumnIndexOrThrow(_cursor, "idName");
      final int _cursorIndexOfMassUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "massUpdate");
      final int _cursorIndexOfRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "relationship");
      final int _cursorIndexOfLinkFieldModule = CursorUtil.getColumnIndexOrThrow(_cursor, "linkFieldModule");
      final int _cursorIndexOfDbConcatFields = CursorUtil.getColumnIndexOrThrow(_cursor, "dbConcatFields");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfCombinedFieldsOf = CursorUtil.getColumnIndexOrThrow(_cursor, "combinedFieldsOf");
      // One object is made per matching row; the column indexes found above are reused for every
      // row.
      final List<ModuleFields> _result = new ArrayList<ModuleFields>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ModuleFields _item;
        _item = new ModuleFields();
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _item.setLabel(_tmpLabel);
        final String _tmpRequired;
        _tmpRequired = _cursor.getString(_cursorIndexOfRequired);
        _item.setRequired(_tmpRequired);
        final String _tmpDefaultValue;
        _tmpDefaultValue = _cursor.getString(_cursorIndexOfDefaultValue);
        _item.setDefaultValue(_tmpDefaultValue);
        final String _tmpModule;
        _tmpModule = _cursor.getString(_cursorIndexOfModule);
        _item.setModule(_tmpModule);
        final int _tmpLength;
        _tmpLength = _cursor.getInt(_cursorIndexOfLength);
        _item.setLength(_tmpLength);
        final String _tmpRelatedModule;
        _tmpRelatedModule = _cursor.getString(_cursorIndexOfRelatedModule);
        _item.setRelatedModule(_tmpRelatedModule);
        final String _tmpIdName;
        _tmpIdName = _cursor.getString(_cursorIndexOfIdName);
        _item.setIdName(_tmpIdName);
        final String _tmpMassUpdate;
        _tmpMassUpdate = _cursor.getString(_cursorIndexOfMassUpdate);
        _item.setMassUpdate(_tmpMassUpdate);
        final String _tmpRelationship;
        _tmpRelationship = _cursor.getString(_cursorIndexOfRelationship);
        _item.setRelationship(_tmpRelationship);
        final String _tmpLinkFieldModule;
        _tmpLinkFieldModule = _cursor.getString(_cursorIndexOfLinkFieldModule);
        _item.setLinkFieldModule(_tmpLinkFieldModule);
        final String _tmpDbConcatFields;
        _tmpDbConcatFields = _cursor.getString(_cursorIndexOfDbConcatFields);
        _item.setDbConcatFields(_tmpDbConcatFields);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        final String _tmpCombinedFieldsOf;
        _tmpCombinedFieldsOf = _cursor.getString(_cursorIndexOfCombinedFieldsOf);
        _item.setCombinedFieldsOf(_tmpCombinedFieldsOf);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getMassUpdateFields(final String moduleName) {
    final String _sql = "SELECT name FROM ModuleFields WHERE module =? AND massUpdate IN ('1', 'true')";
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
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getLinkFields(final String moduleName) {
    // The type is fixed to 'link', so this returns the same names as getFieldsByType(moduleName,
    // "link").
    final String _sql = "SELECT name FROM ModuleFields WHERE module =? AND type = 'link'";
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
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getRelatedModuleName(final String moduleName, final String fieldName) {
    final String _sql = "SELECT relatedModule FROM ModuleFields WHERE module =? AND name =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (moduleName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, moduleName);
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
  public String getIdName(final String fieldName, final String moduleName) {
    final String _sql = "SELECT idName FROM ModuleFields WHERE name =? AND module =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (fieldName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fieldName);
    }
    _argIndex = 2;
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
  public String getDefaultValue(final String moduleName, final String fieldName) {
    final String _sql = "SELECT defaultValue FROM ModuleFields WHERE module =? AND name =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (moduleName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, moduleName);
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
}
