/*
 * Stores and reads layout field rows of the LayoutFieldsModel table through Room, implementing
 * LayoutFieldsModelDao against one RoomDatabase. The constructor builds one insertion adapter and
 * two reusable delete statements, which the insert and clear methods run inside a transaction that
 * commits only if no exception escapes. Query methods bind their arguments in SQL placeholder
 * order. They either map each row into a LayoutFieldsModel or a name list, closing the cursor
 * before returning, or hand back an open Cursor that the caller must close. Null string arguments
 * are bound as SQL NULL, which an = comparison never matches.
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

import com.calvarix.lubiportal.data.database.models.layout.LayoutFieldsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance is tied to the RoomDatabase given to its constructor, and every read and write
 * goes through that one database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LayoutFieldsModelDao_Impl implements LayoutFieldsModelDao {
  // Every method runs its statements against this database and opens its transactions on it.
  private final RoomDatabase __db;

  // Writes whole LayoutFieldsModel objects; its bind method fills the insert's fifteen
  // placeholders in column order.
  private final EntityInsertionAdapter<LayoutFieldsModel> __insertionAdapterOfLayoutFieldsModel;

  // Reusable DELETE limited to one moduleName and viewDef pair, acquired and released around each
  // call of the two-argument clearLayoutFields.
  private final SharedSQLiteStatement __preparedStmtOfClearLayoutFields;

  // Reusable DELETE with no WHERE clause, used by the no-argument clearLayoutFields to empty the
  // table.
  private final SharedSQLiteStatement __preparedStmtOfClearLayoutFields_1;

  public LayoutFieldsModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter runs createQuery's SQL and calls bind once per entity, so the placeholder
    // numbers in bind must stay aligned with the column list.
    this.__insertionAdapterOfLayoutFieldsModel = new EntityInsertionAdapter<LayoutFieldsModel>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL before it reaches the table, so a model with id 0 does
        // not write the literal 0. OR REPLACE means a row clashing on a unique or key constraint
        // is deleted and the new one written in its place.
        return "INSERT OR REPLACE INTO `LayoutFieldsModel` (`id`,`name`,`labelValue`,`label`,`type`,`required`,`options`,`helptip`,`readonly`,`fieldSequence`,`rowNumber`,`panelNumber`,`moduleName`,`panelName`,`viewDef`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LayoutFieldsModel value) {
        // id is bound directly with no null branch, unlike the columns after it; positions 2 to 15
        // below follow the column list above, so position 13 is moduleName and 15 is viewDef.
        stmt.bindLong(1, value.getId());
        // Each nullable string goes through this check, so an absent value is stored as SQL NULL
        // rather than passed to bindString.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getLabelValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLabelValue());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLabel());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        if (value.getRequired() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRequired());
        }
        if (value.getOptions() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOptions());
        }
        if (value.getHelptip() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getHelptip());
        }
        if (value.getReadonly() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getReadonly());
        }
        // The three Integer columns are bound with bindLong only after the null check, so a null
        // is written as NULL instead of being unboxed.
        if (value.getFieldSequence() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getFieldSequence());
        }
        if (value.getRowNumber() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getRowNumber());
        }
        if (value.getPanelNumber() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getPanelNumber());
        }
        // moduleName is read as a field rather than through a getter, and the query methods below
        // assign it the same way.
        if (value.moduleName == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.moduleName);
        }
        if (value.getPanelName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPanelName());
        }
        if (value.getViewDef() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getViewDef());
        }
      }
    };
    // SharedSQLiteStatement compiles its query on acquire and reuses that one statement while no
    // other caller holds it.
    this.__preparedStmtOfClearLayoutFields = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LayoutFieldsModel WHERE moduleName =? AND viewDef =?";
        return _query;
      }
    };
    this.__preparedStmtOfClearLayoutFields_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LayoutFieldsModel";
        return _query;
      }
    };
  }

  @Override
  public void insertLayoutFields(final ArrayList<LayoutFieldsModel> layoutFieldsModels) {
    // Fails fast when called from within a Room suspending transaction context, where this
    // blocking call must not run.
    __db.assertNotSuspendingTransaction();
    // All rows go in under one transaction: if insert throws part way, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row already written, so the list is stored in
    // full or not at all.
    __db.beginTransaction();
    try {
      // Each element runs the INSERT OR REPLACE built above; an empty list writes nothing and
      // still commits.
      __insertionAdapterOfLayoutFieldsModel.insert(layoutFieldsModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearLayoutFields(final String moduleName, final String viewDef) {
    __db.assertNotSuspendingTransaction();
    // The acquired statement must be released in the finally block whatever happens; a statement
    // never released stays marked as held, and later callers would get fresh compiled copies
    // instead of the shared one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearLayoutFields.acquire();
    int _argIndex = 1;
    // A null moduleName or viewDef binds NULL, and moduleName = NULL is never true in SQL, so such
    // a call deletes no rows.
    if (moduleName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, moduleName);
    }
    _argIndex = 2;
    if (viewDef == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, viewDef);
    }
    // The delete runs in its own transaction, so if it throws, setTransactionSuccessful is skipped
    // and nothing is committed.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the shared statement even when the delete throws.
      __preparedStmtOfClearLayoutFields.release(_stmt);
    }
  }

  @Override
  public void clearLayoutFields() {
    __db.assertNotSuspendingTransaction();
    // Nothing is bound here; every row of LayoutFieldsModel is removed whatever its module or
    // view.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearLayoutFields_1.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearLayoutFields_1.release(_stmt);
    }
  }

  @Override
  public List<LayoutFieldsModel> getLayoutFieldsModelForRelate(final String moduleName,
      final String viewDef, final List<String> fieldTypes) {
    // The SQL is built on every call because the IN list needs one placeholder per element of
    // fieldTypes; fieldTypes must not be null, since size() is called on it.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM LayoutFieldsModel WHERE moduleName =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND viewDef =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type IN(");
    final int _inputSize = fieldTypes.size();
    // For three types this appends ?,?,? giving IN(?,?,?); an empty list leaves IN() with only the
    // two leading placeholders.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Casting makes the ordering numeric, so a rowNumber or fieldSequence stored as text '2' sorts
    // before '10'; rows sort by rowNumber first, and fieldSequence breaks ties.
    _stringBuilder.append(") ORDER BY CAST (rowNumber AS INTEGER),CAST (fieldSequence AS INTEGER)");
    final String _sql = _stringBuilder.toString();
    // Two fixed arguments plus one per type: with three types the query holds five arguments, and
    // the types are bound at positions 3, 4 and 5.
    final int _argCount = 2 + _inputSize;
    // RoomSQLiteQuery.acquire takes a pooled query object sized for the argument count; release in
    // the finally block returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (moduleName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, moduleName);
    }
    _argIndex = 2;
    if (viewDef == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, viewDef);
    }
    _argIndex = 3;
    // Types are bound in list order starting at position 3; a null element binds NULL, which the
    // IN test never matches.
    for (String _item : fieldTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    // Passing false skips copying the cursor into a separate windowed cursor, and null means no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if any of these columns is missing from the result, so a schema change must keep these
      // names in step.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLabelValue = CursorUtil.getColumnIndexOrThrow(_cursor, "labelValue");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "required");
      final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
      final int _cursorIndexOfHelptip = CursorUtil.getColumnIndexOrThrow(_cursor, "helptip");
      final int _cursorIndexOfReadonly = CursorUtil.getColumnIndexOrThrow(_cursor, "readonly");
      final int _cursorIndexOfFieldSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldSequence");
      final int _cursorIndexOfRowNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "rowNumber");
      final int _cursorIndexOfPanelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "panelNumber");
      final int _cursorIndexOfModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleName");
      final int _cursorIndexOfPanelName = CursorUtil.getColumnIndexOrThrow(_cursor, "panelName");
      final int _cursorIndexOfViewDef = CursorUtil.getColumnIndexOrThrow(_cursor, "viewDef");
      // Presizing to getCount avoids regrowth; when no row matches, the method returns an empty
      // list, not null.
      final List<LayoutFieldsModel> _result = new ArrayList<LayoutFieldsModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LayoutFieldsModel _item_1 = new LayoutFieldsModel();
        // id is read with getInt and no isNull check, unlike the three Integer columns below.
        _item_1.setId(_cursor.getInt(_cursorIndexOfId));
        _item_1.setName(_cursor.getString(_cursorIndexOfName));
        _item_1.setLabelValue(_cursor.getString(_cursorIndexOfLabelValue));
        _item_1.setLabel(_cursor.getString(_cursorIndexOfLabel));
        _item_1.setType(_cursor.getString(_cursorIndexOfType));
        _item_1.setRequired(_cursor.getString(_cursorIndexOfRequired));
        _item_1.setOptions(_cursor.getString(_cursorIndexOfOptions));
        _item_1.setHelptip(_cursor.getString(_cursorIndexOfHelptip));
        _item_1.setReadonly(_cursor.getString(_cursorIndexOfReadonly));
        // The Integer columns check isNull first, so a stored NULL becomes a null field instead of
        // a number read by getInt, keeping absent and zero apart.
        final Integer _tmpFieldSequence;
        if (_cursor.isNull(_cursorIndexOfFieldSequence)) {
          _tmpFieldSequence = null;
        } else {
          _tmpFieldSequence = _cursor.getInt(_cursorIndexOfFieldSequence);
        }
        _item_1.setFieldSequence(_tmpFieldSequence);
        final Integer _tmpRowNumber;
        if (_cursor.isNull(_cursorIndexOfRowNumber)) {
          _tmpRowNumber = null;
        } else {
          _tmpRowNumber = _cursor.getInt(_cursorIndexOfRowNumber);
        }
        _item_1.setRowNumber(_tmpRowNumber);
        final Integer _tmpPanelNumber;
        if (_cursor.isNull(_cursorIndexOfPanelNumber)) {
          _tmpPanelNumber = null;
        } else {
          _tmpPanelNumber = _cursor.getInt(_cursorIndexOfPanelNumber);
        }
        _item_1.setPanelNumber(_tmpPanelNumber);
        // moduleName is assigned as a field, matching how bind reads it.
        _item_1.moduleName = _cursor.getString(_cursorIndexOfModuleName);
        _item_1.setPanelName(_cursor.getString(_cursorIndexOfPanelName));
        _item_1.setViewDef(_cursor.getString(_cursorIndexOfViewDef));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LayoutFieldsModel> getLayoutFieldsModelForRelateParent(final String moduleName,
      final String viewDef, final String type) {
    // Same mapping and numeric ordering as getLayoutFieldsModelForRelate, but with one type
    // compared by equality and exactly three arguments; a null type therefore returns an empty
    // list.
    final String _sql = "SELECT * FROM LayoutFieldsModel WHERE moduleName =? AND viewDef =? AND type =?  ORDER BY CAST (rowNumber AS INTEGER),CAST (fieldSequence AS INTEGER)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (moduleName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, moduleName);
    }
    _argIndex = 2;
    if (viewDef == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, viewDef);
    }
    _argIndex = 3;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLabelValue = CursorUtil.getColumnIndexOrThrow(_cursor, "labelValue");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "required");
      final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
      final int _cursorIndexOfHelptip = CursorUtil.getColumnIndexOrThrow(_cursor, "helptip");
      final int _cursorIndexOfReadonly = CursorUtil.getColumnIndexOrThrow(_cursor, "readonly");
      final int _cursorIndexOfFieldSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldSequence");
      final int _cursorIndexOfRowNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "rowNumber");
      final int _cursorIndexOfPanelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "panelNumber");
      final int _cursorIndexOfModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleName");
      final int _cursorIndexOfPanelName = CursorUtil.getColumnIndexOrThrow(_cursor, "panelName");
      final int _cursorIndexOfViewDef = CursorUtil.getColumnIndexOrThrow(_cursor, "viewDef");
      final List<LayoutFieldsModel> _result = new ArrayList<LayoutFieldsModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LayoutFieldsModel _item = new LayoutFieldsModel();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setLabelValue(_cursor.getString(_cursorIndexOfLabelValue));
        _item.setLabel(_cursor.getString(_cursorIndexOfLabel));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        _item.setRequired(_cursor.getString(_cursorIndexOfRequired));
        _item.setOptions(_cursor.getString(_cursorIndexOfOptions));
        _item.setHelptip(_cursor.getString(_cursorIndexOfHelptip));
        _item.setReadonly(_cursor.getString(_cursorIndexOfReadonly));
        final Integer _tmpFieldSequence;
        if (_cursor.isNull(_cursorIndexOfFieldSequence)) {
          _tmpFieldSequence = null;
        } else {
          _tmpFieldSequence = _cursor.getInt(_cursorIndexOfFieldSequence);
        }
        _item.setFieldSequence(_tmpFieldSequence);
        final Integer _tmpRowNumber;
        if (_cursor.isNull(_cursorIndexOfRowNumber)) {
          _tmpRowNumber = null;
        } else {
          _tmpRowNumber = _cursor.getInt(_cursorIndexOfRowNumber);
        }
        _item.setRowNumber(_tmpRowNumber);
        final Integer _tmpPanelNumber;
        if (_cursor.isNull(_cursorIndexOfPanelNumber)) {
          _tmpPanelNumber = null;
        } else {
          _tmpPanelNumber = _cursor.getInt(_cursorIndexOfPanelNumber);
        }
        _item.setPanelNumber(_tmpPanelNumber);
        _item.moduleName = _cursor.getString(_cursorIndexOfModuleName);
        _item.setPanelName(_cursor.getString(_cursorIndexOfPanelName));
        _item.setViewDef(_cursor.getString(_cursorIndexOfViewDef));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Cursor getLayoutFieldsHashMap(final String panelName, final String viewDef,
      final String moduleName) {
    // The signature lists panelName first, but binding follows the SQL: moduleName at 1, viewDef
    // at 2, panelName at 3. rowNumber sorts as stored here, without the integer cast used by the
    // list queries.
    final String _sql = "SELECT * FROM LayoutFieldsModel WHERE moduleName =? AND viewDef =? AND panelName =? ORDER BY rowNumber";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (moduleName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, moduleName);
    }
    _argIndex = 2;
    if (viewDef == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, viewDef);
    }
    _argIndex = 3;
    if (panelName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, panelName);
    }
    // The open Cursor is returned without being closed and without releasing the query object, so
    // the caller owns the Cursor and must close it.
    return __db.query(_statement);
  }

  @Override
  public Cursor isLayoutFieldExists(final String moduleName, final String name,
      final String viewDef) {
    // Returns every row for the module, field name and view, in fieldSequence order; a caller can
    // test existence by whether the Cursor has any rows.
    final String _sql = "SELECT * FROM LayoutFieldsModel WHERE moduleName =? AND name =? AND viewDef =? ORDER BY fieldSequence";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (moduleName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, moduleName);
    }
    _argIndex = 2;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 3;
    if (viewDef == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, viewDef);
    }
    // As with getLayoutFieldsHashMap, the caller must close the returned Cursor.
    return __db.query(_statement);
  }

  @Override
  public List<String> getLayoutFields(final String moduleName, final String viewDef) {
    // Only name is selected, so each row's value is read from column index 0 below.
    final String _sql = "SELECT name FROM LayoutFieldsModel WHERE moduleName =? AND viewDef =? ORDER BY fieldSequence";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (moduleName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, moduleName);
    }
    _argIndex = 2;
    if (viewDef == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, viewDef);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
  public List<String> getAllLayoutFields(final String moduleName) {
    // There is no viewDef filter and no DISTINCT: a name stored under several views of the module
    // appears once per row, in fieldSequence order.
    final String _sql = "SELECT name FROM LayoutFieldsModel WHERE moduleName =? ORDER BY fieldSequence";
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
  public List<String> getCurrencyTypeFields(final String moduleName, final String viewDef) {
    // The type filter is the fixed literal 'currency', so only two arguments are bound.
    final String _sql = "SELECT name FROM LayoutFieldsModel WHERE moduleName =? AND viewDef =? AND type ='currency' ORDER BY fieldSequence";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (moduleName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, moduleName);
    }
    _argIndex = 2;
    if (viewDef == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, viewDef);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
  public List<String> getModuleListFields(final String moduleName) {
    // The view is fixed to the literal 'listviewdefs', and only moduleName is bound.
    final String _sql = "SELECT name FROM LayoutFieldsModel WHERE viewDef ='listviewdefs' AND moduleName =? ORDER BY fieldSequence";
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
  public Cursor getLayoutFieldsModelAlInFieldSequence(final String viewDef,
      final String panelName, final String moduleName) {
    // Binding follows the SQL order of viewDef, moduleName and panelName, not the parameter order,
    // which puts panelName second.
    final String _sql = "SELECT * FROM LayoutFieldsModel WHERE viewDef =? AND moduleName =? AND panelName =? ORDER BY fieldSequence";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (viewDef == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, viewDef);
    }
    _argIndex = 2;
    if (moduleName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, moduleName);
    }
    _argIndex = 3;
    if (panelName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, panelName);
    }
    // The caller owns this Cursor and must close it.
    return __db.query(_statement);
  }

  @Override
  public Cursor getLayoutFieldsModelAlInIndexFieldSequence(final String viewDef,
      final String panelName, final String moduleName) {
    // name!='' drops rows with an empty name. Rows whose name is NULL drop out too, because the
    // comparison yields NULL. Results sort by rowNumber, then fieldSequence, as stored.
    final String _sql = "SELECT * FROM LayoutFieldsModel WHERE viewDef =? AND moduleName =? AND panelName =? AND name!='' ORDER BY rowNumber, fieldSequence";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (viewDef == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, viewDef);
    }
    _argIndex = 2;
    if (moduleName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, moduleName);
    }
    _argIndex = 3;
    if (panelName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, panelName);
    }
    // Returns an open Cursor that the caller must close.
    return __db.query(_statement);
  }
}
