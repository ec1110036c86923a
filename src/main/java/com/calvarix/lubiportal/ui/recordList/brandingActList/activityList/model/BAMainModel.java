/*
 * Holds the contact id and a nested list of BAModel rows, which Gson maps from the contact_id and
 * name_value_list JSON keys.
 */
package com.calvarix.lubiportal.ui.recordList.brandingActList.activityList.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BAMainModel {

    @SerializedName("contact_id")
    @Expose
    private String contactId;

    @SerializedName("name_value_list")

    @Expose
    private List<List<BAModel>> nameValueList = null;

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public List<List<BAModel>> getNameValueList() {
        return nameValueList;
    }

    public void setNameValueList(List<List<BAModel>> nameValueList) {
        this.nameValueList = nameValueList;
    }
}
