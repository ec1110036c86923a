package com.calvarix.lubiportal.utility.DateTimeUtils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Converts between server strings ("yyyy-MM-dd…") and display strings ("dd-MM-yyyy…"). Full server
 * date-times are written in GMT+00:00.
 */
public class DateTimeUtils {

    public static final String SERVER_ONLY_DATE_FORMAT = "yyyy-MM-dd";
    private static final String SERVER_FULL_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String DISPLAY_DATE_FORMAT = "dd-MM-yyyy hh:mm a";
    private static final String DISPLAY_ONLY_DATE_FORMAT = "dd-MM-yyyy";


    /**
     *
     * @param date - Date value
     * @param dateFormat - Pattern of the date value, e.g. dd - day, MM - month, yyyy - year,
     *                   hh - 12-hour format, HH - 24-hour format, mm - minutes
     * @param timeZone - Time zone used for parsing, or null for the default
     * @return Parsed date, or null if the value could not be parsed
     */
    public static Date stringToDate(String date, String dateFormat, String timeZone) {
        // SimpleDateFormat is not thread-safe, so each call builds its own instance.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.getDefault());
        if (timeZone != null) {
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
        }
        try {
            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them over. Any failure, including a null date, returns null.
            simpleDateFormat.setLenient(false);
            return simpleDateFormat.parse(date);
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    public static Date stringToDate(String date, String dateFormat) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.getDefault());
        try {
            simpleDateFormat.setLenient(false);
            return simpleDateFormat.parse(date);
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    public static String dateToString(Date date, String dateFormat) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.getDefault());
        try {
            // A null date makes format throw, so the result is an empty string.
            return simpleDateFormat.format(date);
        } catch (Exception e) {
            //ignore
        }

        return "";
    }

