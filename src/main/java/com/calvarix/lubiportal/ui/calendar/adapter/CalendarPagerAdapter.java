/*
 * Pages months in a ViewPager, one page per Calendar in the list, each page a 6 by 7 GridView of
 * day cells backed by a CalendarItemAdapter. getCalendarItems builds the 42 cells for a month,
 * starting in the previous month and copying call and meeting counts from datesAl by matching date
 * strings. Tapping a cell clears the fragment's loaded data, animates the cell, records the
 * selection in CalendarFragment's static fields, re-renders the grid and asks the presenter to
 * load the tapped day. getCalendarItems must run before the page's CalendarItemAdapter is created,
 * because it sets the currentMonth that adapter receives.
 */
package com.calvarix.lubiportal.ui.calendar.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.ui.calendar.CalendarFragment;
import com.calvarix.lubiportal.ui.calendar.CalendarPresenterImpl;
import com.calvarix.lubiportal.ui.calendar.models.CalendarItem;
import com.calvarix.lubiportal.ui.calendar.models.CalendarValue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class CalendarPagerAdapter extends PagerAdapter
{
    private   CalendarFragment calendarFragment;
    private ArrayList<CalendarValue> valueList;
    private Activity activity;
    private ArrayList<CalendarItem> datesAl;

    /**
     * Each entry is the month shown on that page. getCalendarItems sets its day to 1, changing the
     * entry itself.
     */
    private ArrayList<Calendar> calendarsAl;
    /**
     * Overwritten by each page as it is created, so it refers to the most recent page's grid.
     */
    private GridView     gridview;
    /**
     * The 1-based month of the page built most recently, valid right after getCalendarItems
     * returns.
     */
    private int currentMonth=1;


    private LayoutInflater inflater;
    public CalendarPagerAdapter(ArrayList<Calendar> calendars, Activity activity, ArrayList<CalendarValue> valueList,
                                CalendarFragment calendarFragment, ArrayList<CalendarItem> datesAl) {

        calendarsAl = calendars;
        this.activity = activity;
        this.valueList = valueList;
        this.calendarFragment = calendarFragment;
        this.datesAl = datesAl;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // Create the page for the given position
    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        View view = inflater.inflate(R.layout.calendar_gridview_layout, collection, false);
        gridview = (GridView) view.findViewById(R.id.gridview);


        Calendar mCal = calendarsAl.get(position);
        ArrayList<CalendarItem> dates = getCalendarItems(mCal);
        // dates is the same list the click listener's setSelected changes, so the adapter sees the
        // new selection after notifyDataSetChanged.
        final CalendarItemAdapter adapter = new CalendarItemAdapter(activity,dates,currentMonth,calendarFragment);

        gridview.setAdapter(adapter);

        gridview.setOnItemClickListener((parent, view1, position2, id) -> {

            // The fragment's lists are emptied before the presenter refills them for the tapped
            // day, so data from the previous day is not mixed in.
            if (!calendarFragment.getCalendarData().isEmpty()){
                calendarFragment.getCalendarData().clear();
            }
            if (!calendarFragment.getCalendarItems().isEmpty())
            {
                calendarFragment.getCalendarItems().clear();
            }

            scaleView(view1);
            // The tag was set by CalendarItemAdapter.getView, so it is the exact CalendarItem
            // drawn in this cell.
            CalendarItem calendarItem = (CalendarItem) view1.getTag();
            //Show the selection to the user.
            CalendarFragment.selectedDateItem = calendarItem;
            // False only when today is tapped, which lets the item adapter's today branch run its
            // load and selection again.
            CalendarFragment.isOnItemClick = !calendarItem.isToday;

            // Marks only the tapped index as selected and clears every other cell on this page.
            setSelected(position2,dates);
            ((CalendarItemAdapter)adapter).notifyDataSetChanged();
            ((CalendarPresenterImpl) calendarFragment.getPresenter())
                    .getCalenderData(calendarItem.getDate(),"","Meetings"
                ,calendarFragment.getCalendarData(),calendarFragment.getCalendarItems());
        });
        // The view itself is returned as the page key, which isViewFromObject matches by identity
        // and destroyItem removes.
        collection.addView(view,0);

        return view;
    }

    @Override
    public int getCount() {
        return calendarsAl.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    //Shows the Calendar for Month provided.
    private ArrayList<CalendarItem> getCalendarItems( Calendar selectedCalendar) {
        ArrayList<CalendarItem> cells = new ArrayList<>();

        // Moving to day 1 first means the month changes in getMaxP cannot overflow, for example
        // from a 31st into a shorter month.
        selectedCalendar.set(Calendar.DAY_OF_MONTH, 1);
        Calendar calendar = (GregorianCalendar) selectedCalendar.clone();
        int firstDayOfTheMonth = selectedCalendar.get(Calendar.DAY_OF_WEEK);

        //Determining the cell offset
        if (firstDayOfTheMonth == 1) {
            firstDayOfTheMonth = firstDayOfTheMonth + 6;
        } else {
            firstDayOfTheMonth = firstDayOfTheMonth - 1;
        }
        // calendar is moved to the previous month here
        int maxPreviousDay = getMaxP(selectedCalendar,calendar) - (firstDayOfTheMonth - 1);
        calendar = (GregorianCalendar) calendar.clone();
        calendar.set(Calendar.DAY_OF_MONTH, maxPreviousDay);

        currentMonth = selectedCalendar.get(Calendar.MONTH) + 1;

        //Adding all the dates of the selected month.
        int maxCell = 6 * 7;//6 rows and 7 columns in Gridview
        // A fixed 42 cells always covers the leading days, the whole month and trailing days of
        // the next month.
        for (int i = 0; i < maxCell; i++) {

            CalendarItem date = new CalendarItem();
            date.day = calendar.get(Calendar.DAY_OF_MONTH);
            date.month = calendar.get(Calendar.MONTH) + 1;
            date.year = calendar.get(Calendar.YEAR);
            Calendar today = Calendar.getInstance();
            date.setSelected = false;
            // Today is compared field by field with 1-based months to match the item's month.
            boolean isToday = (date.day == today.get(Calendar.DAY_OF_MONTH) &&
                    date.month == today.get(Calendar.MONTH) + 1 &&
                    date.year == today.get(Calendar.YEAR));
            date.isToday = isToday;
            // The date is built unpadded and reparsed so that month 3 and day 5 come out as 03 and
            // 05. This gives the zero-padded yyyy-MM-dd form that datesAl entries are matched
            // against.
            SimpleDateFormat outFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String itemVal = date.getYear()+"-"+date.getMonth()+"-"+date.getDay();
            String format = "yyyy-M-d";
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            try {
                itemVal = outFormat.format(sdf.parse(itemVal));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            date.setDate(itemVal);
            // Counts are copied from any entry with the same date string. If several match, the
            // last one wins, and with no match the counts stay at their defaults.
            for (int j=0;j<datesAl.size();j++)
            {
                if (itemVal.equalsIgnoreCase(datesAl.get(j).getDate())){
                    CalendarItem item = datesAl.get(j);
                    date.callsCount = item.callsCount;
                    date.meetingsCount = item.meetingsCount;
                }
            }
            cells.add(date);
            // Adding a day rolls over month and year ends, so the trailing cells continue into the
            // next month.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        return cells;
    }

    private void setSelected(int position,ArrayList<CalendarItem> datesAl){
        for (int i=0;i<datesAl.size();i++){
            CalendarItem cellData = datesAl.get(i);
            cellData.setSelected = i == position;
        }
    }
    /**
     * The cell grows from nothing to full size about its center over 300 ms, and fillAfter keeps
     * the final full size.
     */
    private void scaleView(View v) {
        final Animation anim = new ScaleAnimation(
                0f, 1f, // Start and end values for the X axis scaling
                0f, 1f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        anim.setFillAfter(true); // Needed to keep the result of the animation
        anim.setDuration(300);
        v.startAnimation(anim);
    }

    private int getMaxP(Calendar autoSelectedDate, Calendar calendar) {
        int daysInPrevMonth;

        // January wraps to December of the previous year. Other months step back by one, and with
        // the day already at 1, the month's length is read without overflow.
        if (autoSelectedDate.get(Calendar.MONTH) == autoSelectedDate.getActualMinimum(Calendar.MONTH)) {
            calendar.set((autoSelectedDate.get(Calendar.YEAR) - 1), autoSelectedDate.getActualMaximum(Calendar.MONTH), 1);
            daysInPrevMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        } else {
            calendar.set(calendar.MONTH, (autoSelectedDate.get(calendar.MONTH) - 1));
            daysInPrevMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        return daysInPrevMonth;
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==(View)object;
    }
}
