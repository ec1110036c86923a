package com.calvarix.lubiportal.data.model;

import java.util.ArrayList;

/**
 * One entry of an entry_list response: its module, the contact it belongs to and its fields.
 */
public class ModelEntryData {

    private String moduleName;
    private String contactId;
    private ArrayList<ModelNameValue> nameValueAl = new ArrayList<>();

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public ArrayList<ModelNameValue> getNameValueAl() {
        return nameValueAl;
    }

    public void setNameValueAl(ArrayList<ModelNameValue> nameValueAl) {
        this.nameValueAl = nameValueAl;
    }
}
