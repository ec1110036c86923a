/*
 * Stores and reads the per-field layout rows of each module's views, as a Room DAO interface whose
 * SQL runs only when a method is called. Writers first clear a module's view, or every row, and
 * then insert the new field list. Readers pick rows by module, view and sometimes panel or field
 * type, and return whole rows, only field names, or an open Cursor. Results are ordered by row
 * number and then field sequence, so a form can be laid out from top to bottom.
 */
package com.calvarix.lubiportal.data.database.dao;

import android.database.Cursor;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.calvarix.lubiportal.data.database.models.layout.LayoutFieldsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields of the stored layouts (table LayoutFieldsModel), one row per field of a module's view
 * and panel. Methods returning a Cursor leave it to the caller to close.
 */
@Dao
public interface LayoutFieldsModelDao {

    /**
     * A row whose primary key or unique constraint clashes with a stored one replaces it, so
     * inserting the same layout twice does not fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertLayoutFields(ArrayList<LayoutFieldsModel> layoutFieldsModels);

    @Query("DELETE FROM LayoutFieldsModel WHERE moduleName =:moduleName AND viewDef =:viewDef")
    void clearLayoutFields(String moduleName, String viewDef);

    @Query("DELETE FROM LayoutFieldsModel")
    void clearLayoutFields();

    /**
     * The casts sort numerically: with values "9" and "10", a plain text order puts "10" first,
     * while the cast puts "9" first. An empty fieldTypes list matches no rows.
     */
    @Query("SELECT * FROM LayoutFieldsModel WHERE moduleName =:moduleName AND viewDef =:viewDef AND type IN(:fieldTypes) ORDER BY CAST (rowNumber AS INTEGER),CAST (fieldSequence AS INTEGER)")
    List<LayoutFieldsModel> getLayoutFieldsModelForRelate(String moduleName, String viewDef, List<String> fieldTypes);

    @Query("SELECT * FROM LayoutFieldsModel WHERE moduleName =:moduleName AND viewDef =:viewDef AND type =:type  ORDER BY CAST (rowNumber AS INTEGER),CAST (fieldSequence AS INTEGER)")
    List<LayoutFieldsModel> getLayoutFieldsModelForRelateParent(String moduleName, String viewDef, String type);

    /**
     * Room binds the arguments by name, so the panel comes first in the call even though the query
     * tests it last.
     */
    @Query("SELECT * FROM LayoutFieldsModel WHERE moduleName =:moduleName AND viewDef =:viewDef AND panelName =:panelName ORDER BY rowNumber")
    Cursor getLayoutFieldsHashMap(String panelName, String viewDef, String moduleName);

    /**
     * A field counts as existing when the cursor's getCount() is above zero; the caller must close
     * the cursor.
     */
    @Query("SELECT * FROM LayoutFieldsModel WHERE moduleName =:moduleName AND name =:name AND viewDef =:viewDef ORDER BY fieldSequence")
    Cursor isLayoutFieldExists(String moduleName, String name, String viewDef);

    @Query("SELECT name FROM LayoutFieldsModel WHERE moduleName =:moduleName AND viewDef =:viewDef ORDER BY fieldSequence")
    List<String> getLayoutFields(String moduleName, String viewDef);

    @Query("SELECT name FROM LayoutFieldsModel WHERE moduleName =:moduleName ORDER BY fieldSequence")
    List<String> getAllLayoutFields(String moduleName);

    @Query("SELECT name FROM LayoutFieldsModel WHERE moduleName =:moduleName AND viewDef =:viewDef AND type ='currency' ORDER BY fieldSequence")
    List<String> getCurrencyTypeFields(String moduleName, String viewDef);

    @Query("SELECT name FROM LayoutFieldsModel WHERE viewDef ='listviewdefs' AND moduleName =:moduleName ORDER BY fieldSequence")
    List<String> getModuleListFields(String moduleName);

    @Query("SELECT * FROM LayoutFieldsModel WHERE viewDef =:viewDef AND moduleName =:moduleName AND panelName =:panelName ORDER BY fieldSequence")
    Cursor getLayoutFieldsModelAlInFieldSequence(String viewDef, String panelName, String moduleName);

    /**
     * name!='' drops rows whose name is empty, and a NULL name fails the test as well, so only
     * named fields are returned.
     */
    @Query("SELECT * FROM LayoutFieldsModel WHERE viewDef =:viewDef AND moduleName =:moduleName AND panelName =:panelName AND name!='' ORDER BY rowNumber, fieldSequence")
    Cursor getLayoutFieldsModelAlInIndexFieldSequence(String viewDef, String panelName, String moduleName);
}
