package com.calvarix.lubiportal.data.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.calvarix.lubiportal.data.database.models.layout.LayoutPanelsModel;

import java.util.List;

/**
 * With IGNORE, a panel whose key already exists is dropped, and the stored row stays unchanged.
 */
@Dao
public interface LayoutPanelsModelDao {
    /**
     * Insert a single layout panel model
     *
     * @param layoutPanelsModelList layoutPanelsModel
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertLayoutPanels(LayoutPanelsModel layoutPanelsModelList);

    /**
     * A null module or record id matches no rows, so nothing is deleted.
     */
    @Query("DELETE  FROM LayoutPanelsModel WHERE moduleName =:moduleName AND recordId=:recordId")
    void clearLayoutPanel(String moduleName, String recordId);


    /**
     * Get layout panel models based on module name and record id
     *
     * @return List<LayoutPanelsModel>
     */
    @Query("SELECT * FROM LayoutPanelsModel WHERE moduleName =:moduleName AND recordId=:recordId  GROUP BY panelName")
    List<LayoutPanelsModel> getLayoutPanelDataModelList(String moduleName, String recordId);

    @Query("SELECT * FROM LayoutPanelsModel WHERE moduleName =:moduleName AND recordId=:recordId  GROUP BY panelSequence")
    List<String> getLayoutPanelList(String moduleName, String recordId);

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
