/*
 * A collapsible date-range filter panel. Tapping the view toggles a scrolling panel of preset
 * radio buttons plus a custom start and end picker. Each checked radio at once rewrites the shared
 * startDate, endDate and selectedFilter fields. Submitting checks that range and hands it to the
 * registered filterActionListener, which also receives download taps and, through getInit, the
 * initial range. The listener must be set with setOnFilterActionListener first; until then,
 * submit, download and getInit only log. Range strings come from the DateTimeUtils start and end
 * helpers, and the empty pair stands for the unfiltered All choice.
 */
package com.calvarix.lubiportal.customviews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.utility.DateTimeUtils.DateTimeUtils;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as its own click and checked-change listener, so one switch in each callback picks the
 * action by view id; a tap on the root view itself toggles the panel instead.
 */
public class FilterView extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private final String TAG = "FilterView";
    //Context
    private Context mContext;
    private Activity mActivity;

    //Views
    private TextView tvSelectedFilter;
    private ScrollView filterSubView;
    private RadioGroup filterRadioGroup;
    /**
     * The custom panel shows the start date in customYear, customMonth and customDay, and the end
     * date in the End variants; these labels are for display only, while the range itself lives in
     * startDate and endDate.
     */
    private LinearLayout customDateSelectionView,customStartDateView,customEndDateView;
    private TextView customYearTv,customMonthTv,customDayTv,customEndYearTv,customEndMonthTv,customEndDayTv;
    private RadioButton allRadio,thisYearRadio,lastYearRadio,currentMonthRadio,oneMonthRadio,
            threeMonthRadio,sixMonthRadio,nineMonthRadio,customDateRadio;
    private ImageView ivGeneratePdfButton;
    private AppCompatButton btnSubmitFilter;

    //Strings
    private String startDate = "",endDate = "";
    /**
     * Label shown in tvSelectedFilter after a submit, and the key showFilter uses to check the
     * matching radio again; any text other than the preset labels, such as a custom range, maps
     * back to the custom radio.
     */
    private String selectedFilter = "All";

    //Boolean
    private boolean enableDownload = true;

    //Interfaces
    private filterActionListener filterAction;

    public boolean isEnableDownload() {
        return enableDownload;
    }

    /**
     * Shows or removes the PDF button; it works any time after construction because init has
     * already bound ivGeneratePdfButton.
     */
    public void enableDownload(boolean enableDownload) {
        this.enableDownload = enableDownload;

        if (enableDownload){
            ivGeneratePdfButton.setVisibility(VISIBLE);
        }else {
            ivGeneratePdfButton.setVisibility(GONE);
        }
    }

    public FilterView(Context context) {
        super(context);
        init(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Inflates the layout into this LinearLayout and binds each child before wiring listeners, so
     * the lookups must come after the inflate call. Dates start empty, which matches the All
     * default in selectedFilter.
     */
    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.filter_view_layout, this, true);
        tvSelectedFilter = findViewById(R.id.tvSelectedFilter);
        filterSubView = findViewById(R.id.filterSubView);
        filterRadioGroup = findViewById(R.id.filterRadioGroup);
        customDateSelectionView = findViewById(R.id.customDateSelectionView);
        customStartDateView = findViewById(R.id.customStartDateView);
        customEndDateView = findViewById(R.id.customEndDateView);
        customYearTv = findViewById(R.id.customYearTv);
        customMonthTv = findViewById(R.id.customMonthTv);
        customDayTv = findViewById(R.id.customDayTv);
        customEndDayTv = findViewById(R.id.customEndDayTv);
        customEndMonthTv = findViewById(R.id.customEndMonthTv);
        customEndYearTv = findViewById(R.id.customEndYearTv);
        allRadio = findViewById(R.id.allRadio);
        thisYearRadio = findViewById(R.id.thisYearRadio);
        lastYearRadio = findViewById(R.id.lastYearRadio);
        currentMonthRadio = findViewById(R.id.currentMonthRadio);
        oneMonthRadio = findViewById(R.id.oneMonthRadio);
        threeMonthRadio = findViewById(R.id.threeMonthRadio);
        sixMonthRadio = findViewById(R.id.sixMonthRadio);
        nineMonthRadio = findViewById(R.id.nineMonthRadio);
        customDateRadio = findViewById(R.id.customDateRadio);
        ivGeneratePdfButton = findViewById(R.id.ivGeneratePdfButton);
        btnSubmitFilter = findViewById(R.id.btnSubmitFilter);

        // Opening goes through showFilter so that the radio matching selectedFilter is checked
        // again.
        setOnClickListener(v -> {
            if (filterSubView.getVisibility() == VISIBLE){
                hideFilter();
            }else {
                showFilter();
            }
        });

        filterSubView.setOnClickListener(this);
        customDateSelectionView.setOnClickListener(this);
        customStartDateView.setOnClickListener(this);
        customEndDateView.setOnClickListener(this);
        filterSubView.setOnClickListener(this);
        btnSubmitFilter.setOnClickListener(this);
        ivGeneratePdfButton.setOnClickListener(this);
        allRadio.setOnCheckedChangeListener(this);
        thisYearRadio.setOnCheckedChangeListener(this);
        lastYearRadio.setOnCheckedChangeListener(this);
        currentMonthRadio.setOnCheckedChangeListener(this);
        oneMonthRadio.setOnCheckedChangeListener(this);
        threeMonthRadio.setOnCheckedChangeListener(this);
        sixMonthRadio.setOnCheckedChangeListener(this);
        nineMonthRadio.setOnCheckedChangeListener(this);
        customDateRadio.setOnCheckedChangeListener(this);

        startDate = "";
        endDate =  "";

        Log.d(TAG, "Start date :" + startDate);
        Log.d(TAG, "End date :" + endDate);
    }

    /**
     * Reports the current range to onInit; right after construction both strings are empty, so a
     * host that calls this after registering the listener gets the All range.
     */
    public void getInit(){
        if(filterAction != null){
            filterAction.onInit(startDate,endDate);
        }else{
            Log.d(TAG, "Filter action listener not initialized");
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Checking a radio here fires onCheckedChanged when its state changes, and that recomputes the
     * range from today's date; for example, a saved This Year choice reopened in a later month
     * gets a new end date.
     */
    private void showFilter() {
        filterSubView.setVisibility(VISIBLE);
        switch (selectedFilter){
            case "All":
                allRadio.setChecked(true);
                break;
            case "This Year":
                thisYearRadio.setChecked(true);
                break;
            case "Last Year":
                lastYearRadio.setChecked(true);
                break;
            case "Current Month":
                currentMonthRadio.setChecked(true);
                break;
            case "Last 1 Month":
                oneMonthRadio.setChecked(true);
                break;
            case "Last 3 Month":
                threeMonthRadio.setChecked(true);
                break;
            case "Last 6 Month":
                sixMonthRadio.setChecked(true);
                break;
            case "Last 9 Month":
                nineMonthRadio.setChecked(true);
                break;
            default:
                customDateRadio.setChecked(true);
                break;
        }
    }

    private void hideFilter() {
        filterSubView.setVisibility(GONE);
    }

    /**
     * Tells the listener to drop its current results; submit calls this before startLoading and
     * onSubmit.
     */
    private void clearList(){
        if(filterAction != null){
            filterAction.onClear();
        }
    }

    /**
     * Counts whole days from date1 to date2 by integer division of the millisecond gap, so partial
     * days are dropped: 36 hours gives 1, and a negative gap gives a negative count.
     */
    private long getDifferenceBetweenDates(Date date1, Date date2) {

        long diff = date2.getTime() - date1.getTime();
        long diffDays = diff / (24 * 60 * 60 * 1000);
        Log.d(TAG, "Days Diff :" + diffDays);
        return diffDays;
    }


    private void showCustomFilter() {
        customDateSelectionView.setVisibility(VISIBLE);
        setCurrentDateSelection();
    }

    private void hideCustomFilter() {
        customDateSelectionView.setVisibility(GONE);
    }

    /**
     * Seeds the custom panel with the first of the current month through today; on 17 May, for
     * example, the start reads 1 May and the end 17 May. Both the labels and the startDate and
     * endDate strings are reset, so choosing the custom option again discards an earlier custom
     * range.
     */
    private void setCurrentDateSelection(){
        Calendar mInitalCalendar = Calendar.getInstance();
        mInitalCalendar.set(Calendar.DAY_OF_MONTH,1);
        int year = mInitalCalendar.get(Calendar.YEAR);
        int month = mInitalCalendar.get(Calendar.MONTH);
        int day = mInitalCalendar.get(Calendar.DAY_OF_MONTH);

        customYearTv.setText(""+year);
        // Calendar months are 0-based and getMonth expects 1 to 12, hence the +1.
        customMonthTv.setText(getMonth(month + 1));
        customDayTv.setText(""+day);

        startDate = DateTimeUtils.getGmtStartDate(mInitalCalendar.getTime());

        Calendar mEndCalendar = Calendar.getInstance();
        int yearEnd = mEndCalendar.get(Calendar.YEAR);
        int monthEnd = mEndCalendar.get(Calendar.MONTH);
        int dayEnd = mEndCalendar.get(Calendar.DAY_OF_MONTH);

        endDate = DateTimeUtils.getGmtEndDate(mEndCalendar.getTime());


        customEndYearTv.setText(""+yearEnd);
        customEndMonthTv.setText(getMonth(monthEnd + 1));
        customEndDayTv.setText(""+dayEnd);
    }

    /**
     * Opens a date picker preset to today for the tapped start or end box. That box's labels are
     * first filled with today; only a picked date changes the matching startDate (through
     * getGmtStartDate) or endDate (through getGmtEndDate).
     */
    private void showDatePicker(View view){
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        if(view.getId() == R.id.customStartDateView){
            customYearTv.setText(""+year);
            customMonthTv.setText(getMonth(month + 1));
            customDayTv.setText(""+day);
        }else if(view.getId() == R.id.customEndDateView){
            customEndYearTv.setText(""+year);
            customEndMonthTv.setText(getMonth(month + 1));
            customEndDayTv.setText(""+day);
        }

        // Rebuilds the label from the stored range before the dialog opens, so selectedFilter
        // holds custom range text even if nothing is picked.
        selectedFilter = DateTimeUtils.toDisplayOnlyDate(startDate) + " To " + DateTimeUtils.toDisplayOnlyDate(endDate);

        // The callback's month is 0-based, so it is shifted for getMonth; the captured view is the
        // box that opened the dialog and decides which end of the range changes.
        DatePickerDialog dialog = new DatePickerDialog(mContext, (view1, year1, monthOfYear, dayOfMonth) -> {
            Calendar selCal = Calendar.getInstance();
            selCal.set(year1, monthOfYear, dayOfMonth);
            Date selectedDate = selCal.getTime();
            String selDate = "";
            if(view.getId() == R.id.customStartDateView){
                customYearTv.setText(""+year1);
                customMonthTv.setText(getMonth(monthOfYear + 1));
                customDayTv.setText(""+dayOfMonth);
                selDate = DateTimeUtils.getGmtStartDate(selectedDate);
                startDate = selDate;
            }else if(view.getId() == R.id.customEndDateView){
                customEndYearTv.setText(""+year1);
                customEndMonthTv.setText(getMonth(monthOfYear + 1));
                customEndDayTv.setText(""+dayOfMonth);

                selDate = DateTimeUtils.getGmtEndDate(selectedDate);
                endDate = selDate;
            }
            selectedFilter = "";
            // The label is rebuilt from both stored strings, so picking only one end still shows
            // the other end's earlier value.
            selectedFilter = DateTimeUtils.toDisplayOnlyDate(startDate) + " To " + DateTimeUtils.toDisplayOnlyDate(endDate);
            Log.d(TAG, "Selected Date : " + selDate);
        }, year, month, day);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnSubmitFilter:
                // Parses the range strings as yyyy-MM-dd; a string in another shape throws
                // ParseException, which is only printed, so nothing is submitted and the panel
                // stays open.
                @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

                try {
                    // All uses empty dates, which could not be parsed, so it is submitted before
                    // the checks below.
                    if (allRadio.isChecked()) {
                        clearList();
                        if(filterAction != null){
                            filterAction.startLoading();
                            filterAction.onSubmit(startDate,endDate);
                        }else{
                            Log.d(TAG, "Filter action listener not initialized");
                        }
                        tvSelectedFilter.setText(selectedFilter);
                        hideFilter();
                        return;
                    }
                    Date date1 = format.parse(startDate);
                    Date date2 = format.parse(endDate);

                    if(date2 == null) return;
                    if(date1 == null) return;
                    // An end before the start is refused with a toast, and the panel stays open
                    // for correction.
                    if(date2.before(date1)){
                        showToast("Please select end data after the start date.");
                    }else{
                        // Ranges over 365 whole days are refused: 1 January to 31 December of a
                        // non-leap year is 364 days and passes, while a 366-day span gets the
                        // toast.
                        if(getDifferenceBetweenDates(date1,date2) > 365){
                            showToast("You can only generate report for 12 months.");
                        }else{
                            // Clear, then startLoading, then onSubmit, the same order as the All
                            // branch; the label changes only after a submit that passes the
                            // checks.
                            clearList();
                            if(filterAction != null){
                                filterAction.startLoading();
                                filterAction.onSubmit(startDate,endDate);
                            }else{
                                Log.d(TAG, "Filter action listener not initialized");
                            }
                            tvSelectedFilter.setText(selectedFilter);
                            hideFilter();
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.customStartDateView:
                showDatePicker(v);
                break;

            case R.id.customEndDateView:
                showDatePicker(v);
                break;

            // Download sends the range as last set by the radios or picker, without the submit
            // checks, so it can differ from the range last submitted.
            case R.id.ivGeneratePdfButton:
                if(filterAction != null){
                    filterAction.onClickDownload(startDate,endDate);
                }else{
                    Log.d(TAG, "Filter action listener not initialized");
                }
                break;
        }
    }

    /**
     * Each preset writes startDate, endDate and selectedFilter when checked and ignores the
     * uncheck the RadioGroup sends to the previous button; only the custom option reacts to being
     * unchecked, by hiding its panel.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()){

            case R.id.allRadio:
                if(isChecked) {
                    hideCustomFilter();
                    startDate = "";
                    endDate = "";
                    selectedFilter = "All";
                }
                break;

            case R.id.thisYearRadio:
                if(isChecked) {
                    hideCustomFilter();
                    startDate = getThisYearStartDate();
                    endDate = getCurrentDate();
                    Log.d(TAG, "Year Start date :" + startDate);
                    Log.d(TAG, "Year End date :" + endDate);
                    selectedFilter = "This Year";
                }
                break;

            case R.id.lastYearRadio:
                if(isChecked) {
                    hideCustomFilter();
                    startDate = getLastYearStartDate();
                    endDate = getLastYearEndDate();
                    Log.d(TAG, "LYear Start date :" + startDate);
                    Log.d(TAG, "LYear End date :" + endDate);
                    selectedFilter = "Last Year";
                }
                break;

            case R.id.currentMonthRadio:
                if(isChecked) {
                    hideCustomFilter();
                    startDate = getFirstDateOfTheMonth();
                    endDate = getCurrentDate();
                    selectedFilter = "Current Month";
                }
                break;

            // Last 1 Month is the whole previous calendar month, so in May it spans 1 April to 30
            // April, unlike the 3, 6 and 9 month options, which end today.
            case R.id.oneMonthRadio:
                if(isChecked) {
                    hideCustomFilter();
                    startDate = getPastMonthStartDate(1);
                    endDate = getLastMonthEndDate();
                    Log.d(TAG, "LMonth Start date :" + startDate);
                    Log.d(TAG, "LMonth End date :" + endDate);
                    selectedFilter = "Last 1 Month";
                }
                break;

            case R.id.threeMonthRadio:
                if(isChecked) {
                    hideCustomFilter();
                    startDate = getPastMonthStartDate(3);
                    endDate = getCurrentDate();
                    Log.d(TAG, "L3Month Start date :" + startDate);
                    Log.d(TAG, "L3Month End date :" + endDate);
                    selectedFilter = "Last 3 Month";
                }
                break;

            case R.id.sixMonthRadio:
                if(isChecked) {
                    hideCustomFilter();
                    startDate = getPastMonthStartDate(6);
                    endDate = getCurrentDate();
                    Log.d(TAG, "L6Month Start date :" + startDate);
                    Log.d(TAG, "L6Month End date :" + endDate);
                    selectedFilter = "Last 6 Month";
                }
                break;

            case R.id.nineMonthRadio:
                if(isChecked) {
                    hideCustomFilter();
                    startDate = getPastMonthStartDate(9);
                    endDate = getCurrentDate();
                    Log.d(TAG, "L9Month Start date :" + startDate);
                    Log.d(TAG, "L9Month End date :" + endDate);
                    selectedFilter = "Last 9 Month";
                }
                break;

            // Checking custom resets the range to the current month through showCustomFilter
            // before the label is built from it.
            case R.id.customDateRadio:
                if(isChecked) {
                    showCustomFilter();
                    selectedFilter = DateTimeUtils.toDisplayOnlyDate(startDate) + " To " + DateTimeUtils.toDisplayOnlyDate(endDate);
                }else{
                    hideCustomFilter();
                }
                break;
        }
    }

    /**
     * Callbacks for the host: onSubmit receives a range that passed the checks, onClear comes
     * before each submit, startLoading comes right before onSubmit, onInit answers getInit, and
     * onClickDownload fires on the PDF button.
     */
    public interface filterActionListener{
        void onSubmit(String startDate,String endDate);
        void onClear();
        void onInit(String startDate,String endDate);
        void startLoading();
        void onClickDownload(String startDate,String endDate);
    }

    public void setOnFilterActionListener(filterActionListener listener){
        this.filterAction = listener;
    }

    private void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Static, so callers can get today's end-of-range string without a FilterView instance.
     */
    public static String getCurrentDate() {
        return DateTimeUtils.getGmtEndDate(null);
    }

    private String getFirstDateOfTheMonth() {
        Calendar mCal = Calendar.getInstance();
        mCal.set(Calendar.DAY_OF_MONTH,1);
        String mMonthEnd = DateTimeUtils.getGmtStartDate(mCal.getTime());
        Log.d("CM-FilterView", "Month end date " + mMonthEnd);
        return mMonthEnd;
    }

    /**
     * Moves back one month, then to that month's last day; getActualMaximum yields 28, 29, 30 or
     * 31 as fits. From 31 March in a leap year, for example, add(-1) clamps to 29 February, and
     * the day stays 29.
     */
    private String getLastMonthEndDate() {
        Calendar mCal = Calendar.getInstance();
        mCal.add(Calendar.MONTH,-1);
        mCal.set(Calendar.DAY_OF_MONTH,mCal.getActualMaximum(Calendar.DAY_OF_MONTH));
        String mMonthEnd = DateTimeUtils.getGmtEndDate(mCal.getTime());
        Log.d("CM-FilterView", "Month end date " + mMonthEnd);
        return mMonthEnd;
    }

    /**
     * For 3, 6 and 9 the current month counts as one of the months, so the step back is one less:
     * in May, 3 gives 1 March, 6 gives 1 December and 9 gives 1 September of the previous year. A
     * value of 1 steps back a full month to the previous month's first day, and any other value
     * leaves the first of the current month.
     */
    private String getPastMonthStartDate(int month) {
        Calendar mCal = Calendar.getInstance();

        switch (month){
            case 1:
                mCal.add(Calendar.MONTH,-1); //set to last month
                break;
            case 3:
                mCal.add(Calendar.MONTH,-2); //set to 3rd last month
                break;
            case 6:
                mCal.add(Calendar.MONTH,-5); //set to 6th last month
                break;
            case 9:
                mCal.add(Calendar.MONTH,-8); //set to 9th last month
                break;
        }
        mCal.set(Calendar.DAY_OF_MONTH,1);
        String mMonthEnd = DateTimeUtils.getGmtStartDate(mCal.getTime());
        Log.d("CM-FilterView", "Month end date " + mMonthEnd);
        return mMonthEnd;
    }

    private String getThisYearStartDate() {
        Calendar mCal = Calendar.getInstance();
        mCal.set(Calendar.MONTH,0);
        mCal.set(Calendar.DAY_OF_MONTH,1);
        String mMonthEnd = DateTimeUtils.getGmtStartDate(mCal.getTime());
        Log.d("CM-FilterView", "Month end date " + mMonthEnd);
        return mMonthEnd;
    }

    /**
     * Shifts the year first, then moves to 1 January of that year.
     */
    private String getLastYearStartDate() {
        Calendar mCal = Calendar.getInstance();
        mCal.add(Calendar.YEAR,-1);
        mCal.set(Calendar.MONTH,0);
        mCal.set(Calendar.DAY_OF_MONTH,1);
        String mMonthEnd = DateTimeUtils.getGmtStartDate(mCal.getTime());
        Log.d("CM-FilterView", "Month end date " + mMonthEnd);
        return mMonthEnd;
    }

    /**
     * Moves into the previous year and sets 31 December; both fields are set before any read, so
     * the day does not roll over. From 30 April, for example, it lands on 31 December rather than
     * 1 May.
     */
    private String getLastYearEndDate() {
        Calendar mCal = Calendar.getInstance();
        mCal.add(Calendar.YEAR,-1);
        mCal.set(Calendar.DAY_OF_MONTH,31);
        mCal.set(Calendar.MONTH,11);
        String mMonthEnd = DateTimeUtils.getGmtEndDate(mCal.getTime());
        Log.d("CM-FilterView", "Month end date " + mMonthEnd);
        return mMonthEnd;
    }

    /**
     * Takes a 1-based month, 1 for January through 12 for December, and returns its full name in
     * the default locale; 0 or below throws an index exception.
     */
    public static String getMonth(int month) {
        return new DateFormatSymbols().getMonths()[month-1];
    }
}
