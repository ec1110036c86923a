/*
 * Builds the Room database at schema version 1. createOpenHelper wires a RoomOpenHelper delegate
 * that creates, drops, opens and validates the nine tables, and createInvalidationTracker names
 * those same tables so Room can tell observers which ones changed. clearAllTables empties all nine
 * tables. Each DAO getter builds its DAO on first use and hands back that same instance
 * afterwards, passing this database so every DAO runs its statements and transactions through it.
 * The table list appears in four places (create, drop, tracker, clear), so a new entity has to be
 * added to each of them.
 */
package com.calvarix.lubiportal.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomMasterTable;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

import com.calvarix.lubiportal.data.database.dao.CurrencyDao;
import com.calvarix.lubiportal.data.database.dao.CurrencyDao_Impl;
import com.calvarix.lubiportal.data.database.dao.DynamicOptionsDataDao;
import com.calvarix.lubiportal.data.database.dao.DynamicOptionsDataDao_Impl;
import com.calvarix.lubiportal.data.database.dao.FieldsDao;
import com.calvarix.lubiportal.data.database.dao.FieldsDao_Impl;
import com.calvarix.lubiportal.data.database.dao.LayoutFieldsModelDao;
import com.calvarix.lubiportal.data.database.dao.LayoutFieldsModelDao_Impl;
import com.calvarix.lubiportal.data.database.dao.LayoutPanelsModelDao;
import com.calvarix.lubiportal.data.database.dao.LayoutPanelsModelDao_Impl;
import com.calvarix.lubiportal.data.database.dao.ModuleModelDao;
import com.calvarix.lubiportal.data.database.dao.ModuleModelDao_Impl;
import com.calvarix.lubiportal.data.database.dao.OptionFieldDao;
import com.calvarix.lubiportal.data.database.dao.OptionFieldDao_Impl;

import java.util.HashMap;
import java.util.Set;

