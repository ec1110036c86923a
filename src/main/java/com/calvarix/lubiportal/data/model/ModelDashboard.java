/*
 * Groups the dashboard's data into four lists: name/value counters, recent and scheduled records,
 * and chart entries. Each list starts empty, so getters return a non-null list until a setter
 * stores null. Getters hand back the stored list itself and setters keep the reference they are
 * given, so edits through either side change the dashboard's data.
 */
package com.calvarix.lubiportal.data.model;

import com.calvarix.lubiportal.data.model.globalsearch.ModelSearchModules;

import java.util.ArrayList;

/**
 * Dashboard data model
 */
public class ModelDashboard {

    /**
     * Starts as an empty list, so reading the counters before any set returns an empty list, not
     * null.
     */
    private ArrayList<ModelNameValue> counterBlocks = new ArrayList<>();//this is for Name and Value storing
    private ArrayList<ModelSearchModules> recentBlocks = new ArrayList<>();
    private ArrayList<ModelSearchModules> scheduledData = new ArrayList<>();
    private ArrayList<ModelChart> chartAl = new ArrayList<>();

    public ModelDashboard() {
    }

    //dashboard counterBlocks
    public ArrayList<ModelNameValue> getCounterBlocks() {
        return counterBlocks;
    }

    public void setCounterBlocks(ArrayList<ModelNameValue> counterBlocks) {
        this.counterBlocks = counterBlocks;
    }

    //dashboard recentBlocks
    public ArrayList<ModelSearchModules> getRecentBlocks() {
        return recentBlocks;
    }

    public void setRecentBlocks(ArrayList<ModelSearchModules> recentBlocks) {
        this.recentBlocks = recentBlocks;
    }

    //dashboard chartAl
    public ArrayList<ModelChart> getChartAl() {
        return chartAl;
    }

    public void setChartAl(ArrayList<ModelChart> chartAl) {
        this.chartAl = chartAl;
    }

    //dashboard schedule
    public ArrayList<ModelSearchModules> getScheduledData() {
        return scheduledData;
    }

    public void setScheduledData(ArrayList<ModelSearchModules> scheduledData) {
        this.scheduledData = scheduledData;
    }
}
