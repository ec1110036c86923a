package com.calvarix.lubiportal.ui.recordEdit.models;

/**
 * A relate field of the edit form (value is the related record's name, idValue its id), or a
 * parent field, which names its parent record by type (module), id and name.
 */
public class ModelRelate extends ModelEditData {

    private String idValue = "";
    private String parentType = "";
    private String parentId = "";
    private String parentName = "";

    public String getIdValue() {
        return idValue;
    }

    public void setIdValue(String idValue) {
        this.idValue = idValue;
    }

    public String getParentType() {
        return parentType;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }
}
