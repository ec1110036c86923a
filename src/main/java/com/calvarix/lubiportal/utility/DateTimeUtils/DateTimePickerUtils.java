package com.calvarix.lubiportal.utility.DateTimeUtils;

import android.app.DatePickerDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.kunzisoft.switchdatetime.SwitchDateTimeDialogFragment;
import com.calvarix.lubiportal.resources.Localizer;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Static helpers that open a date or date-time picker and pass the chosen value to an
 * OnDateSelectListener.
 */
public class DateTimePickerUtils {

    public static void showDateTimePickerDialog(String dialogTitle,
                                                AppCompatActivity activity, final OnDateSelectListener listener) {
        showDateTimePickerDialog(dialogTitle, activity, listener, null, null, null);
    }

    /**
     * @param dialogTitle  Title of the Date Picker
     * @param activity     Activity instance on which we need to show the date time picker
     * @param listener     Call back method to get the selected date
     * @param defaultValue Date if already present (not applied by this dialog)
     * @param maximumDate  Upper limit for the selectable date (not applied by this dialog)
     * @param minimumDate  Lower limit for the selectable date (not applied by this dialog)
     */
    public static void showDateTimePickerDialog(String dialogTitle,
                                                AppCompatActivity activity, final OnDateSelectListener listener,
                                                Date defaultValue, Date maximumDate, Date minimumDate){
        // Button labels come from Localizer, so they follow the app's localized strings rather
        // than the dialog library's defaults.
        SwitchDateTimeDialogFragment switchDateTimeDialogFragment = SwitchDateTimeDialogFragment.newInstance(
                dialogTitle,
                Localizer.getInstance().getString("lbl_ok"),
                Localizer.getInstance().getString("lbl_cancel")
        );

        switchDateTimeDialogFragment.setOnButtonClickListener(new SwitchDateTimeDialogFragment.OnButtonClickListener() {
            @Override
            public void onPositiveButtonClick(Date date) {
                // A null listener is allowed; the selection is then dropped.
                if (listener != null)
                    listener.onDateSelect(date);
            }

            // Cancelling reports nothing to the listener.
            @Override
            public void onNegativeButtonClick(Date date) {
            }
        });
        // Set Highlight AM PM
        switchDateTimeDialogFragment.setHighlightAMPMSelection(true);
        switchDateTimeDialogFragment.startAtCalendarView();  // Open at date

        // Show
        switchDateTimeDialogFragment.show(activity.getSupportFragmentManager(), "dialog_time");


    }

    public static void showDatePicker(AppCompatActivity activity, final OnDateSelectListener listener,
                                      Date defaultValue, Date maximumDate, Date minimumDate) {
        // Initialize a new instance of calendar
        final Calendar calendar = Calendar.getInstance();
        // Variables to store date parameters
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based (January is 0), which is also what DatePickerDialog
        // expects, so no adjustment is needed.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Without a default value the picker starts on today.
        if (defaultValue != null) {
            Calendar cal = new GregorianCalendar();
            cal.setTime(defaultValue);
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH);
            day = cal.get(Calendar.DAY_OF_MONTH);
        }

        // Create an instance of date picker dialog for display
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                // Context
                activity,
                // Listener
                (view, year1, month1, dayOfMonth) -> {
                    // Update the calendar date, month, year with the date picked

                    calendar.set(Calendar.YEAR, year1);
                    // Only the date fields are replaced, so the returned Date keeps the time of
                    // day at which this method was called.
                    calendar.set(Calendar.MONTH, month1);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    // Pass the selected date to the listener
                    if (listener != null)
                        listener.onDateSelect(calendar.getTime());
                },
                // Date Default parameters
                year,
                month,
                day
        );

        datePickerDialog.show();
        // Checking and setting the maximum and minimum limit of date in the date picker dialog.
        if (maximumDate != null)
            datePickerDialog.getDatePicker().setMaxDate(maximumDate.getTime());
        if (minimumDate != null)
            datePickerDialog.getDatePicker().setMinDate(minimumDate.getTime());

    }

    /**
     * Called only after the positive button is pressed, never on cancel.
     */
    public interface OnDateSelectListener {
        void onDateSelect(Date selectedDate);
    }


}
