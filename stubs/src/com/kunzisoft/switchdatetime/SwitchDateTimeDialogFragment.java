/* Stand-in for kunzisoft SwitchDateTime's SwitchDateTimeDialogFragment (library not served here):
 * a plain androidx DialogFragment showing a date picker and a time picker under a title, with a
 * positive and a negative button. Both buttons hand the date and time shown in the pickers to the
 * listener. */
package com.kunzisoft.switchdatetime;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

public class SwitchDateTimeDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_POSITIVE = "positive";
    private static final String ARG_NEGATIVE = "negative";

    private OnButtonClickListener onButtonClickListener;
    private boolean highlightAMPMSelection;
    private boolean startAtCalendarView;

    private DatePicker datePicker;
    private TimePicker timePicker;

    public static SwitchDateTimeDialogFragment newInstance(String title, String positiveButton, String negativeButton) {
        SwitchDateTimeDialogFragment fragment = new SwitchDateTimeDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_POSITIVE, positiveButton);
        args.putString(ARG_NEGATIVE, negativeButton);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * Kept for the caller; this plain dialog always shows the time picker in the device's 12 or 24
     * hour format.
     */
    public void setHighlightAMPMSelection(boolean highlightAMPMSelection) {
        this.highlightAMPMSelection = highlightAMPMSelection;
    }

    /**
     * Puts the date picker first (above the time picker), which this dialog always does.
     */
    public void startAtCalendarView() {
        this.startAtCalendarView = true;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        Context context = requireContext();

        Calendar now = Calendar.getInstance();
        datePicker = new DatePicker(context);
        datePicker.init(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), null);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(android.text.format.DateFormat.is24HourFormat(context));
        timePicker.setHour(now.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(now.get(Calendar.MINUTE));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(datePicker);
        content.addView(timePicker);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(content);

        return new AlertDialog.Builder(context)
                .setTitle(args.getString(ARG_TITLE))
                .setView(scrollView)
                .setPositiveButton(args.getString(ARG_POSITIVE, "OK"), (dialog, which) -> {
                    if (onButtonClickListener != null)
                        onButtonClickListener.onPositiveButtonClick(getSelectedDate());
                })
                .setNegativeButton(args.getString(ARG_NEGATIVE, "Cancel"), (dialog, which) -> {
                    if (onButtonClickListener != null)
                        onButtonClickListener.onNegativeButtonClick(getSelectedDate());
                })
                .create();
    }

    /**
     * The date and time currently shown in the pickers, with seconds set to zero.
     */
    private Date getSelectedDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getHour(), timePicker.getMinute(), 0);
        return calendar.getTime();
    }

    /**
     * Receives the date and time when either button is pressed.
     */
    public interface OnButtonClickListener {
        void onPositiveButtonClick(Date date);

        void onNegativeButtonClick(Date date);
    }
}
