package com.calvarix.lubiportal.data.database.models.moduleFields;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One option of a dropdown field of a module (a row of the OptionField table): name is the option
 * key sent to the server, value the text shown. position grows with each insert, so options read
 * back in the order the server listed them. qty is screen state only and is not stored.
 */
@Entity
public class OptionField {

    @PrimaryKey(autoGenerate = true)
    private int position;

    @ColumnInfo(name = "optionKey")
    private String name;

    @ColumnInfo(name = "optionValue")
    private String value;

    @ColumnInfo(name = "fieldName")
    private String parentField;

    private String module;

    @Ignore
    private int qty;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getParentField() {
        return parentField;
    }

    public void setParentField(String parentField) {
        this.parentField = parentField;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }
}
