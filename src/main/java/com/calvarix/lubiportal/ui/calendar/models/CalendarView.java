/*
 * Defines the callbacks a calendar screen receives on success, including a loaded meeting list.
 */
package com.calvarix.lubiportal.ui.calendar.models;

import com.calvarix.lubiportal.ui.base.BaseView;

import java.util.ArrayList;

public interface CalendarView extends BaseView {

  void onCalendarSuccess();

  void onCalendarMeetingsSuccess(ArrayList<CalendarValue> meetingList);
}
