/*
 * Implements the Modules table queries for a RoomDatabase. The constructor builds one insert
 * adapter and one shared delete statement. Each read binds its arguments into a pooled
 * RoomSQLiteQuery, walks the cursor, and converts columns back into Modules objects or Strings.
 * Booleans are stored as 0 or 1 and the actions value passes through BaseDataConverter in both
 * directions, so the write in bind and the three Modules-returning reads must stay in step. Writes
 * run in a transaction, and statements and cursors are released in finally blocks so pooled
 * objects are returned even after an exception.
 */
package com.calvarix.lubiportal.data.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calvarix.lubiportal.data.database.BaseDataConverter;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;

import java.util.ArrayList;
import java.util.List;

public final class ModuleModelDao_Impl implements ModuleModelDao {
  /**
   * The database every statement runs against; its transaction calls wrap each write.
   */
  private final RoomDatabase db;

  /**
   * Holds the INSERT OR REPLACE SQL and binds one Modules per row; insertModules hands it the
   * whole list.
   */
  private final EntityInsertionAdapter<Modules> __insertionAdapterOfModules;

  /**
   * Compiled once, then acquired and released on each clearAllModules call.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearAllModules;

  public ModuleModelDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfModules = new EntityInsertionAdapter<Modules>(__db) {
      @Override
      public String createQuery() {
        // Twelve columns and twelve placeholders. nullif turns a bound id of 0 into NULL so an
        // unset id lets the table supply a key, and a row conflicting on a key is removed and
        // replaced. `index` is quoted because INDEX is an SQL keyword.
        return "INSERT OR REPLACE INTO `Modules` (`id`,`moduleName`,`moduleKey`,`actions`,`singluarName`,`pluralName`,`isCreate`,`isStatusChange`,`hasCreateOption`,`hasStatusChangeOption`,`isSelected`,`index`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Modules value) {
        // Binding positions follow the column list in createQuery; adding a column means updating
        // the SQL, this method and every reader's column lookups together.
        stmt.bindLong(1, value.getId());
        if (value.getModuleName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getModuleName());
        }
        if (value.getModuleKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getModuleKey());
        }
        final String _tmp;
        // actions is turned into a String by BaseDataConverter before binding; if the conversion
        // returns null the column is stored as NULL.
        _tmp = BaseDataConverter.toString(value.getActions());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getSingluarName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSingluarName());
        }
        if (value.getPluralName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPluralName());
        }
        // Each boolean is stored as 1 for true and 0 for false; for example, isCreate true binds 1
        // at position 7.
        final int _tmp_1;
        _tmp_1 = value.isCreate() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isStatusChange() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.hasCreateOption() ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.hasStatusChangeOption() ? 1 : 0;
        stmt.bindLong(10, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isSelected() ? 1 : 0;
        stmt.bindLong(11, _tmp_5);
        // index is bound as a number, which the ORDER BY `index` queries sort on.
        stmt.bindLong(12, value.getIndex());
      }
    };
    this.__preparedStmtOfClearAllModules = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Modules";
        return _query;
      }
    };
  }

  @Override
  public void insertModules(final List<Modules> search) {
    // Fails fast when called from inside a suspending Room transaction, where this blocking call
    // is not allowed.
    db.assertNotSuspendingTransaction();
    // One transaction covers the whole list: either every module is written or, if any insert
    // throws, setTransactionSuccessful is skipped and endTransaction rolls all of them back. An
    // empty list commits without writing anything.
    db.beginTransaction();
    try {
      __insertionAdapterOfModules.insert(search);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void clearAllModules() {
    db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins and released in finally after it ends, so the shared
    // statement is never left checked out.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllModules.acquire();
    db.beginTransaction();
    try {
      // Deletes every row; executeUpdateDelete returns the number deleted, which is discarded
      // here.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfClearAllModules.release(_stmt);
    }
  }

  @Override
  public List<Modules> getAllModuleList() {
    final String _sql = "SELECT * FROM Modules ORDER BY `index`";
    // Zero argument slots, since this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    // false leaves the cursor uncopied and null means no cancellation signal; the cursor is closed
    // in finally.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Columns are located by name, so SELECT * column order does not matter; a missing column
      // throws instead of filling the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleName");
      final int _cursorIndexOfModuleKey = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleKey");
      final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
      final int _cursorIndexOfSingluarName = CursorUtil.getColumnIndexOrThrow(_cursor, "singluarName");
      final int _cursorIndexOfPluralName = CursorUtil.getColumnIndexOrThrow(_cursor, "pluralName");
      final int _cursorIndexOfIsCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "isCreate");
      final int _cursorIndexOfIsStatusChange = CursorUtil.getColumnIndexOrThrow(_cursor, "isStatusChange");
      final int _cursorIndexOfHasCreateOption = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCreateOption");
      final int _cursorIndexOfHasStatusChangeOption = CursorUtil.getColumnIndexOrThrow(_cursor, "hasStatusChangeOption");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      // Presized from getCount; no rows gives an empty list rather than null.
      final List<Modules> _result = new ArrayList<Modules>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Modules _item;
        _item = new Modules();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpModuleName;
        _tmpModuleName = _cursor.getString(_cursorIndexOfModuleName);
        _item.setModuleName(_tmpModuleName);
        final String _tmpModuleKey;
        _tmpModuleKey = _cursor.getString(_cursorIndexOfModuleKey);
        _item.setModuleKey(_tmpModuleKey);
        final String _tmpActions;
        _tmpActions = _cursor.getString(_cursorIndexOfActions);
        // BaseDataConverter.toSearchFilter turns the stored String back into the actions value,
        // the read side of the toString call in bind.
        _item.setActions(BaseDataConverter.toSearchFilter(_tmpActions));
        final String _tmpSingluarName;
        _tmpSingluarName = _cursor.getString(_cursorIndexOfSingluarName);
        _item.setSingluarName(_tmpSingluarName);
        final String _tmpPluralName;
        _tmpPluralName = _cursor.getString(_cursorIndexOfPluralName);
        _item.setPluralName(_tmpPluralName);
        final boolean _tmpIsCreate;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCreate);
        // Any nonzero stored value reads as true and only 0 reads as false, matching the 1 and 0
        // written in bind.
        _tmpIsCreate = _tmp != 0;
        _item.setCreate(_tmpIsCreate);
        final boolean _tmpIsStatusChange;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsStatusChange);
        _tmpIsStatusChange = _tmp_1 != 0;
        _item.setStatusChange(_tmpIsStatusChange);
        final boolean _tmpHasCreateOption;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHasCreateOption);
        _tmpHasCreateOption = _tmp_2 != 0;
        _item.setHasCreateOption(_tmpHasCreateOption);
        final boolean _tmpHasStatusChangeOption;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHasStatusChangeOption);
        _tmpHasStatusChangeOption = _tmp_3 != 0;
        _item.setHasStatusChangeOption(_tmpHasStatusChangeOption);
        final boolean _tmpIsSelected;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp_4 != 0;
        _item.setSelected(_tmpIsSelected);
        final int _tmpIndex;
        // index is read back as an int; the rows already arrive sorted by it.
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        _item.setIndex(_tmpIndex);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Modules getModulesModuleModel(String moduleKey) {
    // No ORDER BY and no LIMIT: if several rows share the moduleKey, the first row the cursor
    // returns is used and the rest are ignored.
    final String _sql = "SELECT * FROM Modules WHERE moduleKey=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (moduleKey == null) {
      // A null key binds SQL NULL, and moduleKey = NULL never matches, so the method then returns
      // null.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, moduleKey);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Same name-based column lookup and mapping as getAllModuleList; the two must change
      // together with bind.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleName");
      final int _cursorIndexOfModuleKey = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleKey");
      final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
      final int _cursorIndexOfSingluarName = CursorUtil.getColumnIndexOrThrow(_cursor, "singluarName");
      final int _cursorIndexOfPluralName = CursorUtil.getColumnIndexOrThrow(_cursor, "pluralName");
      final int _cursorIndexOfIsCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "isCreate");
      final int _cursorIndexOfIsStatusChange = CursorUtil.getColumnIndexOrThrow(_cursor, "isStatusChange");
      final int _cursorIndexOfHasCreateOption = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCreateOption");
      final int _cursorIndexOfHasStatusChangeOption = CursorUtil.getColumnIndexOrThrow(_cursor, "hasStatusChangeOption");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final Modules _result;
      // Only the first row is mapped; an empty cursor yields null instead of a Modules.
      if(_cursor.moveToFirst()) {
        _result = new Modules();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpModuleName;
        _tmpModuleName = _cursor.getString(_cursorIndexOfModuleName);
        _result.setModuleName(_tmpModuleName);
        final String _tmpModuleKey;
        _tmpModuleKey = _cursor.getString(_cursorIndexOfModuleKey);
        _result.setModuleKey(_tmpModuleKey);
        final String _tmpActions;
        _tmpActions = _cursor.getString(_cursorIndexOfActions);
        _result.setActions(BaseDataConverter.toSearchFilter(_tmpActions));
        final String _tmpSingluarName;
        _tmpSingluarName = _cursor.getString(_cursorIndexOfSingluarName);
        _result.setSingluarName(_tmpSingluarName);
        final String _tmpPluralName;
        _tmpPluralName = _cursor.getString(_cursorIndexOfPluralName);
        _result.setPluralName(_tmpPluralName);
        final boolean _tmpIsCreate;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCreate);
        _tmpIsCreate = _tmp != 0;
        _result.setCreate(_tmpIsCreate);
        final boolean _tmpIsStatusChange;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsStatusChange);
        _tmpIsStatusChange = _tmp_1 != 0;
        _result.setStatusChange(_tmpIsStatusChange);
        final boolean _tmpHasCreateOption;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHasCreateOption);
        _tmpHasCreateOption = _tmp_2 != 0;
        _result.setHasCreateOption(_tmpHasCreateOption);
        final boolean _tmpHasStatusChangeOption;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHasStatusChangeOption);
        _tmpHasStatusChangeOption = _tmp_3 != 0;
        _result.setHasStatusChangeOption(_tmpHasStatusChangeOption);
        final boolean _tmpIsSelected;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp_4 != 0;
        _result.setSelected(_tmpIsSelected);
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        _result.setIndex(_tmpIndex);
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
  public Modules getModulesModuleModelFromLabel(String moduleName) {
    // Same lookup as getModulesModuleModel but matched on moduleName; duplicate names resolve to
    // the first row returned.
    final String _sql = "SELECT * FROM Modules WHERE moduleName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (moduleName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, moduleName);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleName");
      final int _cursorIndexOfModuleKey = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleKey");
      final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
      final int _cursorIndexOfSingluarName = CursorUtil.getColumnIndexOrThrow(_cursor, "singluarName");
      final int _cursorIndexOfPluralName = CursorUtil.getColumnIndexOrThrow(_cursor, "pluralName");
      final int _cursorIndexOfIsCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "isCreate");
      final int _cursorIndexOfIsStatusChange = CursorUtil.getColumnIndexOrThrow(_cursor, "isStatusChange");
      final int _cursorIndexOfHasCreateOption = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCreateOption");
      final int _cursorIndexOfHasStatusChangeOption = CursorUtil.getColumnIndexOrThrow(_cursor, "hasStatusChangeOption");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final Modules _result;
      // An unknown or null name returns null, so callers must check the result before using it.
      if(_cursor.moveToFirst()) {
        _result = new Modules();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpModuleName;
        _tmpModuleName = _cursor.getString(_cursorIndexOfModuleName);
        _result.setModuleName(_tmpModuleName);
        final String _tmpModuleKey;
        _tmpModuleKey = _cursor.getString(_cursorIndexOfModuleKey);
        _result.setModuleKey(_tmpModuleKey);
        final String _tmpActions;
        _tmpActions = _cursor.getString(_cursorIndexOfActions);
        _result.setActions(BaseDataConverter.toSearchFilter(_tmpActions));
        final String _tmpSingluarName;
        _tmpSingluarName = _cursor.getString(_cursorIndexOfSingluarName);
        _result.setSingluarName(_tmpSingluarName);
        final String _tmpPluralName;
        _tmpPluralName = _cursor.getString(_cursorIndexOfPluralName);
        _result.setPluralName(_tmpPluralName);
        final boolean _tmpIsCreate;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCreate);
        _tmpIsCreate = _tmp != 0;
        _result.setCreate(_tmpIsCreate);
        final boolean _tmpIsStatusChange;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsStatusChange);
        _tmpIsStatusChange = _tmp_1 != 0;
        _result.setStatusChange(_tmpIsStatusChange);
        final boolean _tmpHasCreateOption;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHasCreateOption);
        _tmpHasCreateOption = _tmp_2 != 0;
        _result.setHasCreateOption(_tmpHasCreateOption);
        final boolean _tmpHasStatusChangeOption;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHasStatusChangeOption);
        _tmpHasStatusChangeOption = _tmp_3 != 0;
        _result.setHasStatusChangeOption(_tmpHasStatusChangeOption);
        final boolean _tmpIsSelected;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp_4 != 0;
        _result.setSelected(_tmpIsSelected);
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        _result.setIndex(_tmpIndex);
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
  public String getModuleLabel(String moduleKey) {
    // Maps a key to its display name; returns null both when no row matches and when the matching
    // row's moduleName is NULL.
    final String _sql = "SELECT moduleName FROM Modules WHERE moduleKey=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (moduleKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, moduleKey);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is the only selected column, so no name lookup is needed.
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
  public List<String> getAllModuleListAsStringList() {
    // Both this query and getAllModuleKeyListAsStringList sort by `index`, so with distinct index
    // values the i-th name and the i-th key come from the same row.
    final String _sql = "SELECT moduleName FROM Modules ORDER BY `index`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // A NULL moduleName appears as a null element rather than being skipped.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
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
  public List<String> getAllModuleKeyListAsStringList() {
    final String _sql = "SELECT moduleKey FROM Modules ORDER BY `index`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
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
  public String getModuleKeyFromLabel(String moduleName) {
    // Maps a display name to its key, the reverse of getModuleLabel; with duplicate names the
    // first row returned decides the key.
    final String _sql = "SELECT moduleKey FROM Modules WHERE moduleName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (moduleName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, moduleName);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final String _result;
      // No matching row gives null.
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
