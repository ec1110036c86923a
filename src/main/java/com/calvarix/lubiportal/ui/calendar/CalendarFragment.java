/*
 * Shows a calendar screen with a Today tab that lists the current day's calls and meetings, and a
 * Month tab that has a three-page month pager and an event list. Every load goes through the
 * presenter, which is given calendarData and calendarItems and whose results onCalendarSuccess
 * reads back from them. Meetings are requested first, and onCalendarMeetingsSuccess chains a Calls
 * request. calendarAl holds three consecutive months (previous, shown, next), and when the pager
 * settles on an outer page, setViewPager re-centres it on that month and reloads. init must run
 * initView before any list, adapter or month is touched.
 */
package com.calvarix.lubiportal.ui.calendar;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.ui.base.BaseFragment;
import com.calvarix.lubiportal.ui.calendar.adapter.CalendarAdapter;
import com.calvarix.lubiportal.ui.calendar.adapter.CalendarPagerAdapter;
import com.calvarix.lubiportal.ui.calendar.models.CalendarItem;
import com.calvarix.lubiportal.ui.calendar.models.CalendarValue;
import com.calvarix.lubiportal.ui.calendar.models.CalendarView;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.DateTimeUtils.DateTimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class CalendarFragment extends BaseFragment<CalendarPresenterImpl> implements CalendarView {
    /**
     * Static, so every instance shares it; it is cleared whenever the month page changes or the
     * previous or next button is used.
     */
    public static boolean isOnItemClick = false;
    public static String SELECTED_CALENDAR_DATE = "calendar_date";
    /**
     * Static day picked in the month grid, or null; while it is non-null, onCalendarSuccess keeps
     * the existing pager and only re-indexes this item's events.
     */
    public static CalendarItem selectedDateItem;
    /**
     * The month the screen is built around; initView sets it to now and a date pick replaces it.
     */
    public GregorianCalendar month;
    @BindView(R.id.calenderRootView)
    FrameLayout calenderRootView;
    private CalendarViewHolder mViewHolder;
    private boolean isMonthTabSelected = false;
    private AppCompatActivity mActivity;
    private CalendarAdapter mAdapter;
    private ArrayList<CalendarValue> calendarData;
    private ArrayList<CalendarItem> calendarItems;
    /**
     * Backs pager pages 0, 1 and 2; index 1 is the displayed month, and every month range is
     * computed from it.
     */
    private ArrayList<Calendar> calendarAl;
    private CalendarPagerAdapter pagerAdapter;
    /**
     * init sets startDate to today once; methods that load a month use local variables of the same
     * names, so these fields keep today and the empty string and feed the chained Calls request.
     */
    private String startDate, endDate = "", mUserId = "";
    /**
     * Last position reported by onPageSelected; it starts at 1, the middle page.
     */
    private int selectedPage = 1;
    private Modules modules;

    /**
     * Stores the module as a Serializable argument under "module", which init reads back.
     */
    public static CalendarFragment getInstance(Modules module) {
        Bundle args = new Bundle();
        args.putSerializable("module", module);
        CalendarFragment fragment = new CalendarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_calender;
    }

    /**
     * Wires the screen once the layout is bound: helpers and lists first, then the three starting
     * months, an initial load of today's entries, and the pager and tab listeners.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setPresenter(new CalendarPresenterImpl());
        mActivity = (AppCompatActivity) getActivity();
        mViewHolder = new CalendarViewHolder(calenderRootView);
        // initView creates the lists, month and adapter that every later line here uses, so it has
        // to stay before them.
        initView();
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("module")) {
            modules = (Modules) bundle.getSerializable("module");
        }
        isMonthTabSelected = false;
        // With endDate still empty, this first request covers only today, which matches the Today
        // tab that starts selected.
        startDate = AppUtils.getTodaysDate("yyyy-MM-dd");
        setCalendarTitle(month);
        // Index 1 must be the current month, because month ranges and pager position 1 read from
        // it.
        calendarAl.add(getPreviousMonth(month));
        calendarAl.add(month);
        calendarAl.add(getNextMonth(month));
        showProgressDialog(getLocalizer().getString("lbl_loading"));
        getPresenter().getCalenderData(startDate, endDate, "Meetings", calendarData, calendarItems);
        mViewHolder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectedPage = position;
                // Pages are indexes into calendarAl, so the title follows the page's month; a
                // selected-day label from another month is cleared.
                setCalendarTitle(calendarAl.get(selectedPage));
                mViewHolder.tvSelectedDate.setText("");
                mViewHolder.tvSelectedDate.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Re-centring runs only once a swipe has settled; setViewPager ignores the middle
                // page.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    isOnItemClick = false;
                    setViewPager(selectedPage);
                }
            }
        });
        // The tabs are added before their listener is attached, so selecting Today here does not
        // call onTabChange; the load above covers it.
        mViewHolder.tabLayout.addTab(mViewHolder.tabLayout.newTab().setText(getLocalizer().getString("lbl_today").toUpperCase()), true);
        mViewHolder.tabLayout.addTab(mViewHolder.tabLayout.newTab().setText(getLocalizer().getString("lbl_month").toUpperCase()), false);
        populateTodayTabView(month);
        mViewHolder.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is Today, the first tab added; any other position is Month.
                if (tab.getPosition() == 0) {
                    onTabChange(false);
                } else {
                    onTabChange(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Opens a month and year spinner dialog seeded from the title text, and on Done rebuilds the
     * three months around the chosen date.
     */
    public void showDatePicker() {
        final DatePickerDialog datePickerDialog;
        String title = mViewHolder.calendarTitle.getText().toString();
        // Uses the default locale and the same pattern that setCalendarTitle writes; the title has
        // no day, so a successful parse lands on the first of that month, and a failed parse
        // leaves the calendar at now.
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy");
        Date date = null;
        try {
            date = sdf.parse(title);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTimeInMillis(date.getTime());
        }
        // The listener is null because the positive button below gets its own handler.
        datePickerDialog = new DatePickerDialog(mActivity, android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                null, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "Done",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            // DatePicker months are zero-based, hence the +1; for example month
                            // index 1 and day 5 give "-2-5", which SimpleDateFormat still reads
                            // against yyyy-MM-dd.
                            String sSelectedDate = datePickerDialog.getDatePicker().getYear()
                                    + "-" + (datePickerDialog.getDatePicker().getMonth() + 1)
                                    + "-" + datePickerDialog.getDatePicker().getDayOfMonth();
                            Date selectedDate = dateFormat.parse(sSelectedDate);
                            // calendarAl and month are replaced even when the month stays the
                            // same; only the reload below depends on a change.
                            calendarAl = new ArrayList<>();
                            month = new GregorianCalendar();
                            month.setTime(selectedDate);
                            // Captured before setCalendarTitle overwrites it, so the check below
                            // can tell whether the month or year changed.
                            String previousCalTitle = mViewHolder.calendarTitle.getText().toString();
                            setCalendarTitle(month);
                            calendarAl.add(getPreviousMonth(month));
                            calendarAl.add(month);
                            calendarAl.add(getNextMonth(month));
                            // For April the range runs from year-4-01 to year-4-30: MONTH is 3, so
                            // it adds 1, and getActualMaximum(DATE) gives the month's length; the
                            // month is not zero-padded.
                            String startDate = calendarAl.get(1).get(Calendar.YEAR) + "-" + (calendarAl.get(1).get(Calendar.MONTH) + 1) + "-01";
                            String endDate = calendarAl.get(1).get(Calendar.YEAR) + "-" + (calendarAl.get(1).get(Calendar.MONTH) + 1) + "-" + calendarAl.get(1).getActualMaximum(Calendar.DATE);
                            // Picking another day in the same month skips the reload; a new month
                            // clears the picked day so that onCalendarSuccess rebuilds the pager.
                            if (!previousCalTitle.equals(DateFormat.format("MMMM yyyy", month))) {
                                selectedDateItem = null;
                                getPresenter().getCalenderData(startDate, endDate, "Meetings", calendarData, calendarItems);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        datePickerDialog.setOnCancelListener(dialog -> datePickerDialog.dismiss());
        // Hides the calendar widget so the Holo theme shows only its spinners.
        datePickerDialog.getDatePicker().setCalendarViewShown(false);
        datePickerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        datePickerDialog.show();
    }

    /**
     * Fills the Today header: tvTodayDate gets the day of month followed by "MMMM yyyy", and
     * tvTodayDay gets the full weekday name from "EEEE".
     */
    private void populateTodayTabView(Calendar monthCalendar) {
        Calendar calendar = (Calendar) monthCalendar.clone();
        String date = DateFormat.format("MMMM yyyy", calendar).toString();
        String month = DateFormat.format("EEEE", calendar).toString();
        mViewHolder.tvTodayDate.setText(calendar.get(Calendar.DAY_OF_MONTH) + " " + date);
        mViewHolder.tvTodayDay.setText(month);
    }

    /**
     * The old entries are cleared and the adapter is notified first, so stale rows disappear while
     * the new request runs.
     */
    private void onTabChange(boolean isMonthTab) {
        showProgressDialog(getLocalizer().getString("lbl_loading"));
        if (!calendarData.isEmpty()) {
            calendarData.clear();
        }
        if (!calendarItems.isEmpty()) {
            calendarItems.clear();
        }
        mAdapter.notifyDataSetChanged();
        // The Month tab loads from the first to the last day of calendarAl index 1; the Today tab
        // loads only today.
        if (isMonthTab) {
            isOnItemClick = false;
            String startDate = calendarAl.get(1).get(Calendar.YEAR) + "-" + (calendarAl.get(1).get(Calendar.MONTH) + 1) + "-01";
            String endDate = calendarAl.get(1).get(Calendar.YEAR) + "-" + (calendarAl.get(1).get(Calendar.MONTH) + 1) + "-" + calendarAl.get(1).getActualMaximum(Calendar.DATE);
            isMonthTabSelected = true;
            mViewHolder.monthCalenderView.setVisibility(View.VISIBLE);
            mViewHolder.selectedDateLayoutContainer.setVisibility(View.VISIBLE);
            mViewHolder.calenderView.setVisibility(View.GONE);
            mViewHolder.calendarStatusView.setVisibility(View.GONE);
            getPresenter().getCalenderData(startDate, endDate, "Meetings", calendarData, calendarItems);
        } else {
            isMonthTabSelected = false;
            mViewHolder.monthCalenderView.setVisibility(View.GONE);
            mViewHolder.selectedDateLayoutContainer.setVisibility(View.GONE);
            mViewHolder.calenderView.setVisibility(View.VISIBLE);
            mViewHolder.calendarStatusView.setVisibility(View.VISIBLE);
            setTodaysCallsAndMeetings();
        }
        // Reset after either branch, so a day picked earlier does not carry over into the other
        // tab.
        selectedDateItem = null;
    }

    /**
     * An empty end date asks for today only, as in init; the results come back through the
     * Meetings-then-Calls chain.
     */
    public void setTodaysCallsAndMeetings() {
        String todaysDate = AppUtils.getTodaysDate("yyyy-MM-dd");
        getPresenter().getCalenderData(todaysDate, "", "Meetings", calendarData, calendarItems);
    }

    /**
     * The lists made here are never reassigned afterwards; the presenter, the adapters and the
     * getters all work on these same instances.
     */
    private void initView() {
        calendarData = new ArrayList<CalendarValue>();
        calendarItems = new ArrayList<CalendarItem>();
        calendarAl = new ArrayList<Calendar>();
        month = (GregorianCalendar) GregorianCalendar.getInstance();
        mViewHolder.noDataFoundView.setupNotFoundView(R.drawable.ic_search, getLocalizer().getString("no_activities_found"));
        mAdapter = new CalendarAdapter(calendarData, mActivity, "");

        // An offset of 0 means the app bar is fully expanded, and on the Month tab that hides the
        // selected-day label; once collapsed, the label shows the picked day as "day / month /
        // year", unless no day is picked or its day is 0.
        mViewHolder.appBarLayout.addOnOffsetChangedListener((AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>) (appBarLayout, verticalOffset) -> {
            if (verticalOffset == 0) {
                if (mViewHolder.tabLayout.getSelectedTabPosition() == 1) {
                    mViewHolder.tvSelectedDate.setVisibility(View.GONE);
                }
            } else {
                if (selectedDateItem != null) {
                    if (selectedDateItem.getDay() != 0) {
                        mViewHolder.tvSelectedDate.setText(selectedDateItem.getDay() + " / " + selectedDateItem.getMonth() + " / " + selectedDateItem.getYear());
                        mViewHolder.tvSelectedDate.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        AppUtils.changeImageColor(mViewHolder.ivPrevious, R.color.colorPrimary);
        AppUtils.changeImageColor(mViewHolder.ivNext, R.color.colorPrimary);
        mViewHolder.tvCallStatus.setText(getDataBaseHandler().getModuleLabel("Calls"));
        mViewHolder.tvMeetingStatus.setText(getDataBaseHandler().getModuleLabel("Meetings"));
        mViewHolder.tvActiveStatus.setText(getLocalizer().getString("lbl_status_active"));
        mViewHolder.tvInActiveStatus.setText(getLocalizer().getString("lbl_status_upcoming"));
        mViewHolder.tvCompletedStatus.setText(getLocalizer().getString("lbl_status_completed"));
        // Each indicator appears only if its module is among the portal's accessible modules; the
        // list is fetched again for every check.
        for (int i = 0; i < getDataBaseHandler().getPortalAccessibleModules().size(); i++) {
            if (getDataBaseHandler().getPortalAccessibleModules().get(i).getModuleName().equals("Calls")) {
                mViewHolder.callIndicator.setVisibility(View.VISIBLE);
            }
            if (getDataBaseHandler().getPortalAccessibleModules().get(i).getModuleName().equals("Meetings")) {
                mViewHolder.meetingIndicator.setVisibility(View.VISIBLE);
            }
        }

    }

    private void setCalendarTitle(Calendar c) {
        mViewHolder.calendarTitle.setText(DateFormat.format("MMMM yyyy", c));
    }

    /**
     * Returns a copy one month later and leaves the argument unchanged; in the last month of a
     * year it jumps to day 1 of the first month of the next year.
     */
    private Calendar getNextMonth(Calendar c) {
        Calendar cal = (Calendar) c.clone();
        if (c.get(Calendar.MONTH) == c.getActualMaximum(Calendar.MONTH)) {
            cal.set((c.get(Calendar.YEAR) + 1), c.getActualMinimum(Calendar.MONTH), 1);
        } else {
            // add() clamps the day, so e.g. Jan 31 moves to the end of February
            cal.add(Calendar.MONTH, 1);
        }
        return cal;
    }

    /**
     * Records, for the picked day, the positions in calendarData of its calls and its meetings;
     * both index lists are reset to null and stay null when that module has no match.
     */
    private void setUpIndexes(CalendarItem clickedItem) {
        if (clickedItem == null) return;
        clickedItem.callsMapIndex = clickedItem.meetingMapIndex = null;
        for (int i = 0; i < calendarData.size(); i++) {
            CalendarValue item = calendarData.get(i);
            // Entries without a start date cannot be matched to a day, so they are skipped.
            if (item.getDateStart() == null || item.getDateStart().isEmpty()) continue;
            String date = DateTimeUtils.toDisplayDate(item.getDateStart(), AppUtils.getFormat());
            // This is a prefix match: the start converted to the app display format must begin
            // with the item's date string, so any time part after the date is ignored.
            if (date.startsWith(clickedItem.getDate())) {
                // Modules other than Calls and Meetings match neither case and are not indexed.
                switch (item.getModule()) {
                    case "Calls":
                        if (clickedItem.callsMapIndex == null) clickedItem.callsMapIndex = new ArrayList<>();
                        clickedItem.callsMapIndex.add(i);
                        break;
                    case "Meetings":
                        if (clickedItem.meetingMapIndex == null) clickedItem.meetingMapIndex = new ArrayList<>();
                        clickedItem.meetingMapIndex.add(i);
                        break;
                }
            }
        }
    }

    /**
     * Mirror of getNextMonth: in the first month of a year it moves to day 1 of the last month of
     * the previous year.
     */
    private Calendar getPreviousMonth(Calendar c) {
        Calendar cal = (Calendar) c.clone();
        if (c.get(Calendar.MONTH) == c.getActualMinimum(Calendar.MONTH)) {
            cal.set((c.get(Calendar.YEAR) - 1), c.getActualMaximum(Calendar.MONTH), 1);
        } else {
            // add() clamps the day, so e.g. Mar 31 moves to the end of February
            cal.add(Calendar.MONTH, -1);
        }
        return cal;
    }

    /**
     * On an outer page, that page's month becomes index 1 with its neighbours on either side, the
     * picked day is dropped, and that month is reloaded; position 1 needs nothing.
     */
    private void setViewPager(int pos) {
        Calendar calendar = calendarAl.get(pos);
        if (pos == 0) {
            selectedDateItem = null;
            showProgressDialog(getLocalizer().getString("lbl_loading"));
            // calendar was read before any slot changed, so the order of these three sets does not
            // change the result.
            calendarAl.set(2, getNextMonth(calendar));
            calendarAl.set(1, calendar);
            calendarAl.set(0, getPreviousMonth(calendar));
            String startDate = calendarAl.get(1).get(Calendar.YEAR) + "-" + (calendarAl.get(1).get(Calendar.MONTH) + 1) + "-01";
            String endDate = calendarAl.get(1).get(Calendar.YEAR) + "-" + (calendarAl.get(1).get(Calendar.MONTH) + 1) + "-" + calendarAl.get(1).getActualMaximum(Calendar.DATE);
            getPresenter().getCalenderData(startDate, endDate, "Meetings", calendarData, calendarItems);
        } else if (pos == 2) {
            selectedDateItem = null;
            showProgressDialog(getLocalizer().getString("lbl_loading"));
            calendarAl.set(0, getPreviousMonth(calendar));
            calendarAl.set(1, calendar);
            calendarAl.set(2, getNextMonth(calendar));
            String startDate = calendarAl.get(1).get(Calendar.YEAR) + "-" + (calendarAl.get(1).get(Calendar.MONTH) + 1) + "-01";
            String endDate = calendarAl.get(1).get(Calendar.YEAR) + "-" + (calendarAl.get(1).get(Calendar.MONTH) + 1) + "-" + calendarAl.get(1).getActualMaximum(Calendar.DATE);
            getPresenter().getCalenderData(startDate, endDate, "Meetings", calendarData, calendarItems);
        }
    }

    /**
     * On an outer page there is no further page to move to, so the button re-centres on that
     * page's month; from the middle page it scrolls one page, and the idle scroll state then
     * re-centres.
     */
    @OnClick(R.id.previous)
    void goBack() {
        isOnItemClick = false;
        if (mViewHolder.viewPager.getCurrentItem() == 0 || mViewHolder.viewPager.getCurrentItem() == 2) {
            setViewPager(mViewHolder.viewPager.getCurrentItem());
        } else
            mViewHolder.viewPager.setCurrentItem(mViewHolder.viewPager.getCurrentItem() - 1, true);
    }

    /**
     * Same as goBack, but one page forward.
     */
    @OnClick(R.id.next)
    void goForward() {
        isOnItemClick = false;
        if (mViewHolder.viewPager.getCurrentItem() == 0 || mViewHolder.viewPager.getCurrentItem() == 2) {
            setViewPager(mViewHolder.viewPager.getCurrentItem());
        } else
            mViewHolder.viewPager.setCurrentItem(mViewHolder.viewPager.getCurrentItem() + 1, true);
    }

    @OnClick(R.id.calendar_title)
    void showDatePickerDialog() {
        showDatePicker();
    }

    @Override
    public void showNoDataLayout() {
        mViewHolder.noDataFoundView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoDataLayout() {
        mViewHolder.noDataFoundView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        getToolbarUtils().setupCalenderToolBar();
    }

    /**
     * Runs after a load completes. On the Month tab it re-indexes the picked day and, when no day
     * is picked, rebuilds the pager on calendarAl and returns to the middle page without
     * animation. Both tabs then show calendarData in a one-column list in "month" or "today" mode,
     * or the no-data view when it is empty.
     */
    @Override
    public void onCalendarSuccess() {
        hideProgressDialog();
        if (isMonthTabSelected) {
            setUpIndexes(selectedDateItem);
            if(selectedDateItem ==null) {
                pagerAdapter = new CalendarPagerAdapter(calendarAl, mActivity, calendarData, this, calendarItems);
                mViewHolder.viewPager.setAdapter(pagerAdapter);
                mViewHolder.viewPager.setCurrentItem(1, false);
            }
            if (!calendarData.isEmpty()) {
                hideNoDataLayout();
                GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 1);
                mViewHolder.rvCalender.setLayoutManager(layoutManager);
                mAdapter = new CalendarAdapter(calendarData, mActivity, "month");
                mViewHolder.rvCalender.setAdapter(mAdapter);
            } else {
                showNoDataLayout();
            }
        } else {
            if (calendarData.isEmpty()) {
                mViewHolder.monthCalenderView.setVisibility(View.GONE);
                mViewHolder.selectedDateLayoutContainer.setVisibility(View.GONE);
                mViewHolder.calenderView.setVisibility(View.VISIBLE);
                mViewHolder.calendarStatusView.setVisibility(View.VISIBLE);
                showNoDataLayout();
            } else {
                hideNoDataLayout();
                mViewHolder.monthCalenderView.setVisibility(View.GONE);
                mViewHolder.selectedDateLayoutContainer.setVisibility(View.GONE);
                mViewHolder.calenderView.setVisibility(View.VISIBLE);
                mViewHolder.calendarStatusView.setVisibility(View.VISIBLE);
                GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 1);
                mViewHolder.rvCalender.setLayoutManager(layoutManager);
                mAdapter = new CalendarAdapter(calendarData, mActivity, "today");
                mViewHolder.rvCalender.setAdapter(mAdapter);
            }
        }
    }

    /**
     * First step of the chain: the Meetings result list is passed back for a Calls request, which
     * uses the startDate and endDate fields set in init.
     */
    @Override
    public void onCalendarMeetingsSuccess(ArrayList<CalendarValue> data) {
        getPresenter().getCalenderData(startDate, endDate, "Calls", data, calendarItems);
    }


    @Override
    public void onNotificationClick(View view) {
    }

    /**
     * Returns the live list, not a copy, so callers see and can change what later loads use.
     */
    public ArrayList<CalendarValue> getCalendarData() {
        return calendarData;
    }

    public ArrayList<CalendarItem> getCalendarItems() {
        return calendarItems;
    }
}
