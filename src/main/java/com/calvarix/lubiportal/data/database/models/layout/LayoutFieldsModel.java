/*
 * Describes one field placed in a layout, stored as a Room row and filled from JSON by Gson. Its
 * place is given by panelNumber, rowNumber and fieldSequence. The moduleName, panelName and
 * viewDef strings record the module, panel and view it was stored under. Flags such as required
 * and readonly, and the options, are kept as raw strings.
 */
package com.calvarix.lubiportal.data.database.models.layout;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Entity
public class LayoutFieldsModel implements Serializable {

    /**
     * An id of 0, which the constructor leaves, makes Room generate a new key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("label")
    private String label;

    @Expose
    @SerializedName("label_value")
    private String labelValue;

    @Expose
    @SerializedName("required")
    private String required;

    /**
     * Held as one string, not a list, so any list of choices inside it has to be parsed by whoever
     * reads it.
     */
    @Expose
    @SerializedName("options")
    private String options;

    @Expose
    @SerializedName("helptip")
    private String helptip;

    @Expose
    @SerializedName("readonly")
    private String readonly;


    /**
     * Boxed Integer rather than int, so a position missing from the JSON stays null instead of 0,
     * and unboxing that null into an int throws NullPointerException.
     */
    @Expose
    @SerializedName("field_sequence")
    private Integer fieldSequence;

    @Expose
    @SerializedName("row_number")
    private Integer rowNumber;

    @Expose
    @SerializedName("panel_number")
    private Integer panelNumber;

    @SerializedName("moduleName")
    public String moduleName;

    @SerializedName("panelName")
    private String panelName;

    @SerializedName("viewDef")
    private String viewDef;


    /**
     * Only moduleName and panelName get empty text; every other reference field starts null and id
     * starts at 0.
     */
    public LayoutFieldsModel(){
        moduleName ="";
        panelName = "";
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabelValue() {
        return labelValue;
    }

    public void setLabelValue(String labelValue) {
        this.labelValue = labelValue;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRequired() {
        return required;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getHelptip() {
        return helptip;
    }

    public void setHelptip(String helptip) {
        this.helptip = helptip;
    }

    public String getReadonly() {
        return readonly;
    }

    public void setReadonly(String readonly) {
        this.readonly = readonly;
    }


    public Integer getFieldSequence() {
        return fieldSequence;
    }

    public void setFieldSequence(Integer fieldSequence) {
        this.fieldSequence = fieldSequence;
    }

    public Integer getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(Integer rowNumber) {
        this.rowNumber = rowNumber;
    }

    public Integer getPanelNumber() {
        return panelNumber;
    }

    public void setPanelNumber(Integer panelNumber) {
        this.panelNumber = panelNumber;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getPanelName() {
        return panelName;
    }

    public void setPanelName(String panelName) {
        this.panelName = panelName;
    }

    public String getViewDef() {
        return viewDef;
    }

    public void setViewDef(String viewDef) {
        this.viewDef = viewDef;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
