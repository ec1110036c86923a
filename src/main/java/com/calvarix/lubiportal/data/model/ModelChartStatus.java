package com.calvarix.lubiportal.data.model;

/**
 * One slice of a dashboard chart: a status and its record count, both kept as text.
 */
public class ModelChartStatus {

    private String status;
    private String count;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
