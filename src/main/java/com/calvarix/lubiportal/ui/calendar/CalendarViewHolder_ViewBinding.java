/*
 * Binds CalendarViewHolder's fields to views found in a layout root and clears them again on
 * unbind. The constructor looks up each id as a required view of the expected type and stores it
 * on the target holder. Each field name string is the text used in the error if the lookup fails.
 * unbind works once: it drops the stored target and sets every view field to null, so the holder
 * no longer references the layout.
 */
package com.calvarix.lubiportal.ui.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.NoDataFoundView;

public class CalendarViewHolder_ViewBinding implements Unbinder {
  private CalendarViewHolder target;

  /**
   * Utils.findRequiredViewAsType throws IllegalStateException when an id is absent from source and
   * fails when the found view is not of the given class, so construction either sets all fields or
   * stops at the first bad one.
   */
  public CalendarViewHolder_ViewBinding(CalendarViewHolder target, View source) {
    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.id_appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.calendar_tab_ly, "field 'tabLayout'", TabLayout.class);
    target.monthCalenderView = Utils.findRequiredViewAsType(source, R.id.month_calendar_view_, "field 'monthCalenderView'", LinearLayout.class);
    target.ivPrevious = Utils.findRequiredViewAsType(source, R.id.previous, "field 'ivPrevious'", ImageView.class);
    target.calendarTitle = Utils.findRequiredViewAsType(source, R.id.calendar_title, "field 'calendarTitle'", TextView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.next, "field 'ivNext'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.callIndicator = Utils.findRequiredViewAsType(source, R.id.call_indicator, "field 'callIndicator'", LinearLayout.class);
    target.meetingIndicator = Utils.findRequiredViewAsType(source, R.id.meeting_indicator, "field 'meetingIndicator'", LinearLayout.class);
    target.tvCallStatus = Utils.findRequiredViewAsType(source, R.id.month_view_status_calls_tv, "field 'tvCallStatus'", TextView.class);
    target.tvMeetingStatus = Utils.findRequiredViewAsType(source, R.id.month_view_status_meeting_tv, "field 'tvMeetingStatus'", TextView.class);
    target.noDataFoundView = Utils.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataFoundView'", NoDataFoundView.class);
    target.calendarStatusView = Utils.findRequiredViewAsType(source, R.id.calendar_today_status_view, "field 'calendarStatusView'", LinearLayout.class);
    target.tvCompletedStatus = Utils.findRequiredViewAsType(source, R.id.today_view_status_completed_tv, "field 'tvCompletedStatus'", TextView.class);
    target.tvActiveStatus = Utils.findRequiredViewAsType(source, R.id.today_view_status_active_tv, "field 'tvActiveStatus'", TextView.class);
    target.tvInActiveStatus = Utils.findRequiredViewAsType(source, R.id.today_view_status_inactive_tv, "field 'tvInActiveStatus'", TextView.class);
    target.calenderView = Utils.findRequiredViewAsType(source, R.id.calender_today_date_cv, "field 'calenderView'", CardView.class);
    target.tvTodayDate = Utils.findRequiredViewAsType(source, R.id.calender_today_date_tv, "field 'tvTodayDate'", TextView.class);
    target.tvTodayDay = Utils.findRequiredViewAsType(source, R.id.calender_today_day_tv, "field 'tvTodayDay'", TextView.class);
    target.rvCalender = Utils.findRequiredViewAsType(source, R.id.calender_rv, "field 'rvCalender'", RecyclerView.class);
    target.tvSelectedDate = Utils.findRequiredViewAsType(source, R.id.selected_date, "field 'tvSelectedDate'", TextView.class);
    target.selectedDateLayoutContainer = Utils.findRequiredViewAsType(source, R.id.selected_date_layout, "field 'selectedDateLayoutContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CalendarViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared; the local copy is used for
    // the rest of the method.
    this.target = null;

    target.appBarLayout = null;
    target.tabLayout = null;
    target.monthCalenderView = null;
    target.ivPrevious = null;
    target.calendarTitle = null;
    target.ivNext = null;
    target.viewPager = null;
    target.callIndicator = null;
    target.meetingIndicator = null;
    target.tvCallStatus = null;
    target.tvMeetingStatus = null;
    target.noDataFoundView = null;
    target.calendarStatusView = null;
    target.tvCompletedStatus = null;
    target.tvActiveStatus = null;
    target.tvInActiveStatus = null;
    target.calenderView = null;
    target.tvTodayDate = null;
    target.tvTodayDay = null;
    target.rvCalender = null;
    target.tvSelectedDate = null;
    target.selectedDateLayoutContainer = null;
  }
}
