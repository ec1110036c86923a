/*
 * Declares read and write queries over the OptionField table, which holds option rows per module
 * and field name ordered by position. Several reads return a raw Cursor that the caller must
 * close. Two reads join Labels or Mapping so a display label is preferred over the stored
 * optionValue. Field names are matched with LIKE, so % and _ in an argument act as wildcards and
 * ASCII case is ignored.
 */
package com.calvarix.lubiportal.data.database.dao;

import android.database.Cursor;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.calvarix.lubiportal.data.database.models.moduleFields.OptionField;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface OptionFieldDao {

    @Query("SELECT N.optionValue, N.optionKey FROM OptionField as N WHERE N.module =:module AND N.fieldName LIKE :fieldName ORDER BY N.position")
    Cursor fetchEnumMap(String module, String fieldName);

    /**
     * COALESCE(NULLIF(label, ''), value) falls back to optionValue when no Labels row matches or
     * its label is empty: a label 'Open' wins, while '' or a missing row gives the optionValue.
     */
    @Query("SELECT N.optionKey AS `name`, COALESCE(NULLIF(L.optionLabel, ''), N.optionValue) AS `value` FROM OptionField N LEFT JOIN Labels L ON " +
            "N.optionKey = L.LCode WHERE N.module =:module AND N.fieldName LIKE :fieldName ORDER BY N.position")
    Cursor fetchEnumData(String module, String fieldName);

    /**
     * IN (:optionKeys) expands to one placeholder per list element.
     */
    @Query("SELECT N.optionKey AS `name`, N.optionValue AS `value` FROM OptionField as N WHERE N.optionKey IN (:optionKeys) AND N.module =:baseModule AND N.fieldName LIKE :fieldName ORDER BY N.position")
    Cursor  fetchEnumMap(List<String> optionKeys, String baseModule, String fieldName);

    @Query("SELECT optionValue FROM OptionField WHERE optionKey IN (:optionKeys) AND module =:baseModule AND fieldName LIKE :fieldName ORDER BY position")
    List<String>  fetchFieldValues(List<String> optionKeys, String baseModule, String fieldName);

    /**
     * Returns a single String, so only the first row by position is used when several match.
     */
    @Query("SELECT N.optionValue FROM OptionField as N WHERE N.module =:module AND N.optionKey LIKE :optionKey AND N.fieldName LIKE :fieldName ORDER BY N.position")
    String fetchFieldValue(String module, String optionKey, String fieldName);

    /**
     * A Mapping row counts only when its Type matches 'ACTION_BUTTONS'; otherwise the option's own
     * optionValue is returned.
     */
    @Query("SELECT COALESCE(M.`label`, N.`optionValue`) as `fieldName` from `OptionField` as N LEFT JOIN Mapping as M ON N.`optionKey` = M.`Key` AND M.`Type` LIKE 'ACTION_BUTTONS' WHERE N.module =:module AND N.optionKey LIKE :fieldValue AND N.fieldName LIKE :fieldName ORDER BY N.position")
    String  fetchFieldName(String module, String fieldName, String fieldValue);

    @Query("SELECT optionKey FROM OptionField WHERE module =:module AND optionValue =:optionKey AND fieldName LIKE :fieldName")
    String  getOptionLKey(String module, String fieldName, String optionKey);

    @Query("SELECT * FROM OptionField WHERE module =:module")
    Cursor getAllOptions(String module, String fieldName);

    /**
     * AND binds tighter than OR, so a row matches when it belongs to the module and field and
     * either its optionValue or its joined label is LIKE the filter.
     */
    @Query("SELECT N.optionValue, COALESCE(NULLIF(L.optionLabel, ''), N.optionValue) AS `label` FROM OptionField N LEFT JOIN Labels L ON " +
            "N.optionKey = L.LCode WHERE N.module =:module AND N.fieldName LIKE :fieldName" +
            " AND N.optionValue LIKE :filter OR (N.module =:module AND N.fieldName LIKE :fieldName AND" +
            " L.optionLabel LIKE :filter) ORDER BY N.position")
    List<OptionField>  getOptionListByFieldNameLike(String module, String fieldName, String filter);

    @Query("SELECT * FROM OptionField WHERE module =:module AND fieldName LIKE :fieldName ORDER BY position")
    List<OptionField>  getOptionListByFieldName(String module, String fieldName);

    /**
     * Existing rows that conflict on a key are replaced rather than kept.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOptions(ArrayList<OptionField> options);

    @Query("DELETE FROM OptionField")
    void clearFieldsOptions();

    @Query("DELETE FROM OptionField WHERE module =:module")
    void clearFieldsOptions(String module);
}
