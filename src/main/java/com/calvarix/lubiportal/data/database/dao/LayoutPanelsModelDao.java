package com.calvarix.lubiportal.data.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.calvarix.lubiportal.data.database.models.layout.LayoutPanelsModel;

import java.util.List;

/**
 * With REPLACE, a panel whose key already exists replaces the stored row.
 */
@Dao
public interface LayoutPanelsModelDao {
    /**
     * Insert a single layout panel model
     *
     * @param layoutPanelsModelList layoutPanelsModel
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertLayoutPanels(LayoutPanelsModel layoutPanelsModelList);

    /**
     * A null module or view matches no rows, so nothing is deleted.
     */
    @Query("DELETE FROM LayoutPanelsModel WHERE panelModule =:module AND viewDef =:viewDef")
    void clearLayoutPanel(String module, String viewDef);


    /**
     * Get layout panel models based on view and module name
     *
     * @return List<LayoutPanelsModel>
     */
    @Query("SELECT * FROM LayoutPanelsModel WHERE viewDef =:viewDef AND panelModule =:module ORDER BY panelIndex")
    List<LayoutPanelsModel> getLayoutPanelDataModelList(String viewDef, String module);

    @Query("SELECT panelName FROM LayoutPanelsModel WHERE viewDef =:viewDef AND panelModule =:module ORDER BY panelIndex")
    List<String> getLayoutPanelList(String viewDef, String module);

    /**
     * This is filtered by panel name only. If several modules share a panel name, just one of
     * their labels is returned.
     */
    @Query("SELECT panelLabel FROM LayoutPanelsModel WHERE panelName =:panelName")
    String getPanelLabel(String panelName);

    /**
     * delete all layout panel models
     */
    @Query("DELETE FROM LayoutPanelsModel")
    void clearLayoutPanel();


}
