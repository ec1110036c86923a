package com.calvarix.lubiportal.ui.calendar.models;

import java.util.ArrayList;

/**
 * One day cell of the month grid: its date ("yyyy-MM-dd") and day/month/year parts (month is
 * 1-based), whether it is today or selected, how many calls and meetings fall on it, and the
 * positions of those entries in the loaded calendar list.
 */
public class CalendarItem {

    public int day;
    public int month;
    public int year;
    public boolean isToday;
    public boolean setSelected;
    public int callsCount;
    public int meetingsCount;
    public ArrayList<Integer> callsMapIndex;
    public ArrayList<Integer> meetingMapIndex;
    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }
}
