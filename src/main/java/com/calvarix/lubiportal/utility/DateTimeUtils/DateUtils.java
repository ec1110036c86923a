/*
 * Converts date and time strings for display and builds the starting and ending dates of common
 * reporting periods. Values in the server's style ("yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss") are read
 * as GMT and printed in the device's zone, while the period methods start from the local calendar
 * for now, shift it by months or years, fix the day, and print "yyyy-MM-dd". Calls share no state
 * except the public DATEPATTERN field and the suffix table, because formatters are created per
 * call. A parse failure prints a stack trace and yields an empty string, or "N/A" in
 * getFormattedDate.
 */
package com.calvarix.lubiportal.utility.DateTimeUtils;

import android.util.Log;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * Public and not final: getDate(String, long) both parses and prints with it, so assigning it
     * elsewhere changes that method's input and output format.
     */
    public static String DATEPATTERN = "dd-MM-yyyy";

    public static String setTime(int hour, int minute) {
        int pHour = hour;
        int pMinute = minute;
        SimpleDateFormat fmt = new SimpleDateFormat("hh:mm a");
        // The deprecated constructor's year, month and day arguments do not matter here, because
        // the pattern prints only hour, minute and the AM/PM marker; for example, 14 and 5 give
        // "02:05 PM".
        return fmt.format(new Date(0, 0, 0, pHour, pMinute));
    }

    public static String getDate() {
        // A null date string makes getDate format the current time
        return getDate(null, "dd-MM-yyyy");
    }

    public static String getDate(String dateString) {
        return getDate(dateString, "dd-MM-yyyy");
    }

    public static String getFullDate(String dateString) {
        return getDate(dateString, "dd-MM-yyyy hh:mm a");
    }


    /**
     * The input pattern is chosen from the length of the string, not from the pattern argument,
     * which controls only the output.
     */
    public static String getDate(String dateString, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        if (dateString == null) {
            return simpleDateFormat.format(new Date(System.currentTimeMillis()));
        }
        SimpleDateFormat sdf = null;
        int length = dateString.length();
        // A date-only value is exactly 10 characters, so anything longer is read as date plus
        // 24-hour time.
        if (length > 10) {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        } else {
            sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        }
        // Input is read as GMT, but simpleDateFormat uses the device zone, so the result is
        // shifted to local time; in a GMT+05:30 zone, 22:30:00 with the date pattern shows the
        // next day's date.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date1;
        String returedDate = "";
        try {
            date1 = sdf.parse(dateString);
            returedDate = simpleDateFormat.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return returedDate;
    }

    /**
     * Reads a full GMT server timestamp and returns its local 12-hour time of day, for example
     * "10:00:00" shown as "03:30 PM" in GMT+05:30.
     */
    public static String getTime(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat fmt = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        if (dateString == null) {
            // With no input, returns the local time one hour from now, since 1 * 60 * 60 * 1000 is
            // 3,600,000 ms.
            return fmt.format(new Date((System.currentTimeMillis() + 1 * 60 * 60 * 1000)));
        }
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date dateST = null;
        String returedTime = "";

        try {
            dateST = sdf.parse(dateString);
            long currentGMTMilliseconds = dateST.getTime();
            Date dt = new Date(currentGMTMilliseconds);
            returedTime = fmt.format(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return returedTime;
    }

    /**
     * Unlike getDate(String, String), this parses in the device zone with no GMT conversion, adds
     * the offset and prints in the same pattern; an offset of 86,400,000 ms moves a date forward
     * one day, and a negative offset moves it back.
     */
    public static String getDate(String dateString, long milliseconds) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATEPATTERN);
        if (dateString == null) {
            Date date = new Date();
            long time = date.getTime();
            long currentGMTMilliseconds = time + milliseconds;
            date.setTime(currentGMTMilliseconds);
            return simpleDateFormat.format(date);
        }
        Date date1;
        String returedDate = "";
        try {
            date1 = simpleDateFormat.parse(dateString);
            long time = date1.getTime();
            time += milliseconds;
            date1.setTime(time);
            returedDate = simpleDateFormat.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return returedDate;
    }

    /**
     * The input pattern uses a 12-hour clock with a marker and the device zone; adding 1,800,000
     * ms to "… 11:45 PM" returns "12:15 AM". With no input, the offset is applied on top of now
     * plus one hour.
     */
    public static String getTime(String dateString, long milliseconds) {
        String returedTime = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
        SimpleDateFormat fmt = new SimpleDateFormat("hh:mm a");
        if (dateString == null) {
            long currentGMTMilliseconds = System.currentTimeMillis() + (1 * 60 * 60 * 1000) + milliseconds;
            Date dt = new Date(currentGMTMilliseconds);
            return fmt.format(dt);
        }

        Date dateST = null;

        try {
            dateST = sdf.parse(dateString);
            long time = dateST.getTime();
            time += milliseconds;
            dateST.setTime(time);
            returedTime = fmt.format(new Date(dateST.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return returedTime;
    }

    public static String getMonth(int month) {
        // The month is 1-based, because getMonths is indexed from 0 for January; 1 gives January's
        // name in the default locale, and 0 throws ArrayIndexOutOfBoundsException.
        return new DateFormatSymbols().getMonths()[month - 1];
    }

    public static String getCurrentDate() {
        Date date = Calendar.getInstance().getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date.getTime());
    }

    /**
     * Only the day is reset; the current time of day remains in the Calendar but the pattern does
     * not print it.
     */
    public static String getFirstDateOfTheMonth() {

        Calendar calendar = Calendar.getInstance();

        //Set DAY_OF_MONTH to first
        calendar.set(Calendar.DAY_OF_MONTH,1);
        Date date = calendar.getTime();


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String month_end_date = sdf.format(date);
        Log.d("CM-DateUtils", "Month end date " + month_end_date);
        return month_end_date;
    }

    public static String getLastMonthStartDate() {

        Calendar calendar = Calendar.getInstance();

        // Move to the previous month, then to its first day
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH,1);

        Date date = calendar.getTime();


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String month_end_date = sdf.format(date);
        Log.d("CM-DateUtils", "Month end date " + month_end_date);
        return month_end_date;
    }

    public static String getLastMonthEndDate() {

        //Get calendar
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        //Set DAY_OF_MONTH to last
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date lastDayOfMonth = calendar.getTime();


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String month_end_date = sdf.format(lastDayOfMonth);
        Log.d("CM-DateUtils", "Month end date " + month_end_date);
        return month_end_date;
    }

    /**
     * Counts the current month as one of the period, so 3, 6 and 9 go back 2, 5 and 8 months. With
     * 1 it goes back one month, and any other value keeps the current month's first day.
     */
    public static String getPastMonthStartDate(int months) {

        Calendar calendar = Calendar.getInstance();

        switch (months) {

            case 1: calendar.add(Calendar.MONTH, -1);
                break;
            case 3: calendar.add(Calendar.MONTH, -2);
                break;
            case 6: calendar.add(Calendar.MONTH, -5);
                break;
            case 9: calendar.add(Calendar.MONTH, -8);
                break;
            default:
                break;
        }

        //Set DAY_OF_MONTH to first
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date lastDayOfMonth = calendar.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String month_end_date = sdf.format(lastDayOfMonth);
        Log.d("CM-DateUtils", "Month end date " + month_end_date);
        return month_end_date;
    }

    /**
     * Same result as getPastMonthStartDate(3): the first day of the month two months back.
     */
    public static String getLastThreeMonthStartDate() {

        //Get calendar
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -2);
        //Set DAY_OF_MONTH to first
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date lastDayOfMonth = calendar.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String month_end_date = sdf.format(lastDayOfMonth);
        Log.d("CM-DateUtils", "Month end date " + month_end_date);
        return month_end_date;
    }

    /**
     * Same result as getPastMonthStartDate(6).
     */
    public static String getLastSixMonthStartDate() {

        //Get calendar
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -5);
        //Set DAY_OF_MONTH to first
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date lastDayOfMonth = calendar.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String month_end_date = sdf.format(lastDayOfMonth);
        Log.d("CM-DateUtils", "Month end date " + month_end_date);
        return month_end_date;
    }

    /**
     * Same result as getPastMonthStartDate(9).
     */
    public static String getLastNineMonthStartDate() {

        //Get calendar
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -8);
        //Set DAY_OF_MONTH to first
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date lastDayOfMonth = calendar.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String month_end_date = sdf.format(lastDayOfMonth);
        Log.d("CM-DateUtils", "Month end date " + month_end_date);
        return month_end_date;
    }

    public static String getThisYearStartDate() {

        //Get calendar
        Calendar calendar = Calendar.getInstance();
        // Setting the month and then the day gives the first of January of the current year; the
        // year itself is not changed.
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        //Set DAY_OF_MONTH to first

        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date lastDayOfMonth = calendar.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String month_end_date = sdf.format(lastDayOfMonth);
        Log.d("CM-DateUtils", "Month end date " + month_end_date);
        return month_end_date;
    }

    public static String getLastYearStartDate() {

        //Get calendar
        Calendar calendar = Calendar.getInstance();
        // The year is decremented first, so the month and day that follow land on the first of
        // January of the previous year.
        calendar.add(Calendar.YEAR, -1);
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        //Set DAY_OF_MONTH to first
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date lastDayOfMonth = calendar.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String month_end_date = sdf.format(lastDayOfMonth);
        Log.d("CM-DateUtils", "Month end date " + month_end_date);
        return month_end_date;
    }

    public static String getLastYearEndDate() {

        //Get calendar
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        calendar.set(Calendar.MONTH, Calendar.DECEMBER);
        //Set DAY_OF_MONTH to last
        calendar.set(Calendar.DAY_OF_MONTH, 31);
        Date lastDayOfMonth = calendar.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String month_end_date = sdf.format(lastDayOfMonth);
        Log.d("CM-DateUtils", "Month end date " + month_end_date);
        return month_end_date;
    }

    /**
     * Indexed directly by day of month, 0 to 31; 11, 12 and 13 take "th", while 21, 22, 23 and 31
     * take "st", "nd", "rd" and "st".
     */
    private static String[] suffixes =
            //    0     1     2     3     4     5     6     7     8     9
            {
                    "th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th",
                    //    10    11    12    13    14    15    16    17    18    19
                    "th", "th", "th", "th", "th", "th", "th", "th", "th", "th",
                    //    20    21    22    23    24    25    26    27    28    29
                    "th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th",
                    //    30    31
                    "th", "st"
            };

    /**
     * Turns "yyyy-MM-dd" into a day with its ordinal suffix and the short month name, so day 22
     * becomes "22nd" followed by the month abbreviation. Any exception, including null input,
     * leaves "N/A".
     */
    public static String getFormattedDate(String date) {
        String date_formatted = "N/A";

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date_backend = sdf.parse(date);

            SimpleDateFormat month_date = new SimpleDateFormat("MMM");
            // The day is taken by formatting "dd" and parsing it, which always gives 1 to 31 and
            // stays inside the suffix table.
            int day = Integer.parseInt(new SimpleDateFormat("dd").format(date_backend));
            String month = month_date.format(date_backend).toString();
            String day_of_month = day + suffixes[day];

            date_formatted = day_of_month + " " + month;
        } catch (Exception e) {

        }

        return date_formatted;
    }

    /**
     * Gives the same text as getCurrentDate, but with the default locale passed explicitly.
     */
    public static String formatCurrentDate() {
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return formatter.format(date);
    }
}
