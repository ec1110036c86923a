/*
 * Gson fills each field from the JSON key named in its @SerializedName and there are no setters,
 * so values are only read after parsing. A key missing from a row leaves that field null.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeList.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One scheme row of the biz_scheme_list_data answer.
 */
public class SchemeModel {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Both dates are kept as the strings the server sent; nothing here parses or compares them.
     */
    @SerializedName("start_date")
    @Expose
    private String startDate;

    @SerializedName("end_date")
    @Expose
    private String endDate;

    /**
     * Holds the row's own status text as received; this class does not check it against the
     * requested tab.
     */
    @SerializedName("status")
    @Expose
    private String status;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStatus() {
        return status;
    }
}
