package com.calvarix.lubiportal.ui.recordEdit.models;

import com.calvarix.lubiportal.data.model.ModelNameValue;

import java.util.ArrayList;

/**
 * The options that a choice in one dropdown gives to a dependent field: the dependent field's
 * name and its options as key and label. Starts with no target field and no options.
 */
public class ModelDynamicOptions {

    private String targetField = "";
    private ArrayList<ModelNameValue> keyValues = new ArrayList<>();

    public String getTargetField() {
        return targetField;
    }

    public void setTargetField(String targetField) {
        this.targetField = targetField;
    }

    public ArrayList<ModelNameValue> getKeyValues() {
        return keyValues;
    }

    public void setKeyValues(ArrayList<ModelNameValue> keyValues) {
        this.keyValues = keyValues;
    }
}
