/*
 * Renders the cells of one month grid, marking each day with its call and meeting counts, graying
 * out days outside the displayed month and highlighting today and the selected day. Every call to
 * getView first resets the recycled cell to a neutral look, then layers formatting on top. The
 * same CalendarItem is stored as the view's tag, which the pager's click listener reads back. The
 * static CalendarFragment.isOnItemClick flag ties this adapter to the pager: while it is false,
 * the first render of today marks it selected and asks the fragment's presenter to load that day's
 * data.
 */
package com.calvarix.lubiportal.ui.calendar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.ui.calendar.CalendarFragment;
import com.calvarix.lubiportal.ui.calendar.CalendarPresenterImpl;
import com.calvarix.lubiportal.ui.calendar.models.CalendarItem;

import java.util.ArrayList;

public class CalendarItemAdapter extends BaseAdapter{
    private Context mContext;
    /**
     * A 1-based month number, as computed by the pager, compared with each item's 1-based month.
     */
    private int currentMonth = 0;
    private CalendarFragment calendarFragment;

    private ArrayList<CalendarItem> datesAl;

    /**
     * The dates list is the pager's own cell list, so selection flags changed there show up here
     * on the next notifyDataSetChanged.
     */
    CalendarItemAdapter(Context context, ArrayList<CalendarItem> dates,
                               int curMonth , CalendarFragment calendarFragment
    ) {
        currentMonth = curMonth;
        datesAl = dates;
        this.calendarFragment = calendarFragment;
        mContext = context;
    }


    @Override
    public int getCount() {
        return datesAl.size();
    }

    @Override
    public Object getItem(int position) {
        return datesAl.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0. The grid's click listener does not use the id.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled cell keeps the text colors, flags and visibility from the day it last showed,
        // which is why everything is reset just below.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.calendar_item, parent, false);
        }

        TextView textView = (TextView) view.findViewById(R.id.date);
        CalendarItem date = datesAl.get(position);
        View callCountContainer = view.findViewById(R.id.calendar_item_count_container);
        ImageView ivCall = (ImageView) view.findViewById(R.id.calendar_item_calls_iv);
        ImageView ivMeeting = (ImageView) view.findViewById(R.id.calendar_item_meeting_iv);
        TextView tvCallEvent = (TextView) view.findViewById(R.id.call_event_tv);
        TextView tvMeetingEvent = (TextView) view.findViewById(R.id.meeting_event_tv);

        // These resets must run before the branches, because the branches only switch formatting
        // on and never off.
        callCountContainer.setVisibility(View.INVISIBLE);
        tvCallEvent.setText("");
        tvMeetingEvent.setText("");
        ivCall.setVisibility(View.GONE);
        ivMeeting.setVisibility(View.GONE);
        // The bold flag is cleared with a bitwise AND and later added with OR, so other paint
        // flags on the text are kept.
        textView.setPaintFlags(textView.getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);
        // The alpha byte is zero, so the cell shows no visible background.
        view.setBackgroundColor(Color.parseColor("#00D0D0D0"));
        tvCallEvent.setTextColor(ContextCompat.getColor(mContext, R.color.darkGray));
        tvMeetingEvent.setTextColor(ContextCompat.getColor(mContext, R.color.darkGray));

        // Cells outside the month still show their counts, but in light gray and not clickable.
        if (date.getMonth() != currentMonth) {
            //Gray out the dates that don't belong to our current month of display.
            textView.setTextColor(Color.LTGRAY);
            textView.setClickable(false);

            //Also show that there is an event on a day in another month.
            if (date.callsCount > 0) {
                textView.setPaintFlags(textView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
                tvCallEvent.setText(date.callsCount + "");
                ivCall.setVisibility(View.VISIBLE);
                callCountContainer.setVisibility(View.VISIBLE);
            }
            if (date.meetingsCount > 0) {
                textView.setPaintFlags(textView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
                tvMeetingEvent.setText(date.meetingsCount + "");
                ivMeeting.setVisibility(View.VISIBLE);
                callCountContainer.setVisibility(View.VISIBLE);

            }
        } else {

            if (date.callsCount > 0) {
                textView.setPaintFlags(textView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
                tvCallEvent.setText(date.callsCount + "");
                ivCall.setVisibility(View.VISIBLE);
                callCountContainer.setVisibility(View.VISIBLE);
            }
            if (date.meetingsCount > 0) {
                textView.setPaintFlags(textView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
                tvMeetingEvent.setText(date.meetingsCount + "");
                ivMeeting.setVisibility(View.VISIBLE);
                callCountContainer.setVisibility(View.VISIBLE);
            }
            // Today is drawn bold in the primary color before the selected-state check, which may
            // override the color with white.
            if (date.isToday){
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                textView.setPaintFlags(textView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
                // The flag lets the automatic load for today run once until the pager's click
                // listener resets it. Tapping today sets the flag false so the load runs again;
                // tapping any other day sets it true, so this branch clears today's selection and
                // the tapped cell keeps the highlight.
                if (!CalendarFragment.isOnItemClick) {
                    CalendarFragment.isOnItemClick = true;
                    CalendarFragment.selectedDateItem = date;
                    ((CalendarPresenterImpl) calendarFragment.getPresenter()).getCalenderData(date.getDate(),"","Meetings"
                            ,calendarFragment.getCalendarData(),calendarFragment.getCalendarItems());
                    date.setSelected=true;
                }else {
                    date.setSelected=false;
                }
            }


            // A selected cell gets the gray rectangle and white text. Any other in-month cell goes
            // back to a transparent background with dark gray text.
            if (date.setSelected){

                view.setBackgroundResource(R.drawable.calender_gray_rect);

                textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvCallEvent.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvMeetingEvent.setTextColor(ContextCompat.getColor(mContext, R.color.white));

            }
            else {
                view.setBackgroundColor(Color.parseColor("#00D0D0D0"));
                //Clear any remaining formatting from other views.

                tvCallEvent.setTextColor(ContextCompat.getColor(mContext, R.color.darkGray));
                tvMeetingEvent.setTextColor(ContextCompat.getColor(mContext, R.color.darkGray));
                textView.setTextColor(Color.DKGRAY);
            }
        }

        //Set the text for our TextView
        textView.setText(date.getDay()+"");
        //Set the tag to later reference this date.
        view.setTag(date);
        return view;
    }
}
