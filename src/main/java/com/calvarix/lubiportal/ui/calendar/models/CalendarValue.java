package com.calvarix.lubiportal.ui.calendar.models;

/**
 * One meeting or call from get_relationships: its module ("Meetings" or "Calls"), id, name, start
 * and end date, and the response's total count.
 */
public class CalendarValue {

    private String module;
    private int count;
    private String id;
    private String name;
    private String dateStart;
    private String dateEnd;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDateStart() {
        return dateStart;
    }

    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public void setDateEnd(String dateEnd) {
        this.dateEnd = dateEnd;
    }
}
