package com.calvarix.lubiportal.data.database.dao;

import android.database.Cursor;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.calvarix.lubiportal.data.database.models.moduleFields.ModuleFields;

import java.util.List;

/**
 * Module fields from the layout and fields response (table ModuleFields): the module's
 * module_fields and link_fields, one row each.
 */
@Dao
public interface FieldsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertModuleFields(List<ModuleFields> moduleFields);

    @Query("DELETE FROM ModuleFields WHERE module =:moduleName")
    void clearModuleFieldsIfExists(String moduleName);

    /**
     * Fields of the module whose name is in fieldNames. The caller must close the cursor.
     */
    @Query("SELECT * FROM ModuleFields WHERE module =:moduleName AND name IN (:fieldNames)")
    Cursor getOpportunityRevenueLayoutFieldsAl(String moduleName, List<String> fieldNames);

    /**
     * All fields of the module. name and type are the first two columns. The caller must close the
     * cursor.
     */
    @Query("SELECT * FROM ModuleFields WHERE module =:moduleName")
    Cursor getFieldsMap(String moduleName);

    @Query("SELECT type FROM ModuleFields WHERE module =:moduleName AND name =:fieldName")
    String getFieldType(String moduleName, String fieldName);

    @Query("SELECT * FROM ModuleFields WHERE module =:moduleName AND name =:fieldName")
    ModuleFields getModuleFields(String moduleName, String fieldName);

    @Query("SELECT label FROM ModuleFields WHERE name =:fieldName AND module =:moduleName")
    String getFieldLabel(String fieldName, String moduleName);

    /**
     * The name (key) of the module's field that has this label.
     */
    @Query("SELECT name FROM ModuleFields WHERE label =:fieldLabel AND module =:moduleName")
    String getFieldKey(String fieldLabel, String moduleName);

    @Query("SELECT name FROM ModuleFields WHERE module =:moduleName")
    List<String> getFields(String moduleName);

    @Query("SELECT name FROM ModuleFields WHERE module =:moduleName AND type =:type")
    List<String> getFieldsByType(String moduleName, String type);

    /**
     * combinedFieldsOf is "0" for a field that combines no others (NULL for link fields).
     */
    @Query("SELECT name FROM ModuleFields WHERE module =:moduleName AND combinedFieldsOf != '0'")
    List<String> getCombinedFields(String moduleName);

    @Query("SELECT * FROM ModuleFields WHERE module =:moduleName")
    List<ModuleFields> fetchFields(String moduleName);

    @Query("SELECT * FROM ModuleFields WHERE module =:moduleName AND combinedFieldsOf != '0'")
    List<ModuleFields> fetchCombinedFields(String moduleName);

    @Query("SELECT name FROM ModuleFields WHERE module =:moduleName AND massUpdate IN ('1', 'true')")
    List<String> getMassUpdateFields(String moduleName);

    /**
     * Link fields are the entries of the server's link_fields, stored with type "link".
     */
    @Query("SELECT name FROM ModuleFields WHERE module =:moduleName AND type = 'link'")
    List<String> getLinkFields(String moduleName);

    @Query("SELECT relatedModule FROM ModuleFields WHERE module =:moduleName AND name =:fieldName")
    String getRelatedModuleName(String moduleName, String fieldName);

    @Query("SELECT idName FROM ModuleFields WHERE name =:fieldName AND module =:moduleName")
    String getIdName(String fieldName, String moduleName);

    @Query("SELECT defaultValue FROM ModuleFields WHERE module =:moduleName AND name =:fieldName")
    String getDefaultValue(String moduleName, String fieldName);
}
