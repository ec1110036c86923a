/*
 * Caches one raw response string per module name, for Room storage and Gson mapping; the module
 * name is the primary key, so the table holds at most one row per module.
 */
package com.calvarix.lubiportal.data.database.models.moduleFields;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity
public class DynamicOptionsDataModel {
    /**
     * Room requires a non-null primary key, so a row must be given a module name before it is
     * saved.
     */
    @PrimaryKey
    @NonNull
    @SerializedName("module_name")
    public String moduleName;

    /**
     * Gson fills this from the JSON key "response".
     */
    @SerializedName("response")
    public String responseStr;

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getResponseStr() {
        return responseStr;
    }

    public void setResponseStr(String responseStr) {
        this.responseStr = responseStr;
    }
}
