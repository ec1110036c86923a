package com.calvarix.lubiportal.data.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.calvarix.lubiportal.data.database.models.moduleFields.DynamicOptionsDataModel;

/**
 * The dynamic_fields response of each module, kept as JSON text (table DynamicOptionsDataModel, one
 * row per module).
 */
@Dao
public interface DynamicOptionsDataDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDDResponse(DynamicOptionsDataModel dynamicOptionsData);

    @Query("DELETE FROM DynamicOptionsDataModel WHERE moduleName =:moduleName")
    void clearDDOptions(String moduleName);

    @Query("SELECT responseStr FROM DynamicOptionsDataModel WHERE moduleName =:moduleName")
    String getDynamicOptionsResponse(String moduleName);
}
