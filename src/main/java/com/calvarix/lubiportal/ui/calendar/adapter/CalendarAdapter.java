/*
 * Shows a list of calendar calls and meetings in a RecyclerView, one row per CalendarValue, and
 * opens the record's detail screen when a row is tapped. The type string picks the row layout once
 * for the adapter. With "today", each row also gets a timeline marker chosen by comparing the
 * entry's start and end with the current time. The list passed in is held by reference, so the
 * caller changes it and then notifies the adapter.
 */
package com.calvarix.lubiportal.ui.calendar.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.vipulasri.timelineview.TimelineView;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.database.DataBaseHandler;
import com.calvarix.lubiportal.data.preference.UserPreference;
import com.calvarix.lubiportal.ui.calendar.models.CalendarValue;
import com.calvarix.lubiportal.ui.recordDetail.DetailsActivity;
import com.calvarix.lubiportal.utility.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarAdapter extends RecyclerView.Adapter {


    ArrayList<CalendarValue> calendarAl;
    private Activity mActivity;
    private UserPreference preferences;
    private SimpleDateFormat sdf;
    private OnItemClickListener listener;
    /**
     * Either "today", which uses the timeline layout and status markers, or any other value, which
     * uses the plain meeting/call layout with no timeline.
     */
    private String type;


    public CalendarAdapter(ArrayList<CalendarValue> sugarCRMCalendarArrayList, Activity activity, String type) {
        this.calendarAl = sugarCRMCalendarArrayList;
        this.mActivity = activity;
        this.type = type;
    }

    //called when this RecyclerView instance needs more.
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Every row in one adapter gets the same layout, chosen by type, even though both branches
        // build a CalViewHolder.
        if (type.equals("today")) {
            View view = mActivity.getLayoutInflater().inflate(R.layout.calendar_timeline_item_layout, parent, false);
            viewHolder = new CalViewHolder(view);
        } else {
            View view = mActivity.getLayoutInflater().inflate(R.layout.calendar_meeting_call_item_layout, parent, false);
            viewHolder = new CalViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The CalendarValue is fetched before the holder type check and is captured by the click
        // listener below, so each row opens the record it currently shows.
        final CalendarValue calValue = calendarAl.get(position);
        if (holder instanceof CalViewHolder) {
            CalViewHolder viewHolder = (CalViewHolder) holder;
            // Stays empty for modules other than "Calls" and "Meetings". The timeline code then
            // works from an end string built from empty input.
            String endTime = "";
            if (calValue.getModule().equals("Calls")) {
                viewHolder.circularImageView.setImageResource(R.drawable.mockup_ic_round_calender_call);
                endTime = calValue.getDateEnd();
            } else if (calValue.getModule().equals("Meetings")) {
                viewHolder.circularImageView
                        .setImageResource(R.drawable.mockup_ic_round_meeting);
                endTime = calValue.getDateEnd();
            }
            AppUtils.changeImageColor(viewHolder.ivArrow, mActivity.getColor(R.color.colorPrimary));
            viewHolder.circularImageView.setColorFilter(mActivity.getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
            viewHolder.titleTv.setText(calValue.getName());
            viewHolder.dateTv.setText(AppUtils.getDate(calValue.getDateStart()) + " " + AppUtils.getTime(calValue.getDateEnd()));

            // The timeline view is only looked up for this type, so outside it the field is null
            // and must not be touched.
            if (type.equals("today")) {
                viewHolder.timelineView.setStartLineColor(mActivity.getColor(R.color.colorPrimary), 0);
                viewHolder.timelineView.setEndLineColor(mActivity.getColor(R.color.colorPrimary), 0);

                try {
                    String startDateStr = AppUtils.getDate(calValue.getDateStart()) + " " + AppUtils.getTime(calValue.getDateStart());
                    String endDateStr = AppUtils.getDate(endTime) + " " + AppUtils.getTime(endTime);
                    // The pattern uses a 12-hour clock with an AM/PM marker, so the strings from
                    // AppUtils.getDate and getTime must match "dd-MM-yyyy" and "hh:mm a".
                    // Otherwise parse throws.
                    sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
                    Date start_date = sdf.parse(startDateStr);
                    Calendar cal = Calendar.getInstance();
                    Date now = new Date(cal.getTimeInMillis());
                    Log.v("CM-India Now-Adapter", sdf.format(now));

                    // The end is treated as missing only when both its formatted date and time
                    // come out blank.
                    if (!endDateStr.trim().isEmpty()) {
                        Date end_date = sdf.parse(endDateStr);
                        Log.v("CM-India Now-Adapter", sdf.format(now) + ", End date:" + sdf.format(end_date));
                        // Finished when the end is before now, upcoming when now is before the
                        // start, and running otherwise. For example, with a start of 10:00 AM, an
                        // end of 11:00 AM and now 10:30 AM, neither test holds, so the active
                        // marker is shown.
                        if (end_date.before(now)) {
                            viewHolder.timelineView.setMarker(ContextCompat.getDrawable(mActivity, R.drawable.ic_status_completed));
                        } else if (now.before(start_date)) {
                            viewHolder.timelineView.setMarker(ContextCompat.getDrawable(mActivity, R.drawable.ic_status_in_active));
                        } else {
                            viewHolder.timelineView.setMarker(ContextCompat.getDrawable(mActivity, R.drawable.ic_status_active));
                        }
                    } else {
                        // With no end, only the start decides: a past start counts as completed,
                        // anything else as upcoming.
                        if (start_date.before(now)) {
                            viewHolder.timelineView.setMarker(ContextCompat.getDrawable(mActivity, R.drawable.ic_status_completed));
                        } else {
                            viewHolder.timelineView.setMarker(ContextCompat.getDrawable(mActivity, R.drawable.ic_status_in_active));
                        }
                    }
                } catch (ParseException e) {
                    // On a parse failure no marker is set in this bind, so the holder keeps
                    // whatever marker it had before.
                    e.printStackTrace();
                }
            }

            // The listener is replaced on every bind because holders are recycled across
            // positions.
            viewHolder.rootView.setOnClickListener(view -> goToDetailActivity(calValue));
        }
    }

    @Override
    public int getItemCount() {
        return calendarAl.size();
    }


    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }


    /**
     * Go To Detail Activity
     */
    public void goToDetailActivity(CalendarValue calendarVal) {
        // DetailsActivity receives three extras: the module's actions looked up by module name in
        // a new DataBaseHandler, a flag saying the open did not come from a related-record list,
        // and the record id.
        Intent intent = new Intent(mActivity, DetailsActivity.class);

        intent.putExtra("module", new DataBaseHandler(mActivity).getModulesActions(calendarVal.getModule()));
        intent.putExtra("isFromRelatedRecordList", false);
        intent.putExtra("record_id", calendarVal.getId());
        mActivity.startActivity(intent);
    }

    //ViewHolder class used to see all short info in a single view
    class CalViewHolder extends RecyclerView.ViewHolder {

        //Declare the views
        CircleImageView circularImageView;
        TextView titleTv;
        TextView dateTv;
        LinearLayout rootView;
        ImageView ivArrow;
        ImageView offlineIndicator;
        TimelineView timelineView;

        CalViewHolder(View itemView) {
            super(itemView);
            circularImageView = (CircleImageView) itemView.findViewById(R.id.calendar_meeting_item_title_iv);
            offlineIndicator = (ImageView) itemView.findViewById(R.id.offline_indicator);
            titleTv = (TextView) itemView.findViewById(R.id.calendar_meeting_item_title_tv);
            dateTv = (TextView) itemView.findViewById(R.id.calendar_meeting_item_date_tv);
            rootView = (LinearLayout) itemView.findViewById(R.id.main_view);
            ivArrow = itemView.findViewById(R.id.calendar_meeting_item_iv);
            // The same check as onCreateViewHolder, because only the timeline layout contains this
            // view.
            if (type.equals("today"))
                timelineView = (TimelineView) itemView.findViewById(R.id.calendar_timeline);
        }
    }
}
