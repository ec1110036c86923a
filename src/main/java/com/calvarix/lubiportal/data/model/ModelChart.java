/*
 * Holds one chart's module key and the list of its status slices. The list starts empty, and the
 * setter replaces it with the list it is given.
 */
package com.calvarix.lubiportal.data.model;

import java.util.ArrayList;

/**
 * One dashboard chart: the module key from chart_details and its status counts.
 */
public class ModelChart {

    private String moduleName;
    /**
     * Starts empty rather than null, so a chart whose status list is never set can be looped over
     * without a check.
     */
    private ArrayList<ModelChartStatus> chartStatusAl = new ArrayList<>();

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public ArrayList<ModelChartStatus> getChartStatusAl() {
        return chartStatusAl;
    }

    public void setChartStatusAl(ArrayList<ModelChartStatus> chartStatusAl) {
        this.chartStatusAl = chartStatusAl;
    }
}
