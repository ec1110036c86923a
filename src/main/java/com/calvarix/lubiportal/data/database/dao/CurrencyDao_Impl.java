/*
 * Maps Currency objects to and from rows of the Currency table through the RoomDatabase it is
 * given. Writes go through an insertion adapter or a shared DELETE statement, each wrapped in a
 * transaction on that database. Reads acquire a pooled RoomSQLiteQuery, bind their arguments and
 * copy each cursor row into a new Currency by looking columns up by name. Each read closes the
 * cursor and releases the query in a finally block. Single-row reads return null when nothing
 * matches, and list reads return an empty list.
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

import com.calvarix.lubiportal.data.database.models.currency.Currency;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the Currency table. A currency with an id already stored replaces that row.
 * isDefaultCurrency is stored as 1/0.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CurrencyDao_Impl implements CurrencyDao {
  // Every statement and transaction here runs on this database, so DAO writes take part in its
  // transactions and its invalidation tracking.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insertCurrencies call.
  private final EntityInsertionAdapter<Currency> __insertionAdapterOfCurrency;

  // The DELETE is compiled once and lent to each caller, who must release it after use so it can
  // be lent again.
  private final SharedSQLiteStatement __preparedStmtOfClearCurrency;

  public CurrencyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCurrency = new EntityInsertionAdapter<Currency>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a currency whose id is already stored overwrite that row instead of
        // failing on the primary key.
        return "INSERT OR REPLACE INTO `Currency` (`id`,`name`,`symbol`,`conversionRate`,`isDefaultCurrency`,`deleted`,`status`) VALUES (?,?,?,?,?,?,?)";
      }

      // Placeholder indexes 1 to 7 follow the column list in createQuery, so a column added there
      // needs a bind at the matching index here. A null string is bound as SQL NULL. Because id is
      // the NOT NULL primary key, each Currency stored must carry an id.
      @Override
      public void bind(SupportSQLiteStatement stmt, Currency value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getSymbol() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSymbol());
        }
        if (value.getConversionRate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getConversionRate());
        }
        final int _tmp;
        // The boolean is stored as 1 for true and 0 for false because the column is INTEGER NOT
        // NULL. Reads turn any non-zero value back into true.
        _tmp = value.isDefaultCurrency() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getDeleted() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDeleted());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStatus());
        }
      }
    };
    this.__preparedStmtOfClearCurrency = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Currency";
        return _query;
      }
    };
  }

  @Override
  public void insertCurrencies(final List<Currency> currencies) {
    __db.assertNotSuspendingTransaction();
    // The whole list goes in one transaction, so if any row fails none are kept. With OR REPLACE,
    // two entries that share an id leave only the later one. For example, id "5" named A followed
    // by id "5" named B stores a single row named B.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCurrency.insert(currencies);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Currency> getCurrencyList() {
    final String _sql = "SELECT * FROM Currency";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the mapping does not
      // depend on the order SELECT * returns. A missing column throws instead of reading the wrong
      // one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
      final int _cursorIndexOfConversionRate = CursorUtil.getColumnIndexOrThrow(_cursor, "conversionRate");
      final int _cursorIndexOfIsDefaultCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultCurrency");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // The list is sized to the row count, and an empty table gives an empty list, not null.
      final List<Currency> _result = new ArrayList<Currency>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Currency _item;
        _item = new Currency();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpSymbol;
        _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
        _item.setSymbol(_tmpSymbol);
        final String _tmpConversionRate;
        _tmpConversionRate = _cursor.getString(_cursorIndexOfConversionRate);
        _item.setConversionRate(_tmpConversionRate);
        final boolean _tmpIsDefaultCurrency;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDefaultCurrency);
        _tmpIsDefaultCurrency = _tmp != 0;
        _item.setDefaultCurrency(_tmpIsDefaultCurrency);
        final String _tmpDeleted;
        _tmpDeleted = _cursor.getString(_cursorIndexOfDeleted);
        _item.setDeleted(_tmpDeleted);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping throws, so the pooled
      // RoomSQLiteQuery goes back for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Currency> getActiveCurrencyList() {
    // IFNULL supplies defaults only for NULL columns. A row with status NULL and deleted NULL
    // passes. A row with status 'Inactive' is dropped, and so is one with status 'Active' and
    // deleted '1'.
    final String _sql = "SELECT * FROM Currency WHERE IFNULL(status, 'Active') = 'Active' AND IFNULL(deleted, '0') = '0'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
      final int _cursorIndexOfConversionRate = CursorUtil.getColumnIndexOrThrow(_cursor, "conversionRate");
      final int _cursorIndexOfIsDefaultCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultCurrency");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final List<Currency> _result = new ArrayList<Currency>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Currency _item;
        _item = new Currency();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpSymbol;
        _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
        _item.setSymbol(_tmpSymbol);
        final String _tmpConversionRate;
        _tmpConversionRate = _cursor.getString(_cursorIndexOfConversionRate);
        _item.setConversionRate(_tmpConversionRate);
        final boolean _tmpIsDefaultCurrency;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDefaultCurrency);
        _tmpIsDefaultCurrency = _tmp != 0;
        _item.setDefaultCurrency(_tmpIsDefaultCurrency);
        final String _tmpDeleted;
        _tmpDeleted = _cursor.getString(_cursorIndexOfDeleted);
        _item.setDeleted(_tmpDeleted);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Currency getDefaultCurrency(final List<String> currencyIds) {
    // The IN list is built at call time with one placeholder per id. For example, ids "5" and "7"
    // give "SELECT * FROM Currency WHERE id IN (?,?)", with the two ids bound at indexes 1 and 2.
    // currencyIds must not be null because its size is read first. An empty list gives "IN ()",
    // which SQLite accepts and which matches no row, so the method returns null.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Currency WHERE id IN (");
    final int _inputSize = currencyIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : currencyIds) {
      // A null entry is bound as NULL, and since id = NULL is never true in SQL, that entry
      // matches no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
      final int _cursorIndexOfConversionRate = CursorUtil.getColumnIndexOrThrow(_cursor, "conversionRate");
      final int _cursorIndexOfIsDefaultCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultCurrency");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final Currency _result;
      // Only the first row the cursor returns is mapped. The query has no ORDER BY, so when
      // several ids match, SQLite decides which currency comes first.
      if(_cursor.moveToFirst()) {
        _result = new Currency();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpSymbol;
        _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
        _result.setSymbol(_tmpSymbol);
        final String _tmpConversionRate;
        _tmpConversionRate = _cursor.getString(_cursorIndexOfConversionRate);
        _result.setConversionRate(_tmpConversionRate);
        final boolean _tmpIsDefaultCurrency;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDefaultCurrency);
        _tmpIsDefaultCurrency = _tmp != 0;
        _result.setDefaultCurrency(_tmpIsDefaultCurrency);
        final String _tmpDeleted;
        _tmpDeleted = _cursor.getString(_cursorIndexOfDeleted);
        _result.setDeleted(_tmpDeleted);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
      } else {
        // No matching row yields null, so callers must check the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Currency getCurrency(final String currencyId) {
    final String _sql = "SELECT * FROM Currency WHERE id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null currencyId is bound as NULL, and because id = NULL is never true, the method then
    // returns null.
    if (currencyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currencyId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
      final int _cursorIndexOfConversionRate = CursorUtil.getColumnIndexOrThrow(_cursor, "conversionRate");
      final int _cursorIndexOfIsDefaultCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefaultCurrency");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final Currency _result;
      if(_cursor.moveToFirst()) {
        _result = new Currency();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpSymbol;
        _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
        _result.setSymbol(_tmpSymbol);
        final String _tmpConversionRate;
        _tmpConversionRate = _cursor.getString(_cursorIndexOfConversionRate);
        _result.setConversionRate(_tmpConversionRate);
        final boolean _tmpIsDefaultCurrency;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDefaultCurrency);
        _tmpIsDefaultCurrency = _tmp != 0;
        _result.setDefaultCurrency(_tmpIsDefaultCurrency);
        final String _tmpDeleted;
        _tmpDeleted = _cursor.getString(_cursorIndexOfDeleted);
        _result.setDeleted(_tmpDeleted);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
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
  public void clearCurrency() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, so it is
    // handed back even if the DELETE throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearCurrency.acquire();
    __db.beginTransaction();
    try {
      // The count of removed rows that executeUpdateDelete returns is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearCurrency.release(_stmt);
    }
  }
}
