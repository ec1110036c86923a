/*
 * A Room database with seven entity tables (module fields, currency, modules, layout panels,
 * layout fields, option fields and dynamic options data), using BaseDataConverter for column types
 * Room cannot store directly. Callers get one shared instance from getInstance and then reach each
 * table through its DAO accessor, which Room implements.
 */
package com.calvarix.lubiportal.data.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.calvarix.lubiportal.data.database.dao.CurrencyDao;
import com.calvarix.lubiportal.data.database.dao.DynamicOptionsDataDao;
import com.calvarix.lubiportal.data.database.dao.FieldsDao;
import com.calvarix.lubiportal.data.database.dao.LayoutFieldsModelDao;
import com.calvarix.lubiportal.data.database.dao.LayoutPanelsModelDao;
import com.calvarix.lubiportal.data.database.dao.ModuleModelDao;
import com.calvarix.lubiportal.data.database.dao.OptionFieldDao;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.data.database.models.currency.Currency;
import com.calvarix.lubiportal.data.database.models.layout.LayoutFieldsModel;
import com.calvarix.lubiportal.data.database.models.layout.LayoutPanelsModel;
import com.calvarix.lubiportal.data.database.models.moduleFields.DynamicOptionsDataModel;
import com.calvarix.lubiportal.data.database.models.moduleFields.ModuleFields;
import com.calvarix.lubiportal.data.database.models.moduleFields.OptionField;

/**
 * exportSchema false means no schema file is written; raising the version without a migration
 * triggers the destructive fallback set in getInstance.
 */
@Database(entities = {ModuleFields.class, Currency.class, Modules.class, LayoutPanelsModel.class, OptionField.class, DynamicOptionsDataModel.class, LayoutFieldsModel.class}, version = 1, exportSchema = false)
@TypeConverters({BaseDataConverter.class})
abstract class AppDataBase extends RoomDatabase {

    abstract FieldsDao getModuleFieldsDao();

    abstract CurrencyDao currencyDao();

    abstract ModuleModelDao getModuleModelDao();

    abstract LayoutPanelsModelDao getLayoutPanelsModelDao();

    abstract OptionFieldDao getOptionFileldDao();

    public abstract DynamicOptionsDataDao dynamicOptionsDataDao();

    abstract LayoutFieldsModelDao getLayoutFieldsModelDao();

    private static final String DATABASE_NAME = "lubi_portal.sqlite";

    private static AppDataBase mInstance;

    // The class-level lock makes the null check and build atomic, so concurrent first calls build
    // only one database.
    static synchronized AppDataBase getInstance(Context context) {
        if (mInstance == null) {
            // Only the first caller's context is used; later calls ignore theirs.
            // allowMainThreadQueries lets DAO calls run on the UI thread without Room throwing.
            // fallbackToDestructiveMigration drops and recreates every table when the version
            // changes with no migration, losing stored rows.
            mInstance = Room.databaseBuilder(context, AppDataBase.class, DATABASE_NAME).allowMainThreadQueries().fallbackToDestructiveMigration().build();
        }
        return mInstance;
    }
}
