/*
 * Declares the Room queries for the Modules table: bulk insert with replacement, a full clear, and
 * lookups between a module's key and its display name. Every list query orders by the `index`
 * column, which is backticked because INDEX is an SQL keyword.
 */
package com.calvarix.lubiportal.data.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;

import java.util.List;

@Dao
public interface ModuleModelDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertModules(List<Modules> search);

    @Query("DELETE FROM Modules")
    void clearAllModules();

    @Query("SELECT * FROM Modules ORDER BY `index`")
    List<Modules> getAllModuleList();

    /**
     * Returns one module or null; if several rows share the key or name, only the first one the
     * query yields is used.
     */
    @Query("SELECT * FROM Modules WHERE moduleKey=:moduleKey")
    Modules  getModulesModuleModel(String moduleKey);

    @Query("SELECT * FROM Modules WHERE moduleName=:moduleName")
    Modules  getModulesModuleModelFromLabel(String moduleName);

    @Query("SELECT moduleName FROM Modules WHERE moduleKey=:moduleKey")
    String getModuleLabel(String moduleKey);

    @Query("SELECT moduleName FROM Modules ORDER BY `index`")
    List<String> getAllModuleListAsStringList();

    @Query("SELECT moduleKey FROM Modules ORDER BY `index`")
    List<String> getAllModuleKeyListAsStringList();

    @Query("SELECT moduleKey FROM Modules WHERE moduleName=:moduleName")
    String getModuleKeyFromLabel(String moduleName);

}
