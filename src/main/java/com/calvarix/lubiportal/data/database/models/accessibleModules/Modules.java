/*
 * Describes one module as a Room table row that Gson also fills from JSON, where @SerializedName
 * maps the id, module name, action block and singular and plural labels. The four flags,
 * moduleKey, index and isSelected have no JSON key name, so Gson matches them by their field
 * names, e.g. "isCreate". Room generates the id on insert while it is 0. All state is read and
 * written through plain accessors with no checks.
 */
package com.calvarix.lubiportal.data.database.models.accessibleModules;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Entity
public class Modules implements Serializable {


    /**
     * With autoGenerate, an id of 0 makes Room assign a new key on insert, while a nonzero id,
     * such as one read from the JSON "id", is stored as given.
     */
    @PrimaryKey(autoGenerate = true)
    @SerializedName("id")
    private int id;


    @SerializedName("module_name")
    private String moduleName;


    private boolean isCreate;


    private boolean isStatusChange;


    private boolean hasCreateOption; //To Indicate if create Option Exists for the user


    private boolean hasStatusChangeOption;


    private String moduleKey;


    @SerializedName("action")
    private Actions actions;

    /**
     * The JSON key is spelled "singluar", so the incoming key must have exactly that spelling for
     * Gson to fill this field.
     */
    @SerializedName("singluar")
    private String singluarName;

    @SerializedName("plural")

    private String pluralName;

    /**
     * Neither field has a JSON key; isSelected starts false and index starts at 0.
     */
    private boolean isSelected = false;
    private int index;

    public Modules() {
    }

    /**
     * Sets the name and the four flags only, so id stays 0 for Room to generate, and the actions,
     * moduleKey and labels stay null.
     */
    public Modules(String moduleName, boolean isCreate, boolean isStatusChange, boolean hasCreateOption, boolean hasStatusChangeOption) {
        this.isCreate = isCreate;
        this.isStatusChange = isStatusChange;
        this.hasCreateOption = hasCreateOption;
        this.hasStatusChangeOption = hasStatusChangeOption;
        this.moduleName = moduleName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleKey() {
        return moduleKey;
    }

    public void setModuleKey(String moduleKey) {
        this.moduleKey = moduleKey;
    }

    public Actions getActions() {
        return actions;
    }

    public void setActions(Actions actions) {
        this.actions = actions;
    }

    public String getSingluarName() {
        return singluarName;
    }

    public void setSingluarName(String singluarName) {
        this.singluarName = singluarName;
    }

    public String getPluralName() {
        return pluralName;
    }

    public void setPluralName(String pluralName) {
        this.pluralName = pluralName;
    }


    public boolean isCreate() {
        return isCreate;
    }

    public void setCreate(boolean create) {
        isCreate = create;
    }

    public boolean isStatusChange() {
        return isStatusChange;
    }

    public void setStatusChange(boolean statusChange) {
        isStatusChange = statusChange;
    }

    /**
     * Returns the flag set by the constructor's fourth argument, which is kept apart from
     * isCreate.
     */
    public boolean hasCreateOption() {
        return hasCreateOption;
    }

    public void setHasCreateOption(boolean hasCreateOption) {
        this.hasCreateOption = hasCreateOption;
    }

    public boolean hasStatusChangeOption() {
        return hasStatusChangeOption;
    }

    public void setHasStatusChangeOption(boolean hasStatusChangeOption) {
        this.hasStatusChangeOption = hasStatusChangeOption;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
