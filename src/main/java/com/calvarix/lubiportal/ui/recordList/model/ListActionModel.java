package com.calvarix.lubiportal.ui.recordList.model;

/**
 * A key and the label shown for it: a row action of a list, or a labelled value in a list.
 */
public class ListActionModel {

    private String key;
    private String value;

    public ListActionModel() {
    }

    public ListActionModel(String key, String value) {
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