    public static String dateToString(Date date, String dateFormat, String timeZone) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.US);
        if (timeZone != null) {
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
        }
        try {
            return simpleDateFormat.format(date);
        } catch (Exception e) {
            //ignore
        }

        return "";
    }

    /**
     * A null or empty date is replaced with the current time in inputFormat, so the method formats
     * "now".
     */
    public static String formatDate(String date, String inputFormat, String displayFormat) {
        String tempDate = date;
        if (TextUtils.isEmpty(tempDate)) {
            tempDate = getCurrentDate(inputFormat);
        }
        return dateToString(stringToDate(tempDate, inputFormat), displayFormat);
    }

    public static String formatDate(String date, String inputFormat, String displayFormat, String timeZone) {
        String tempDate = date;
        // date must not be null here. Unlike the three-argument overload, this check calls
        // isEmpty() directly.
        if (tempDate.isEmpty()) {
            tempDate = getCurrentDate(inputFormat);
        }
        // Parsing uses the device zone; only the output uses timeZone.
        return dateToString(stringToDate(tempDate, inputFormat), displayFormat, timeZone);
    }

    /* ------------------------------- SERVER FORMAT -------------------------------------- */


    public static String toFullServerDate(Date date) {
        return dateToString(date, SERVER_FULL_DATE_FORMAT, "GMT+00:00");
    }

    public static String toFullServerDate(String date) {
        // Reads display format in the device zone and writes GMT+00:00. For example, 02:30 PM on a
        // device at +05:30 becomes 09:00:00 on the same day.
        return dateToString(stringToDate(date, DISPLAY_DATE_FORMAT), SERVER_FULL_DATE_FORMAT, "GMT+00:00");
    }

    public static String toOnlyServerDate(String date) {
        return formatDate(date, DISPLAY_ONLY_DATE_FORMAT, SERVER_ONLY_DATE_FORMAT);
    }

    public static String toOnlyServerDate(Date date) {
        // The day is taken in GMT+00:00. At +05:30, 01:00 local is 19:30 of the previous day in
        // GMT, so the previous day is returned.
        return dateToString(date, SERVER_ONLY_DATE_FORMAT, "GMT+00:00");
    }


    /* ------------------------------- DISPLAY FORMAT -------------------------------------- */


    public static String toDisplayDate(String dateValue, String format) {
        // Any non-null value, even an empty one, uses the full server pattern, so non-empty input
        // must be "yyyy-MM-dd HH:mm:ss" in GMT+00:00.
        String dateFormat = getServerDateFormat(dateValue);
        // For empty or null input, the current time is formatted and reparsed with the same
        // pattern and zone, so it comes back as the current moment.
        String timeZone = dateValue != null ? "GMT+00:00" : null;
        String date = !TextUtils.isEmpty(dateValue) ? dateValue : getCurrentDate(dateFormat, timeZone);
        return dateToString(stringToDate(date, dateFormat, timeZone), format);
    }

    public static String toDisplayOnlyDate(String dateValue) {
        if (TextUtils.isEmpty(dateValue)) {
            return getCurrentDate(DISPLAY_ONLY_DATE_FORMAT, null);
        } else {
            // Parsing and formatting both use the device zone, so the day shown is the day sent.
            return dateToString(stringToDate(dateValue, SERVER_ONLY_DATE_FORMAT), DISPLAY_ONLY_DATE_FORMAT);
        }
    }

    public static String toDisplayOnlyDate(Date dateValue) {
        return dateToString(dateValue, DISPLAY_ONLY_DATE_FORMAT);
    }

    @SuppressWarnings("unused")
    public static Date toNormalDate(String dateValue) {
        boolean hasDate = dateValue != null;
        String serverDateFormat = hasDate ? SERVER_FULL_DATE_FORMAT : "yyyy-MM-dd'T'HH:mm:ssZ";
        String timeZone = hasDate ? "GMT+00:00" : null;
        String date = !TextUtils.isEmpty(dateValue) ? dateValue : getCurrentDate(serverDateFormat, timeZone);
        return stringToDate(date, serverDateFormat, timeZone);
    }


    public static String toFullNormalDateTime(String dateValue) {
        return toDisplayDate(dateValue, DISPLAY_DATE_FORMAT);
    }

    public static String toFullNormalDateTime(Date dateValue) {
        return dateToString(dateValue, DISPLAY_DATE_FORMAT);
    }

    /**
     * @param dateFormatString Date format, Ex --> "dd-MM-yyyy"
     * @return Current date
     */
    public static String getCurrentDate(String dateFormatString) {
        return dateToString(new Date(), dateFormatString);
    }

    /**
     * @param dateFormatString Date format, Ex --> "dd-MM-yyyy"
     * @param timeZone         timeZone Ex --> "GMT", ""
     * @return Current date time based on timeZone
     */
    public static String getCurrentDate(String dateFormatString, String timeZone) {
        return dateToString(new Date(), dateFormatString, timeZone);
    }

    /**
     * @return Current Date time in the format of "dd-MM-yyyy hh:mm a"
     */
    public static String getCurrentDate() {
        return getCurrentDate(DISPLAY_DATE_FORMAT);
    }


    /**
     * Both empty is valid. End equal to or after start is valid. A parseable end with an
     * unparseable start is invalid. An unparseable end is valid.
     */
    @SuppressWarnings("unused")
    public static boolean isValidEndDate(String startDate, String endDate, boolean isDate) {

        if (TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
            return true;
        }

        boolean hasStartDate = startDate != null;
        // The ISO pattern applies only when startDate is null, and endDate is then parsed with
        // that same pattern.
        String serverDateFormat = hasStartDate ? SERVER_FULL_DATE_FORMAT : "yyyy-MM-dd'T'HH:mm:ssZ";
        boolean valid = true;

        Date start = stringToDate(startDate, isDate ? SERVER_ONLY_DATE_FORMAT : serverDateFormat);
        Date end = stringToDate(endDate, isDate ? SERVER_ONLY_DATE_FORMAT : serverDateFormat);

        if (start != null) {
            if (end != null) {
                if (!end.equals(start) && !end.after(start)) {
                    valid = false;
                }
            }
        } else {
            if (end != null) {
                valid = false;
            }
        }
        return valid;
    }

    /**
     * Only characters are checked, not ranges: "99-99" passes.
     */
    public static boolean isValidDate(String date) {
        if (TextUtils.isEmpty(date))
            return false;
        else if (date.contains("_")) {
            return false;
        }

        date = date.replace("-", "");
        date = date.replace(" ", "");
        date = date.replace(":", "");
        date = date.replace("T", "");
        date = date.replace("Z", "");

        // An empty remainder counts as digits only, so a string made only of separators, such as
        // "--", passes.
        return TextUtils.isDigitsOnly(date);
    }

    /**
     * @param date Date to use, or null for the current date; it is modified in place
     * @return Start date of the given date
     */
    public static String getGmtStartDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(SERVER_FULL_DATE_FORMAT, Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date mDate = date != null ? date : new Date();
        // setHours works in the device zone, so this is local midnight printed in GMT. At +05:30
        // it prints 18:30:00 of the previous day. Milliseconds are not cleared.
        mDate.setHours(0);
        mDate.setMinutes(0);
        mDate.setSeconds(0);
        return simpleDateFormat.format(mDate);

    }

    /**
     * @param date Date to use, or null for the current date; it is modified in place
     * @return Start date display format
     */
    public static String getGmtDisplayDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DISPLAY_ONLY_DATE_FORMAT, Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        Date mDate = date != null ? date : new Date();
        // Local midnight, displayed in the device zone as the date itself.
        mDate.setHours(0);
        mDate.setMinutes(0);
        mDate.setSeconds(0);
        return simpleDateFormat.format(mDate);

    }


    /**
     * @param date Date to use, or null for the current date; it is modified in place
     * @return End date of the given date
     */
    public static String getGmtEndDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(SERVER_FULL_DATE_FORMAT, Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date mDate = date != null ? date : new Date();
        // Local 23:59:59 printed in GMT; at +05:30 that is 18:29:59 on the same day.
        mDate.setHours(23);
        mDate.setMinutes(59);
        mDate.setSeconds(59);
        return simpleDateFormat.format(mDate);
    }

    @SuppressWarnings("unused")
    public static Pair<Date, Date> getDateRange() {

        //Get calendar
        Calendar calendar = getCalendarForNow();

        //Set DAY_OF_MONTH to 1 (first)
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));

        // Only the day changes; the time of day stays the current time.
        Date firstDayOfMonth = calendar.getTime();

        // Range ends at the current moment
        Date lastDayOfMonth = getCalendarForNow().getTime();


        // Range is (first day of this month at the current time, now).
        return Pair.of(firstDayOfMonth, lastDayOfMonth);
    }

    @SuppressWarnings("unused")
    private static Calendar getCalendarForNow() {
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(new Date());
        return calendar;
    }

    @SuppressWarnings("unused")
    public static String getCurrentTimeZoneOffset() {
        // Get the current time zone offset
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ZZZZZ", Locale.getDefault());
        // Here currentTimeMillis() use to get the current time zone offset
        return simpleDateFormat.format(System.currentTimeMillis());  // +05:30

    }


    public static String getServerDateFormat(String dateValue) {
        // Only null maps to the ISO pattern with a zone offset.
        return dateValue != null ? SERVER_FULL_DATE_FORMAT : "yyyy-MM-dd'T'HH:mm:ssZ";
    }


}