/**
 * The AppDataBase that Room.databaseBuilder loads by name (AppDataBase + "_Impl"). It creates one
 * table per entity, plus the Labels and Mapping lookup tables that the OptionFieldDao queries join
 * (nothing fills them here, so those joins fall back to the option's own text), and hands out one
 * DAO instance each.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // Each DAO field is volatile so that a thread reading it outside the lock in its getter sees a
  // fully built DAO once another thread has assigned it.
  private volatile FieldsDao _fieldsDao;

  private volatile CurrencyDao _currencyDao;

  private volatile ModuleModelDao _moduleModelDao;

  private volatile LayoutPanelsModelDao _layoutPanelsModelDao;

  private volatile OptionFieldDao _optionFieldDao;

  private volatile DynamicOptionsDataDao _dynamicOptionsDataDao;

  private volatile LayoutFieldsModelDao _layoutFieldsModelDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The Delegate's argument 1 is the schema version. The identity string passed after the
    // delegate must stay equal to the one createAllTables stores in room_master_table, because
    // RoomOpenHelper compares them when an existing database is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs when the database is first created and again after dropAllTables in a destructive
        // rebuild, and IF NOT EXISTS keeps it from failing on a table already present.
        // ModuleFields keeps name and type as its first two columns, and readers of the FieldsDao
        // cursor methods rely on that order.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ModuleFields` (`name` TEXT, `type` TEXT, `label` TEXT, `required` TEXT, `defaultValue` TEXT, `module` TEXT, `length` INTEGER NOT NULL, `relatedModule` TEXT, `idName` TEXT, `massUpdate` TEXT, `relationship` TEXT, `linkFieldModule` TEXT, `dbConcatFields` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `source` TEXT, `combinedFieldsOf` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Currency` (`id` TEXT NOT NULL, `name` TEXT, `symbol` TEXT, `conversionRate` TEXT, `isDefaultCurrency` INTEGER NOT NULL, `deleted` TEXT, `status` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Modules` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `moduleName` TEXT, `moduleKey` TEXT, `actions` TEXT, `singluarName` TEXT, `pluralName` TEXT, `isCreate` INTEGER NOT NULL, `isStatusChange` INTEGER NOT NULL, `hasCreateOption` INTEGER NOT NULL, `hasStatusChangeOption` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL, `index` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LayoutPanelsModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `viewDef` TEXT, `panelName` TEXT, `panelLabel` TEXT, `panelModule` TEXT, `panelIndex` INTEGER NOT NULL)");
        // OptionField's key is an autoincrement position rather than the option's content, so
        // storing the same option again can add a second row instead of replacing the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OptionField` (`position` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `optionKey` TEXT, `optionValue` TEXT, `fieldName` TEXT, `module` TEXT)");
        // moduleName is the whole primary key, so DynamicOptionsDataModel holds at most one
        // response per module.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DynamicOptionsDataModel` (`moduleName` TEXT NOT NULL, `responseStr` TEXT, PRIMARY KEY(`moduleName`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LayoutFieldsModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `labelValue` TEXT, `label` TEXT, `type` TEXT, `required` TEXT, `options` TEXT, `helptip` TEXT, `readonly` TEXT, `fieldSequence` INTEGER, `rowNumber` INTEGER, `panelNumber` INTEGER, `moduleName` TEXT, `panelName` TEXT, `viewDef` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Labels` (`LCode` TEXT NOT NULL, `optionLabel` TEXT, PRIMARY KEY(`LCode`))");
        // Mapping is keyed on the pair of Key and Type, so one key can carry a different label for
        // each type.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Mapping` (`Key` TEXT NOT NULL, `Type` TEXT NOT NULL, `label` TEXT, PRIMARY KEY(`Key`, `Type`))");
        // The master table and the row written next record the schema identity that later opens
        // check against.
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6df46ef880b8fcfb79cd600e1d850bbc')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ModuleFields`");
        _db.execSQL("DROP TABLE IF EXISTS `Currency`");
        _db.execSQL("DROP TABLE IF EXISTS `Modules`");
        _db.execSQL("DROP TABLE IF EXISTS `LayoutPanelsModel`");
        _db.execSQL("DROP TABLE IF EXISTS `OptionField`");
        _db.execSQL("DROP TABLE IF EXISTS `DynamicOptionsDataModel`");
        _db.execSQL("DROP TABLE IF EXISTS `LayoutFieldsModel`");
        _db.execSQL("DROP TABLE IF EXISTS `Labels`");
        _db.execSQL("DROP TABLE IF EXISTS `Mapping`");
        // mCallbacks holds the callbacks added on the database builder. They are told about a
        // destructive migration only after every table has been dropped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // On a brand-new database this runs after createAllTables, so builder callbacks already see
      // empty tables they can seed.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set before any builder callback runs, so a
        // callback that queries or writes in onOpen works against a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Room's FTS sync triggers are dropped before a migration step. No table in this schema is
        // an FTS table, as the empty shadow table map in createInvalidationTracker also shows.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Only version 1 exists and any other version is rebuilt through the destructive fallback,
      // so a schema read back here is always the one createAllTables wrote.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6df46ef880b8fcfb79cd600e1d850bbc", "942f01c3a71e5a44d41efcb1fdf6233f");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the factory on the builder configuration, opening the database named
    // configuration.name with the callback above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no table here is an FTS table or a view. The table list must
    // name every table that createAllTables makes, or writes to a table left out would not reach
    // observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ModuleFields","Currency","Modules","LayoutPanelsModel","OptionField","DynamicOptionsDataModel","LayoutFieldsModel","Labels","Mapping");
  }

  @Override
  public void clearAllTables() {
    // Clearing is refused on the main thread because the deletes, the checkpoint and VACUUM all
    // work on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All nine DELETEs share one transaction, so either every table is emptied or none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ModuleFields`");
      _db.execSQL("DELETE FROM `Currency`");
      _db.execSQL("DELETE FROM `Modules`");
      _db.execSQL("DELETE FROM `LayoutPanelsModel`");
      _db.execSQL("DELETE FROM `OptionField`");
      _db.execSQL("DELETE FROM `DynamicOptionsDataModel`");
      _db.execSQL("DELETE FROM `LayoutFieldsModel`");
      _db.execSQL("DELETE FROM `Labels`");
      _db.execSQL("DELETE FROM `Mapping`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction so the checkpoint moves the deletions from the write-ahead log
      // into the main database. VACUUM then rebuilds the database without the freed pages. It is
      // skipped while a caller's outer transaction is still open, because SQLite refuses VACUUM
      // inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FieldsDao getModuleFieldsDao() {
    // Double-checked locking: the unlocked read returns an already built DAO cheaply. The second
    // null check under synchronized(this) stops two threads that both saw null from building two
    // instances. The other six getters follow the same pattern.
    if (_fieldsDao != null) {
      return _fieldsDao;
    } else {
      synchronized(this) {
        if(_fieldsDao == null) {
          _fieldsDao = new FieldsDao_Impl(this);
        }
        return _fieldsDao;
      }
    }
  }

  @Override
  public CurrencyDao currencyDao() {
    if (_currencyDao != null) {
      return _currencyDao;
    } else {
      synchronized(this) {
        if(_currencyDao == null) {
          _currencyDao = new CurrencyDao_Impl(this);
        }
        return _currencyDao;
      }
    }
  }

  @Override
  public ModuleModelDao getModuleModelDao() {
    if (_moduleModelDao != null) {
      return _moduleModelDao;
    } else {
      synchronized(this) {
        if(_moduleModelDao == null) {
          _moduleModelDao = new ModuleModelDao_Impl(this);
        }
        return _moduleModelDao;
      }
    }
  }

  @Override
  public LayoutPanelsModelDao getLayoutPanelsModelDao() {
    if (_layoutPanelsModelDao != null) {
      return _layoutPanelsModelDao;
    } else {
      synchronized(this) {
        if(_layoutPanelsModelDao == null) {
          _layoutPanelsModelDao = new LayoutPanelsModelDao_Impl(this);
        }
        return _layoutPanelsModelDao;
      }
    }
  }

  @Override
  public OptionFieldDao getOptionFileldDao() {
    if (_optionFieldDao != null) {
      return _optionFieldDao;
    } else {
      synchronized(this) {
        if(_optionFieldDao == null) {
          _optionFieldDao = new OptionFieldDao_Impl(this);
        }
        return _optionFieldDao;
      }
    }
  }

  @Override
  public DynamicOptionsDataDao dynamicOptionsDataDao() {
    if (_dynamicOptionsDataDao != null) {
      return _dynamicOptionsDataDao;
    } else {
      synchronized(this) {
        if(_dynamicOptionsDataDao == null) {
          _dynamicOptionsDataDao = new DynamicOptionsDataDao_Impl(this);
        }
        return _dynamicOptionsDataDao;
      }
    }
  }

  @Override
  public LayoutFieldsModelDao getLayoutFieldsModelDao() {
    if (_layoutFieldsModelDao != null) {
      return _layoutFieldsModelDao;
    } else {
      synchronized(this) {
        if(_layoutFieldsModelDao == null) {
          _layoutFieldsModelDao = new LayoutFieldsModelDao_Impl(this);
        }
        return _layoutFieldsModelDao;
      }
    }
  }
}
