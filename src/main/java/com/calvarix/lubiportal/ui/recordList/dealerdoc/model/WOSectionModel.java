/*
 * Pairs a header name with a list of WorkOrderModel entries to form one titled section; both stay
 * null until set.
 */
package com.calvarix.lubiportal.ui.recordList.dealerdoc.model;

import java.util.ArrayList;

public class WOSectionModel {

    private String headerName;

    private ArrayList<WorkOrderModel> modelArrayList;

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public ArrayList<WorkOrderModel> getModelArrayList() {
        return modelArrayList;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it show through
     * getModelArrayList.
     */
    public void setModelArrayList(ArrayList<WorkOrderModel> modelArrayList) {
        this.modelArrayList = modelArrayList;
    }
}
