/*
 * Holds the calendar screen's views, which are bound from a layout root when the holder is
 * constructed. The views group into a header with tabs and month navigation, a pager with call and
 * meeting indicators, an empty-state view, a card for today's date and status counts, and a list
 * with the selected date. Fields stay null until binding, and package-private access lets other
 * classes in this package read them directly.
 */
package com.calvarix.lubiportal.ui.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.NoDataFoundView;

public class CalendarViewHolder {

    @BindView(R.id.id_appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.calendar_tab_ly)
    TabLayout tabLayout;
    @BindView(R.id.month_calendar_view_)
    LinearLayout monthCalenderView;

    @BindView(R.id.previous)
    ImageView ivPrevious;
    @BindView(R.id.calendar_title)
    TextView calendarTitle;
    @BindView(R.id.next)
    ImageView ivNext;

    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.call_indicator)
    LinearLayout callIndicator;
    @BindView(R.id.meeting_indicator)
    LinearLayout meetingIndicator;
    @BindView(R.id.month_view_status_calls_tv)
    TextView tvCallStatus;
    @BindView(R.id.month_view_status_meeting_tv)
    TextView tvMeetingStatus;

    @BindView(R.id.noDataView)
    NoDataFoundView noDataFoundView;


    @BindView(R.id.calendar_today_status_view)
    LinearLayout calendarStatusView;
    @BindView(R.id.today_view_status_completed_tv)
    TextView tvCompletedStatus;
    @BindView(R.id.today_view_status_active_tv)
    TextView tvActiveStatus;
    @BindView(R.id.today_view_status_inactive_tv)
    TextView tvInActiveStatus;

    @BindView(R.id.calender_today_date_cv)
    CardView calenderView;
    @BindView(R.id.calender_today_date_tv)
    TextView tvTodayDate;
    @BindView(R.id.calender_today_day_tv)
    TextView tvTodayDay;


    @BindView(R.id.calender_rv)
    RecyclerView rvCalender;
    @BindView(R.id.selected_date)
    TextView tvSelectedDate;
    @BindView(R.id.selected_date_layout)
    LinearLayout selectedDateLayoutContainer;


    /**
     * ButterKnife.bind assigns every annotated field, and fails if any required id is missing from
     * view, so the layout passed in must contain all of them.
     */
    CalendarViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
