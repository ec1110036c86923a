package com.calvarix.lubiportal.data.model;

import java.io.Serializable;

/**
 * One field of a record: its key (the field name) and its value. Serializable because records
 * travel in intents inside ModuleRecordData.
 */
public class ModelNameValue implements Serializable {

    /** Both start empty: forms add a field only when its key and value are not empty. */
    private String key = "";
    private String value = "";

    public ModelNameValue() {
    }

    public ModelNameValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
