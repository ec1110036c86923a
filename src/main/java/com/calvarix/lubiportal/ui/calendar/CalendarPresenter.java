/*
 * Contract for the calendar screen's single data request.
 */
package com.calvarix.lubiportal.ui.calendar;

import com.calvarix.lubiportal.ui.base.BasePresenter;
import com.calvarix.lubiportal.ui.calendar.models.CalendarItem;
import com.calvarix.lubiportal.ui.calendar.models.CalendarValue;
import com.calvarix.lubiportal.ui.calendar.models.CalendarView;

import java.util.ArrayList;

public interface CalendarPresenter<V extends CalendarView> extends BasePresenter<V> {

    /**
     * The fragment passes its own lists and reads them back afterwards, with an empty endDate for
     * single-day loads.
     */
    void getCalenderData(String startDate, String endDate, String module, ArrayList<CalendarValue> data, ArrayList<CalendarItem> itemsList);

}
