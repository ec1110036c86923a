/*
 * Stores one layout panel as a Room row, holding the view and module it belongs to, its name and
 * label, and its index. Room generates the id on insert while it is 0. Each Gson key matches the
 * Java field name, so JSON written from an instance has the same shape that reads back into one.
 */
package com.calvarix.lubiportal.data.database.models.layout;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity
public class LayoutPanelsModel {

    @PrimaryKey(autoGenerate = true)
    @SerializedName("id")
    private int id;


    /**
     * viewDef and panelName use the same names as in LayoutFieldsModel, while the module is held
     * here as panelModule rather than moduleName.
     */
    @SerializedName("viewDef")
    private String viewDef;


    @SerializedName("panelName")
    private String panelName;


    @SerializedName("panelLabel")
    private String panelLabel;



    @SerializedName("panelModule")
    private String panelModule;



    /**
     * A primitive int, so a value missing from the JSON leaves 0, which cannot be told apart from
     * an explicit 0.
     */
    @SerializedName("panelIndex")
    private int panelIndex;

    /**
     * The only constructor, which Room and Gson use to create instances; every string starts null.
     */
    public LayoutPanelsModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getViewDef() {
        return viewDef;
    }

    public void setViewDef(String viewDef) {
        this.viewDef = viewDef;
    }

    public String getPanelName() {
        return panelName;
    }

    public void setPanelName(String panelName) {
        this.panelName = panelName;
    }

    public String getPanelLabel() {
        return panelLabel;
    }

    public void setPanelLabel(String panelLabel) {
        this.panelLabel = panelLabel;
    }

    public String getPanelModule() {
        return panelModule;
    }

    public void setPanelModule(String panelModule) {
        this.panelModule = panelModule;
    }

    public int getPanelIndex() {
        return panelIndex;
    }

    public void setPanelIndex(int panelIndex) {
        this.panelIndex = panelIndex;
    }
}
