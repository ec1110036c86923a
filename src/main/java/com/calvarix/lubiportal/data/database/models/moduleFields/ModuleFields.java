/*
 * Describes one field of a module, as a Room entity that is also filled by Gson from JSON whose
 * keys are the @SerializedName values. Every flag here is kept as a String, including required and
 * massUpdate, so callers compare text rather than test booleans. The accessor pair on each private
 * field is what lets Room read and write that column, because Room cannot reach private fields
 * directly. Rows take an id generated by Room when the stored id is 0.
 */
package com.calvarix.lubiportal.data.database.models.moduleFields;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

/**
 * With no tableName given, Room names the table after the class.
 */
@Entity
public class ModuleFields {

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private String type;

    @SerializedName("label")
    private String label;

    /**
     * A string, not a boolean, so checks on it must compare against the text the server sends.
     */
    @SerializedName("required")
    private String required;

    @SerializedName("defaultValue")
    private String defaultValue;

    @SerializedName("module")
    private String module;

    /**
     * Read from the JSON key "len"; a primitive int, so a missing key leaves it at 0.
     */
    @SerializedName("len")
    private int length;

    @SerializedName("relatedModule")
    private String relatedModule;

    @SerializedName("idName")
    private String idName;

    @SerializedName("massUpdate")
    private String massUpdate;

    @SerializedName("relationship")
    private String relationship;

    @SerializedName("linkFieldModule")
    private String linkFieldModule;

    @SerializedName("dbConcatFields")
    private String dbConcatFields;

    /**
     * With autoGenerate, Room treats an id of 0 as unset and assigns a new value on insert, so
     * objects parsed without an "id" each get a fresh row; a nonzero id from JSON is stored as
     * given.
     */
    @PrimaryKey(autoGenerate = true)
    @SerializedName("id")
    private int id;

    @SerializedName("source")
    private String source;

    @SerializedName("combinedFieldsOf")
    private String combinedFieldsOf;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getRequired() {
        return required;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getRelatedModule() {
        return relatedModule;
    }

    public void setRelatedModule(String relatedModule) {
        this.relatedModule = relatedModule;
    }

    public String getIdName() {
        return idName;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public String getMassUpdate() {
        return massUpdate;
    }

    public void setMassUpdate(String massUpdate) {
        this.massUpdate = massUpdate;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getLinkFieldModule() {
        return linkFieldModule;
    }

    public void setLinkFieldModule(String linkFieldModule) {
        this.linkFieldModule = linkFieldModule;
    }

    public String getCombinedFieldsOf() {
        return combinedFieldsOf;
    }

    public void setCombinedFieldsOf(String combinedFieldsOf) {
        this.combinedFieldsOf = combinedFieldsOf;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDbConcatFields() {
        return dbConcatFields;
    }

    public void setDbConcatFields(String dbConcatFields) {
        this.dbConcatFields = dbConcatFields;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Returns 0 when the JSON carried no "len" value.
     */
    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
