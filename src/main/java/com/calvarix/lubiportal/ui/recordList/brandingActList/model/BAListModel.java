/*
 * Gson model that pairs one contact id with a list of NameValueList entries, read from and written
 * to the JSON keys contact_id and name_value_list. The plain setters return nothing, while the
 * with-methods return this, so a model can be built in one chained expression.
 */
package com.calvarix.lubiportal.ui.recordList.brandingActList.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class BAListModel {

    @SerializedName("contact_id")
    @Expose
    private String  contactId;

    @SerializedName("name_value_list")
    @Expose
    private List<NameValueList> nameValueList = new ArrayList<>();

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public BAListModel withContactId(String contactId) {
        this.contactId = contactId;
        return this;
    }

    public List<NameValueList> getNameValueList() {
        return nameValueList;
    }

    public void setNameValueList(List<NameValueList> nameValueList) {
        this.nameValueList = nameValueList;
    }

    public BAListModel withNameValueList(List<NameValueList> nameValueList) {
        this.nameValueList = nameValueList;
        return this;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("contactId", contactId).append("nameValueList", nameValueList).toString();
    }

}
