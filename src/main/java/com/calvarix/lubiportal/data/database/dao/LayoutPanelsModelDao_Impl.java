/*
 * Stores and reads layout panel rows in the LayoutPanelsModel table through a RoomDatabase. The
 * constructor prepares one insert adapter and two reusable delete statements. Writes run inside a
 * database transaction. Reads bind their arguments into a pooled query, walk the cursor, and copy
 * each row into Strings or LayoutPanelsModel objects. Queries and cursors are released in finally
 * blocks, so a thrown exception still returns pooled statements, and panel lists are filtered by
 * view definition and module and come back ordered by panelIndex.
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

import com.calvarix.lubiportal.data.database.models.layout.LayoutPanelsModel;

import java.util.ArrayList;
import java.util.List;

public final class LayoutPanelsModelDao_Impl implements LayoutPanelsModelDao {
  private final RoomDatabase db;

  /**
   * Builds the insert SQL once and binds one LayoutPanelsModel per execution; only
   * insertLayoutPanels uses it.
   */
  private final EntityInsertionAdapter<LayoutPanelsModel> __insertionAdapterOfLayoutPanelsModel;

  /**
   * Reusable compiled DELETE for one module and view definition; each acquire must be paired with
   * a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearLayoutPanel;

  /**
   * Reusable compiled DELETE with no WHERE clause, which empties the whole table.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearLayoutPanel_1;

  public LayoutPanelsModelDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfLayoutPanelsModel = new EntityInsertionAdapter<LayoutPanelsModel>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so a model whose id was never set is inserted
        // without an explicit key and the table supplies one; with INSERT OR REPLACE, a row that
        // conflicts on a key is deleted and replaced rather than making the insert fail.
        return "INSERT OR REPLACE INTO `LayoutPanelsModel` (`id`,`viewDef`,`panelName`,`panelLabel`,`panelModule`,`panelIndex`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LayoutPanelsModel value) {
        // Placeholder positions must match the column list in createQuery: 1 id, 2 viewDef, 3
        // panelName, 4 panelLabel, 5 panelModule, 6 panelIndex.
        stmt.bindLong(1, value.getId());
        // Each nullable String is bound as SQL NULL explicitly rather than handed a Java null.
        if (value.getViewDef() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getViewDef());
        }
        if (value.getPanelName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPanelName());
        }
        if (value.getPanelLabel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPanelLabel());
        }
        if (value.getPanelModule() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPanelModule());
        }
        stmt.bindLong(6, value.getPanelIndex());
      }
    };
    this.__preparedStmtOfClearLayoutPanel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LayoutPanelsModel WHERE panelModule =? AND viewDef =?";
        return _query;
      }
    };
    this.__preparedStmtOfClearLayoutPanel_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LayoutPanelsModel";
        return _query;
      }
    };
  }

  @Override
  public void insertLayoutPanels(final LayoutPanelsModel model) {
    // Fails fast when called from inside a suspending Room transaction, where this blocking call
    // is not allowed.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfLayoutPanelsModel.insert(model);
      // Without this call endTransaction rolls the insert back, so an exception from insert leaves
      // the table unchanged.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void clearLayoutPanel(String module, String viewDef) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearLayoutPanel.acquire();
    int _argIndex = 1;
    // A null argument binds SQL NULL, and panelModule = NULL is never true in SQL, so a null
    // module or viewDef deletes no rows.
    if (module == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, module);
    }
    _argIndex = 2;
    if (viewDef == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, viewDef);
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Released after endTransaction and inside finally so the shared statement can be acquired
      // by the next call even when the delete threw.
      __preparedStmtOfClearLayoutPanel.release(_stmt);
    }
  }

  @Override
  public void clearLayoutPanel() {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearLayoutPanel_1.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfClearLayoutPanel_1.release(_stmt);
    }
  }

  @Override
  public List<String> getLayoutPanelList(String viewDef, String module) {
    final String _sql = "SELECT panelName FROM LayoutPanelsModel WHERE viewDef =? AND panelModule =? ORDER BY panelIndex";
    // Two argument slots, filled viewDef first and module second to match the two placeholders;
    // the parameter order is the reverse of clearLayoutPanel(module, viewDef).
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (viewDef == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, viewDef);
    }
    _argIndex = 2;
    if (module == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, module);
    }
    db.assertNotSuspendingTransaction();
    // false leaves the cursor uncopied and null means no cancellation signal; the cursor is closed
    // in finally.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Presized to the row count; an empty result returns an empty list, never null, and a NULL
      // panelName comes back as a null element.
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
  public List<LayoutPanelsModel> getLayoutPanelDataModelList(String viewDef, String module) {
    final String _sql = "SELECT * FROM LayoutPanelsModel WHERE viewDef =? AND panelModule =? ORDER BY panelIndex";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (viewDef == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, viewDef);
    }
    _argIndex = 2;
    if (module == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, module);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Columns are found by name because SELECT * order follows the table definition; a missing
      // column throws instead of filling the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfViewDef = CursorUtil.getColumnIndexOrThrow(_cursor, "viewDef");
      final int _cursorIndexOfPanelName = CursorUtil.getColumnIndexOrThrow(_cursor, "panelName");
      final int _cursorIndexOfPanelLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "panelLabel");
      final int _cursorIndexOfPanelModule = CursorUtil.getColumnIndexOrThrow(_cursor, "panelModule");
      final int _cursorIndexOfPanelIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "panelIndex");
      final List<LayoutPanelsModel> _result = new ArrayList<LayoutPanelsModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LayoutPanelsModel _item;
        _item = new LayoutPanelsModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpViewDef;
        _tmpViewDef = _cursor.getString(_cursorIndexOfViewDef);
        _item.setViewDef(_tmpViewDef);
        final String _tmpPanelName;
        _tmpPanelName = _cursor.getString(_cursorIndexOfPanelName);
        _item.setPanelName(_tmpPanelName);
        final String _tmpPanelLabel;
        _tmpPanelLabel = _cursor.getString(_cursorIndexOfPanelLabel);
        _item.setPanelLabel(_tmpPanelLabel);
        final String _tmpPanelModule;
        _tmpPanelModule = _cursor.getString(_cursorIndexOfPanelModule);
        _item.setPanelModule(_tmpPanelModule);
        final int _tmpPanelIndex;
        _tmpPanelIndex = _cursor.getInt(_cursorIndexOfPanelIndex);
        _item.setPanelIndex(_tmpPanelIndex);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getPanelLabel(String panelName) {
    // No ORDER BY: if several rows share panelName, the label comes from whichever row the cursor
    // returns first.
    final String _sql = "SELECT panelLabel FROM LayoutPanelsModel WHERE panelName =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (panelName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, panelName);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final String _result;
      // An empty result gives null, and so does a matching row whose panelLabel is NULL, so
      // callers cannot tell the two cases apart.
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
