/*
 * Shows a paged list of dealer documents for one of four module kinds, lets the user pick a date
 * range, and turns the chosen rows or the whole range into a PDF report. The presenter's modules
 * model supplies a module key, and that key decides which one adapter is created and which branch
 * runs in every module-specific method. The presenter fetches pages through loadList(offset,
 * startDate, endDate) and answers through the matching onFetch callback. The filter panel,
 * pull-to-refresh, the scroll paging and PDF generation all read the shared startDate and endDate
 * fields. onGeneratePdf writes the returned base64 content into the report directory and opens it
 * through a FileProvider URI.
 */
package com.calvarix.lubiportal.ui.recordList.dealerdoc;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.model.ModelReport;
import com.calvarix.lubiportal.ui.base.BaseFragment;
import com.calvarix.lubiportal.ui.main.MainActivity;
import com.calvarix.lubiportal.ui.pdfViewer.PDFViewerActivity;
import com.calvarix.lubiportal.ui.recordList.dealerdoc.adapter.DispatchStickyAdapter;
import com.calvarix.lubiportal.ui.recordList.dealerdoc.adapter.OutstandingStickyAdapter;
import com.calvarix.lubiportal.ui.recordList.dealerdoc.adapter.POStickyAdapter;
import com.calvarix.lubiportal.ui.recordList.dealerdoc.adapter.WOStickyAdapter;
import com.calvarix.lubiportal.ui.recordList.dealerdoc.model.DispatchOrderModel;
import com.calvarix.lubiportal.ui.recordList.dealerdoc.model.OutstandingOrderModel;
import com.calvarix.lubiportal.ui.recordList.dealerdoc.model.PendingOrderModel;
import com.calvarix.lubiportal.ui.recordList.dealerdoc.model.WorkOrderModel;
import com.calvarix.lubiportal.utility.BaseUtils;
import com.calvarix.lubiportal.utility.DateTimeUtils.DateUtils;
import com.calvarix.lubiportal.utility.LocalFileUtils;
import com.calvarix.lubiportal.utility.NetworkUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

/**
 * Implements the DealerDocView callbacks that the presenter uses to hand back pages, no-data
 * states and generated reports.
 */
public class DealerDocListFragment extends BaseFragment<DealerDocPresenter> implements DealerDocView {
    private static final String TAG = "DealerDocListFragment";

    /**
     * init builds the view holder from this view, so it must already be bound when init runs.
     */
    @BindView(R.id.dealer_doc_list_root_view)
    FrameLayout rootView;

    /**
     * Both dates are "yyyy-MM-dd" strings, the pattern that onSubmitFilterClick parses and the
     * date picker writes. Paging, refresh, submit and both PDF actions send whatever range is
     * stored here at that moment.
     */
    private String startDate = "", endDate = "";
    /**
     * Holds the filter label shown after submit. showFilter matches it against the preset labels
     * to re-check a radio, and a custom "start To end" value falls through to the custom radio.
     */
    private String selectedFilter = "Current Month";

    /**
     * These texts must equal the case strings in showFilter exactly; a label that matches no case
     * restores the custom radio instead.
     */
    private String LBL_CURRENT_MONTH = "Current Month";
    private String LBL_LAST_MONTH = "Last 1 Month";
    private String LBL_THREE_MONTH = "Last 3 Month";
    private String LBL_SIX_MONTH = "Last 6 Month";
    private String LBL_NINE_MONTH = "Last 9 Month";
    private String LBL_THIS_YEAR = "This Year";
    private String LBL_LAST_YEAR = "Last Year";
    private String LBL_CUSTOM_FILTER = "";

    /**
     * Only the adapter for the current module key is ever created and the other three stay null,
     * so each use is guarded by the same module-key branch.
     */
    private DealerDocFragmentViewHolder mViewHolder;
    private WOStickyAdapter woStickyAdapter;
    private POStickyAdapter poStickyAdapter;
    private DispatchStickyAdapter dispatchStickyAdapter;
    private OutstandingStickyAdapter outstandingStickyAdapter;
    /**
     * Kept in step with the adapter's selection mode by enableSelectionMode and
     * disableSelectionMode.
     */
    private boolean isSelectionEnable;

    /**
     * Reports whether long-press selection mode is currently on.
     */
    public boolean getIsSelectionEnable() {
        return isSelectionEnable;
    }

    public void setIsSelectionEnable(boolean selectionEnable) {
        isSelectionEnable = selectionEnable;
    }

    /**
     * The bundle is passed on unchanged to the presenter in init, which reads the module model and
     * label from it.
     */
    public static DealerDocListFragment getInstance(Bundle args) {
        DealerDocListFragment dealerDocListFragment = new DealerDocListFragment();
        dealerDocListFragment.setArguments(args);

        return dealerDocListFragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_dealer_document;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setPresenter(new DealerDocPresenterImpl<>());
        mViewHolder = new DealerDocFragmentViewHolder(rootView);

        getPresenter().setArgs(getArguments());

        // A missing label makes isEmpty throw, and the catch lets init go on without a title
        // rather than stop before the list is set up.
        try {
            if (!getPresenter().getModuleLabel().isEmpty())
                getToolbarUtils().setTitleName(getPresenter().getModuleLabel());
            else
                getToolbarUtils().setTitleName("Records");
        } catch (Exception e) {
            e.printStackTrace();
        }


        startDate = DateUtils.getFirstDateOfTheMonth();
        endDate = DateUtils.getCurrentDate();

        Log.d(TAG, "Start date :" + startDate);
        Log.d(TAG, "End date :" + endDate);

        // A null modules model or an unrecognised key creates no adapter, and the list stays
        // without one.
        if (getPresenter().getModulesModel() != null) {
            if (getPresenter().getModulesModel().getModuleKey().equalsIgnoreCase("biz_work_order")) {
                initializeWOAdapter();
            } else if (getPresenter().getModulesModel().getModuleKey().equalsIgnoreCase("biz_dispatch_details")) {
                initializeDispatchAdapter();
            } else if (getPresenter().getModulesModel().getModuleKey().equalsIgnoreCase("biz_pending_order")) {
                // Pending-order and outstanding modules start with the date sub-panel collapsed;
                // the ll_filter toggle can still open it.
                hideFilter();
                initializePOAdapter();
            } else if (getPresenter().getModulesModel().getModuleKey().equalsIgnoreCase("biz_outstanding_report")) {
                hideFilter();
                initializeOutstandingAdapter();
            }
        }

        setRefreshLayout();

        // The loading dialog goes up before the first request so the user sees progress while page
        // zero loads.
        showProgressDialog(getLocalizer().getString("lbl_loading"));
        getPresenter().loadList("0", startDate, endDate);
    }

    @Override
    public void initializeWOAdapter() {
        woStickyAdapter = new WOStickyAdapter(getActivity(), new ArrayList<>());
        mViewHolder.dealerDocRecyclerView.setAdapter(woStickyAdapter);
        mViewHolder.dealerDocRecyclerView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (!NetworkUtils.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
                    return;
                }
                if (mViewHolder.dealerDocSwipeRefreshLayout.isRefreshing()) {
                    return;
                }
                // The count is read before any placeholder is added, so it equals the number of
                // loaded rows and becomes the next offset.
                int totalItemCount = woStickyAdapter.getCount();
                // The +2 starts loading slightly before the true end. Example: with 20 rows and
                // last visible position 18, 20 <= 20 holds, so the page at offset "20" is
                // requested.
                int currentLastVisibleItem = mViewHolder.dealerDocRecyclerView.getLastVisiblePosition() + 2;

                // A null already in the list means a page is loading, so no second request is
                // sent.
                if (!woStickyAdapter.getModelArrayList().contains(null)) {
                    if (totalItemCount <= currentLastVisibleItem) {
                        if (getPresenter().isHasMoreData(totalItemCount + 1)) {
                            // This null becomes the footer row; the matching onFetch callback
                            // removes it before applying the new page.
                            woStickyAdapter.getModelArrayList().add(null);
                            Log.d("LoadMore", "true");
                            woStickyAdapter.notifyDataSetChanged();
                            ((DealerDocPresenter) getPresenter()).loadList(String.valueOf(totalItemCount), startDate, endDate);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // In selection mode only a tap on the row's checkbox toggles that position, and taps on
        // other views are ignored. Outside selection mode a tap opens the viewer for that one
        // record with empty dates. A long press switches the whole screen into selection mode.
        woStickyAdapter.setOnItemClickListener(new WOStickyAdapter.onItemClick() {
            @Override
            public void onClick(View v, int position) {
                if (woStickyAdapter.isSelectionMode()) {
                    if (v instanceof AppCompatCheckBox) {
                        AppCompatCheckBox checkBox = (AppCompatCheckBox) v;
                        if (checkBox.isChecked()) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                        // The adapter tracks selected rows by position; onTickClicked later reads
                        // them through getmSelectedIds.
                        woStickyAdapter.toggleSelection(position);
                    }
                } else {
                    ArrayList<String> ids = new ArrayList<>();
                    ids.add(woStickyAdapter.getModelArrayList().get(position).getId());
                    redirectToPDFView(ids, "", "");
                }

            }

            @Override
            public void onLongPress(View v, int position) {
                enableSelectionMode();
            }
        });

    }

    @Override
    public void initializeDispatchAdapter() {
        dispatchStickyAdapter = new DispatchStickyAdapter(getActivity(), new ArrayList<>());
        mViewHolder.dealerDocRecyclerView.setAdapter(dispatchStickyAdapter);
        mViewHolder.dealerDocRecyclerView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (!NetworkUtils.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
                    return;
                }
                if (mViewHolder.dealerDocSwipeRefreshLayout.isRefreshing()) {
                    return;
                }
                int totalItemCount = dispatchStickyAdapter.getCount();
                int currentLastVisibleItem = mViewHolder.dealerDocRecyclerView.getLastVisiblePosition() + 2;

                if (!dispatchStickyAdapter.getModelArrayList().contains(null)) {
                    if (totalItemCount <= currentLastVisibleItem) {
                        if (getPresenter().isHasMoreData(totalItemCount + 1)) {
                            dispatchStickyAdapter.getModelArrayList().add(null);
                            Log.d("LoadMore", "true");
                            dispatchStickyAdapter.notifyDataSetChanged();
                            ((DealerDocPresenter) getPresenter()).loadList(String.valueOf(totalItemCount), startDate, endDate);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // All four adapters take the WOStickyAdapter.onItemClick callback type, so the handlers
        // have the same shape.
        dispatchStickyAdapter.setOnItemClickListener(new WOStickyAdapter.onItemClick() {
            @Override
            public void onClick(View v, int position) {
                if (dispatchStickyAdapter.isSelectionMode()) {
                    if (v instanceof AppCompatCheckBox) {
                        AppCompatCheckBox checkBox = (AppCompatCheckBox) v;
                        if (checkBox.isChecked()) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                        dispatchStickyAdapter.toggleSelection(position);
                    }
                } else {
                    ArrayList<String> ids = new ArrayList<>();
                    // Only the record id is sent; redirectToPDFView adds the module name and label
                    // from the presenter.
                    ids.add(dispatchStickyAdapter.getModelArrayList().get(position).getId());
                    redirectToPDFView(ids, "", "");
                }

            }

            @Override
            public void onLongPress(View v, int position) {
                enableSelectionMode();
            }
        });

    }

    @Override
    public void initializePOAdapter() {
        poStickyAdapter = new POStickyAdapter(getActivity(), new ArrayList<>());
        mViewHolder.dealerDocRecyclerView.setAdapter(poStickyAdapter);
        mViewHolder.dealerDocRecyclerView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (!NetworkUtils.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
                    return;
                }
                if (mViewHolder.dealerDocSwipeRefreshLayout.isRefreshing()) {
                    return;
                }
                int totalItemCount = poStickyAdapter.getCount();
                int currentLastVisibleItem = mViewHolder.dealerDocRecyclerView.getLastVisiblePosition() + 2;

                if (!poStickyAdapter.getModelArrayList().contains(null)) {
                    if (totalItemCount <= currentLastVisibleItem) {
                        // The presenter decides from count + 1 whether another page exists;
                        // without more data no placeholder is added and no request is sent.
                        if (getPresenter().isHasMoreData(totalItemCount + 1)) {
                            poStickyAdapter.getModelArrayList().add(null);
                            Log.d("LoadMore", "true");
                            poStickyAdapter.notifyDataSetChanged();
                            ((DealerDocPresenter) getPresenter()).loadList(String.valueOf(totalItemCount), startDate, endDate);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        poStickyAdapter.setOnItemClickListener(new WOStickyAdapter.onItemClick() {
            @Override
            public void onClick(View v, int position) {
                if (poStickyAdapter.isSelectionMode()) {
                    if (v instanceof AppCompatCheckBox) {
                        AppCompatCheckBox checkBox = (AppCompatCheckBox) v;
                        if (checkBox.isChecked()) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                        poStickyAdapter.toggleSelection(position);
                    }
                } else {
                    ArrayList<String> ids = new ArrayList<>();
                    ids.add(poStickyAdapter.getModelArrayList().get(position).getId());
                    redirectToPDFView(ids, "", "");
                }
            }

            @Override
            public void onLongPress(View v, int position) {
                enableSelectionMode();
            }
        });

    }

    @Override
    public void initializeOutstandingAdapter() {
        outstandingStickyAdapter = new OutstandingStickyAdapter(getActivity(), new ArrayList<>());
        mViewHolder.dealerDocRecyclerView.setAdapter(outstandingStickyAdapter);
        mViewHolder.dealerDocRecyclerView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (!NetworkUtils.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
                    return;
                }
                if (mViewHolder.dealerDocSwipeRefreshLayout.isRefreshing()) {
                    return;
                }
                int totalItemCount = outstandingStickyAdapter.getCount();
                int currentLastVisibleItem = mViewHolder.dealerDocRecyclerView.getLastVisiblePosition() + 2;

                // Checked on the outstanding adapter's own list, because each adapter keeps its
                // own placeholder.
                if (!outstandingStickyAdapter.getModelArrayList().contains(null)) {
                    if (totalItemCount <= currentLastVisibleItem) {
                        if (getPresenter().isHasMoreData(totalItemCount + 1)) {
                            outstandingStickyAdapter.getModelArrayList().add(null);
                            Log.d("LoadMore", "true");
                            outstandingStickyAdapter.notifyDataSetChanged();
                            ((DealerDocPresenter) getPresenter()).loadList(String.valueOf(totalItemCount), startDate, endDate);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        outstandingStickyAdapter.setOnItemClickListener(new WOStickyAdapter.onItemClick() {
            @Override
            public void onClick(View v, int position) {
                if (outstandingStickyAdapter.isSelectionMode()) {
                    if (v instanceof AppCompatCheckBox) {
                        AppCompatCheckBox checkBox = (AppCompatCheckBox) v;
                        if (checkBox.isChecked()) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                        outstandingStickyAdapter.toggleSelection(position);
                    }
                } else {
                    ArrayList<String> ids = new ArrayList<>();
                    ids.add(outstandingStickyAdapter.getModelArrayList().get(position).getId());
                    redirectToPDFView(ids, "", "");
                }
            }

            @Override
            public void onLongPress(View v, int position) {
                enableSelectionMode();
            }
        });

    }

    @OnClick(R.id.ll_filter)
    void onClickFilterView() {
        if (mViewHolder.filterSubView.getVisibility() == View.VISIBLE) {
            hideFilter();
        } else {
            showFilter();
        }
    }

    /**
     * When setChecked changes a radio's state it fires onFilterTypeSelected, which rewrites
     * startDate and endDate for that choice. For the custom radio this resets both dates to the
     * current month.
     */
    private void showFilter() {
        mViewHolder.filterSubView.setVisibility(View.VISIBLE);

        switch (selectedFilter) {
            case "Current Month":
                mViewHolder.currentMonthRadio.setChecked(true);
                break;
            case "Last 1 Month":
                mViewHolder.oneMonthRadio.setChecked(true);
                break;
            case "Last 3 Month":
                mViewHolder.threeMonthRadio.setChecked(true);
                break;
            case "Last 6 Month":
                mViewHolder.sixMonthRadio.setChecked(true);
                break;
            case "Last 9 Month":
                mViewHolder.nineMonthRadio.setChecked(true);
                break;
            case "This Year":
                mViewHolder.thisYearRadio.setChecked(true);
                break;
            case "Last Year":
                mViewHolder.lastYearRadio.setChecked(true);
                break;
            default:
                mViewHolder.customDateRadio.setChecked(true);
                break;
        }

    }

    /**
     * Only hides the panel; dates already changed by a radio or the picker stay in startDate and
     * endDate and are used by later paging and refresh.
     */
    private void hideFilter() {
        mViewHolder.filterSubView.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_start_date)
    void onClickStartDate(View view) {
        showDatePicker(view);
    }

    @OnClick(R.id.tv_end_date)
    void onClickEndDate(View view) {
        showDatePicker(view);
    }

    @OnClick(R.id.btn_submit)
    void onSubmitFilterClick() {
        SimpleDateFormat outputFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date startD = outputFormat2.parse(startDate);
            Date endD = outputFormat2.parse(endDate);

            // An end date equal to the start date passes; only an end strictly earlier is
            // rejected.
            if (endD.before(startD)) {
                showToast("Please select end data after the start date.");
            } else {
                long difference = getDifferenceBetweenDates(startD, endD);
                // The span is counted in whole days and must be at most 365. Example: a 365-day
                // span passes, while 366 days shows the toast and loads nothing.
                if (difference > 365) {
                    showToast("You can only generate report of 12 months.");
                } else {
                    // The old rows are cleared first so the new range's first page does not land
                    // after rows from the previous range.
                    clearList();
                    showProgressDialog(getLocalizer().getString("lbl_loading"));
                    getPresenter().loadList("0", startDate, endDate);
                    mViewHolder.tvSelectedFilter.setText(selectedFilter);
                    hideFilter();
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Empties the active adapter's backing list in place without calling notifyDataSetChanged.
     * Callers follow it with loadList, whose onFetch callback applies the new page.
     */
    private void clearList() {
        if (getPresenter().getModulesModel() != null) {
            if (getPresenter().getModulesModel().getModuleKey().equalsIgnoreCase("biz_work_order")) {
               woStickyAdapter.getModelArrayList().clear();
            } else if (getPresenter().getModulesModel().getModuleKey().equalsIgnoreCase("biz_dispatch_details")) {
                dispatchStickyAdapter.getModelArrayList().clear();
            } else if (getPresenter().getModulesModel().getModuleKey().equalsIgnoreCase("biz_pending_order")) {
                poStickyAdapter.getModelArrayList().clear();
            } else if (getPresenter().getModulesModel().getModuleKey().equalsIgnoreCase("biz_outstanding_report")) {
                outstandingStickyAdapter.getModelArrayList().clear();
            }
        }
    }

    /**
     * Divides the millisecond gap by 86,400,000 using long division, which drops any partial day.
     * Example: 365 days and 23 hours gives 365.
     */
    private long getDifferenceBetweenDates(Date startDate, Date endDate) {
        long difference = endDate.getTime() - startDate.getTime();
        long daysToCurrentDate = difference / (1000 * 60 * 60 * 24);

        Log.d(TAG, "Days Diff :" + daysToCurrentDate);

        return daysToCurrentDate;
    }

    @OnCheckedChanged({R.id.currentMonthRadio,
            R.id.oneMonthRadio,
            R.id.threeMonthRadio,
            R.id.sixMonthRadio,
            R.id.nineMonthRadio,
            R.id.thisYearRadio,
            R.id.lastYearRadio,
            R.id.customDateRadio
    })
    void onFilterTypeSelected(RadioButton radioButton, boolean isChecked) {
        // Checking one radio in the group unchecks another, so two events arrive. Unchecked events
        // do nothing, except that the custom radio hides its date panel. Each preset hides the
        // custom panel and stores its range and label at once, before submit.
        switch (radioButton.getId()) {
            case R.id.currentMonthRadio:
                if (isChecked) {
                    hideCustomFilter();
                    startDate = DateUtils.getFirstDateOfTheMonth();
                    endDate = DateUtils.getCurrentDate();
                    selectedFilter = LBL_CURRENT_MONTH;
                }
                break;
            case R.id.oneMonthRadio:
                if (isChecked) {
                    hideCustomFilter();
                    // Unlike the other presets, "Last 1 Month" ends at the last day of the
                    // previous month rather than today.
                    startDate = DateUtils.getLastMonthStartDate();
                    endDate = DateUtils.getLastMonthEndDate();
                    Log.d(TAG, "LMonth Start date :" + startDate);
                    Log.d(TAG, "LMonth End date :" + endDate);
                    selectedFilter = LBL_LAST_MONTH;
                }
                break;
            case R.id.threeMonthRadio:
                if (isChecked) {
                    hideCustomFilter();
                    startDate = DateUtils.getLastThreeMonthStartDate();
                    endDate = DateUtils.getCurrentDate();
                    Log.d(TAG, "L3Month Start date :" + startDate);
                    Log.d(TAG, "L3Month End date :" + endDate);
                    selectedFilter = LBL_THREE_MONTH;
                }
                break;
            case R.id.sixMonthRadio:
                if (isChecked) {
                    hideCustomFilter();
                    startDate = DateUtils.getLastSixMonthStartDate();
                    endDate = DateUtils.getCurrentDate();

                    Log.d(TAG, "L6Month Start date :" + startDate);
                    Log.d(TAG, "L6Month End date :" + endDate);
                    selectedFilter = LBL_SIX_MONTH;
                }
                break;
            case R.id.nineMonthRadio:
                if (isChecked) {
                    hideCustomFilter();
                    startDate = DateUtils.getLastNineMonthStartDate();
                    endDate = DateUtils.getCurrentDate();
                    Log.d(TAG, "L9Month Start date :" + startDate);
                    Log.d(TAG, "L9Month End date :" + endDate);
                    selectedFilter = LBL_NINE_MONTH;
                }
                break;
            case R.id.thisYearRadio:
                if (isChecked) {
                    hideCustomFilter();
                    startDate = DateUtils.getThisYearStartDate();
                    endDate = DateUtils.getCurrentDate();
                    Log.d(TAG, "Year Start date :" + startDate);
                    Log.d(TAG, "Year End date :" + endDate);
                    selectedFilter = LBL_THIS_YEAR;
                }
                break;
            case R.id.lastYearRadio:
                if (isChecked) {
                    hideCustomFilter();
                    // "Last Year" covers the whole previous year, so both ends come from DateUtils
                    // instead of today.
                    startDate = DateUtils.getLastYearStartDate();
                    endDate = DateUtils.getLastYearEndDate();
                    Log.d(TAG, "LYear Start date :" + startDate);
                    Log.d(TAG, "LYear End date :" + endDate);
                    selectedFilter = LBL_LAST_YEAR;
                }
                break;
            case R.id.customDateRadio:
                if (isChecked) {
                    // showCustomFilter resets the displayed dates to the first of this month
                    // through today. startDate and endDate are set to the same range, and the
                    // label is built from those stored values.
                    showCustomFilter();
                    startDate = DateUtils.getFirstDateOfTheMonth();
                    endDate = DateUtils.getCurrentDate();
                    selectedFilter = startDate + " To " + endDate;
                } else {
                    hideCustomFilter();
                }
                break;
        }
    }

    /**
     * Opening the custom panel refills its fields with the default range, from the first of this
     * month to today.
     */
    private void showCustomFilter() {
        mViewHolder.customDateSelectionView.setVisibility(View.VISIBLE);
        setCurrentDateSelection();
    }

    private void hideCustomFilter() {
        mViewHolder.customDateSelectionView.setVisibility(View.GONE);
    }

    /**
     * The start fields show day 1 of the current month and the end fields show today.
     * Calendar.MONTH is zero-based, so month + 1 is passed to DateUtils.getMonth; January is 0 and
     * is sent as 1.
     */
    private void setCurrentDateSelection(){
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        mViewHolder.customYearTv.setText(""+year);
        mViewHolder.customMonthTv.setText(DateUtils.getMonth(month + 1));
        mViewHolder.customDayTv.setText(""+day);

        Calendar calendar = Calendar.getInstance();
        int endYear = calendar.get(Calendar.YEAR);
        int endMonth = calendar.get(Calendar.MONTH);
        int endDay = calendar.get(Calendar.DAY_OF_MONTH);

        mViewHolder.customEndYearTv.setText(""+endYear);
        mViewHolder.customEndMonthTv.setText(DateUtils.getMonth(endMonth + 1));
        mViewHolder.customEndDayTv.setText(""+endDay);
    }


    /**
     * Before the dialog opens, the side being edited shows today's date and the label is rebuilt
     * from the stored dates. The dialog starts on today. The stored start or end date changes only
     * when the user confirms a date.
     */
    private void showDatePicker(View view) {
        Calendar cal = Calendar.getInstance();

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        if (view.getId() == R.id.customStartDateView) {
            mViewHolder.customYearTv.setText(""+year);
            mViewHolder.customMonthTv.setText(DateUtils.getMonth(month + 1));
            mViewHolder.customDayTv.setText(""+day);
        } else if (view.getId() == R.id.customEndDateView) {
            mViewHolder.customEndYearTv.setText(""+year);
            mViewHolder.customEndMonthTv.setText(DateUtils.getMonth(month + 1));
            mViewHolder.customEndDayTv.setText(""+day);
        }
        selectedFilter = startDate + " To " + endDate;

        new DatePickerDialog(getActivity(), (view1, yearr, monthOfYear, dayOfMonth) -> {
            // Display Selected date in textbox
            Calendar calendar = Calendar.getInstance();

            // monthOfYear is zero-based like Calendar.MONTH, so calendar.set takes it as is. The
            // formatter writes the next month number: monthOfYear 2 becomes "03".
            calendar.set(yearr, monthOfYear, dayOfMonth);
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
            String selectedDate = outputFormat.format(calendar.getTime());

            if (view.getId() == R.id.customStartDateView) {
                mViewHolder.customYearTv.setText(""+yearr);
                mViewHolder.customMonthTv.setText(DateUtils.getMonth(monthOfYear + 1));
                mViewHolder.customDayTv.setText(""+dayOfMonth);
                startDate = selectedDate;
            } else if (view.getId() == R.id.customEndDateView) {
                mViewHolder.customEndYearTv.setText(""+yearr);
                mViewHolder.customEndMonthTv.setText(DateUtils.getMonth(monthOfYear + 1));
                mViewHolder.customEndDayTv.setText(""+dayOfMonth);
                endDate = selectedDate;
            }


            selectedFilter = "";
            // The label is rebuilt from both stored ends so it shows the full custom range after
            // each pick.
            selectedFilter = startDate + " To " + endDate;
            Log.d(TAG, "Selected Date : " + selectedDate);
        }, year, month, day).show();
    }

    @Override
    public void onFetchWorkOrder(ArrayList<WorkOrderModel> workOrderModelArrayList) {
        mViewHolder.dealerDocSwipeRefreshLayout.setRefreshing(false);
        hideNoDataLayout();
        if (woStickyAdapter.getModelArrayList() != null) {
            if (workOrderModelArrayList.isEmpty() && woStickyAdapter.getModelArrayList().isEmpty()) {
                showNoDataLayout();
            } else {
                // ArrayList.remove(Object) drops the first null only; the scroll listener adds at
                // most one, because it checks contains(null) first.
                if (woStickyAdapter.getModelArrayList().contains(null))
                    woStickyAdapter.getModelArrayList().remove(null);

                // A non-empty list with an empty reply still reaches this branch, so the loading
                // footer is removed even when the last page comes back empty.
                woStickyAdapter.setModelArrayList(workOrderModelArrayList);
            }
        } else {
            if (!workOrderModelArrayList.isEmpty()) {
                if (woStickyAdapter.getModelArrayList().contains(null))
                    woStickyAdapter.getModelArrayList().remove(null);

                woStickyAdapter.setModelArrayList(workOrderModelArrayList);
            } else {
                showNoDataLayout();
            }
        }
    }

    @Override
    public void onFetchPendingOrder(ArrayList<PendingOrderModel> pendingOrderModelArrayList) {
        mViewHolder.dealerDocSwipeRefreshLayout.setRefreshing(false);
        hideNoDataLayout();
        if (poStickyAdapter.getModelArrayList() != null) {
            if (pendingOrderModelArrayList.isEmpty() && poStickyAdapter.getModelArrayList().isEmpty()) {
                showNoDataLayout();
            } else {
                if (poStickyAdapter.getModelArrayList().contains(null))
                    poStickyAdapter.getModelArrayList().remove(null);

                poStickyAdapter.setModelArrayList(pendingOrderModelArrayList);
            }
        } else {
            if (!pendingOrderModelArrayList.isEmpty()) {
                if (poStickyAdapter.getModelArrayList().contains(null))
                    poStickyAdapter.getModelArrayList().remove(null);

                poStickyAdapter.setModelArrayList(pendingOrderModelArrayList);
            } else {
                showNoDataLayout();
            }
        }
    }

    @Override
    public void onFetchDispatchOrder(ArrayList<DispatchOrderModel> dispatchOrderModelArrayList) {
        mViewHolder.dealerDocSwipeRefreshLayout.setRefreshing(false);
        hideNoDataLayout();
        if (dispatchStickyAdapter.getModelArrayList() != null) {
            if (dispatchOrderModelArrayList.isEmpty() && dispatchStickyAdapter.getModelArrayList().isEmpty()) {
                showNoDataLayout();
            } else {
                if (dispatchStickyAdapter.getModelArrayList().contains(null))
                    dispatchStickyAdapter.getModelArrayList().remove(null);

                dispatchStickyAdapter.setModelArrayList(dispatchOrderModelArrayList);
            }
        } else {
            if (!dispatchOrderModelArrayList.isEmpty()) {
                if (dispatchStickyAdapter.getModelArrayList().contains(null))
                    dispatchStickyAdapter.getModelArrayList().remove(null);

                dispatchStickyAdapter.setModelArrayList(dispatchOrderModelArrayList);
            } else {
                showNoDataLayout();
            }
        }
    }

    @Override
    public void onFetchOutStanding(ArrayList<OutstandingOrderModel> outstandingOrderModelArrayList) {
        mViewHolder.dealerDocSwipeRefreshLayout.setRefreshing(false);
        hideNoDataLayout();
        if (outstandingStickyAdapter.getModelArrayList() != null) {
            if (outstandingOrderModelArrayList.isEmpty() && outstandingStickyAdapter.getModelArrayList().isEmpty()) {
                showNoDataLayout();
            } else {
                if (outstandingStickyAdapter.getModelArrayList().contains(null))
                    outstandingStickyAdapter.getModelArrayList().remove(null);

                outstandingStickyAdapter.setModelArrayList(outstandingOrderModelArrayList);
            }
        } else {
            if (!outstandingOrderModelArrayList.isEmpty()) {
                if (outstandingStickyAdapter.getModelArrayList().contains(null))
                    outstandingStickyAdapter.getModelArrayList().remove(null);

                outstandingStickyAdapter.setModelArrayList(outstandingOrderModelArrayList);
            } else {
                showNoDataLayout();
            }
        }
    }

    @Override
    public void showNoDataView() {
        mViewHolder.dealerDocSwipeRefreshLayout.setRefreshing(false);
        mViewHolder.dealerDocNoDataView.setupNotFoundView(R.drawable.mockup_ic_round_no_data, getLocalizer().getString("no_data_available"));
        mViewHolder.dealerDocNoDataView.setVisibility(View.VISIBLE);
        mViewHolder.ivGeneratePdfButton.setEnabled(false);
    }

    @Override
    public void hideNoDataView() {
        mViewHolder.dealerDocNoDataView.setVisibility(View.GONE);
        mViewHolder.ivGeneratePdfButton.setEnabled(true);
    }

    @Override
    public void setRefreshLayout() {
        mViewHolder.dealerDocSwipeRefreshLayout.setOnRefreshListener(() -> {
            clearList();
            ((DealerDocPresenter) getPresenter()).loadList("0", startDate, endDate);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showNoDataLayout() {
        showNoDataView();
    }

    @Override
    public void hideNoDataLayout() {
        hideNoDataView();
    }


    public void refreshRecordList() {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (getToolbarUtils() != null) {
            getToolbarUtils().setDefaultForWOList();
        }
    }

    @Override
    public void onNotificationClick(View view) {

    }

    @Override
    public void onClearSelection() {
        disableSelectionMode();
    }

    @OnClick(R.id.iv_dummy_generate_pdf)
    void onDummyClick() {

    }

    @Override
    public void onTickClicked() {
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            if (getPresenter().getModulesModel() != null) {
                if (getPresenter().getModulesModel().getModuleKey().equalsIgnoreCase("biz_work_order")) {
                    if (woStickyAdapter.getmSelectedIds().size() > 0) {
                        showProgressDialog("Generating report...");
                        ((DealerDocPresenter) getPresenter()).generatePdf(woStickyAdapter.getmSelectedIds(), startDate, endDate);
                    } else
                        BaseUtils.showToast(getContext(), getLocalizer().getString("msg_no_record_for_mass_action"));
                } else if (getPresenter().getModulesModel().getModuleKey().equalsIgnoreCase("biz_dispatch_details")) {
                    if (dispatchStickyAdapter.getmSelectedIds().size() > 0) {
                        showProgressDialog("Generating report...");
                        ((DealerDocPresenter) getPresenter()).generatePdf(dispatchStickyAdapter.getmSelectedIds(), startDate, endDate);
                    } else
                        BaseUtils.showToast(getContext(), getLocalizer().getString("msg_no_record_for_mass_action"));
                } else if (getPresenter().getModulesModel().getModuleKey().equalsIgnoreCase("biz_pending_order")) {
                    if (poStickyAdapter.getmSelectedIds().size() > 0) {
                        showProgressDialog("Generating report...");
                        ((DealerDocPresenter) getPresenter()).generatePdf(poStickyAdapter.getmSelectedIds(), startDate, endDate);
                    } else
                        BaseUtils.showToast(getContext(), getLocalizer().getString("msg_no_record_for_mass_action"));
                } else if (getPresenter().getModulesModel().getModuleKey().equalsIgnoreCase("biz_outstanding_report")) {
                    if (outstandingStickyAdapter.getmSelectedIds().size() > 0) {
                        showProgressDialog("Generating report...");
                        ((DealerDocPresenter) getPresenter()).generatePdf(outstandingStickyAdapter.getmSelectedIds(), startDate, endDate);
                    } else
                        BaseUtils.showToast(getContext(), getLocalizer().getString("msg_no_record_for_mass_action"));
                }
            }
        } else
            BaseUtils.showToast(getContext(), getLocalizer().getString("msg_cant_mass_delete_without_internet"));
    }

    @OnClick(R.id.iv_generate_pdf_button)
    void onClickGeneratePDFButton() {
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            showProgressDialog("Generating report...");

            if (getPresenter().getModulesModel() != null) {
                if (getPresenter().getModulesModel().getModuleKey().equalsIgnoreCase("biz_work_order")) {
                    ((DealerDocPresenter) getPresenter()).generatePdf(new ArrayList<>(), startDate, endDate);
                } else if (getPresenter().getModulesModel().getModuleKey().equalsIgnoreCase("biz_dispatch_details")) {
                    ((DealerDocPresenter) getPresenter()).generatePdf(new ArrayList<>(), startDate, endDate);
                } else if (getPresenter().getModulesModel().getModuleKey().equalsIgnoreCase("biz_pending_order")) {
                    ((DealerDocPresenter) getPresenter()).generatePdf(new ArrayList<>(), startDate, endDate);
                } else if (getPresenter().getModulesModel().getModuleKey().equalsIgnoreCase("biz_outstanding_report")) {
                    ((DealerDocPresenter) getPresenter()).generatePdf(new ArrayList<>(), startDate, endDate);
                }
            }
        } else
            BaseUtils.showToast(getContext(), getLocalizer().getString("msg_cant_mass_delete_without_internet"));
    }

    @Override
    public void onBackClicked() {
        disableSelectionMode();
    }

    @Override
    public void openPopup(View view) {

    }

    @Override
    public void onOptionMenuClick(View view) {
        openPopup(view);
    }

    @Override
    public void onGeneratePdf(ModelReport modelReport) {
        String isFileCreated = "";
        String fileName = new File(String.valueOf(modelReport.getFileName())).getName();
        if (fileName.isEmpty() || fileName.equals(".") || fileName.equals("..")) {
            disableSelectionMode();
            hideProgressDialog();
            return;
        }
        File f = new File(LocalFileUtils.getReportDirectory(getActivity()) + "/" + fileName);
        // A file that already exists under this name is reopened as is, and the new content is not
        // decoded again.
        if (!f.exists()) {
            // With no content, no file is written and no viewer opens; the toast then reports an
            // empty path.
            if (modelReport.getFileContent() != null && !modelReport.getFileContent().isEmpty()) {
                isFileCreated = LocalFileUtils.base64StringToFile(modelReport.getFileContent(), LocalFileUtils.getReportDirectory(getActivity()) + "/" + fileName);

                File pdfFile = new File(isFileCreated);

                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The authority is the package name plus ".provider", which must match the
                // FileProvider declared for the app or getUriForFile throws.
                Uri contentUri = FileProvider.getUriForFile(getActivity(),
                        getActivity().getApplicationContext().getPackageName() + ".provider", pdfFile);

                // The read grant lets the external PDF viewer open the content URI without storage
                // permission.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/pdf");

                getActivity().startActivity(intent);
            }

            hideProgressDialog();
            showToast(getLocalizer().getString("Report Downloaded") + "at " + isFileCreated);
        } else {
            showToast("Report Already Downloaded at " + f.getPath());

            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri contentUri = FileProvider.getUriForFile(getActivity(),
                    getActivity().getApplicationContext().getPackageName() + ".provider", f);

            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/pdf");

            getActivity().startActivity(intent);
        }

        disableSelectionMode();
        hideProgressDialog();
    }

    @Override
    public void redirectToPDFView(ArrayList<String> ids, String startDate, String endDate) {
        Intent intent = new Intent(getActivity(), PDFViewerActivity.class);
        intent.putExtra("module_name", getPresenter().getModuleName());
        intent.putExtra("module_label", getPresenter().getModuleLabel());
        intent.putStringArrayListExtra("ids", ids);
        intent.putExtra("start_date", startDate);
        intent.putExtra("end_date", endDate);

        startActivity(intent);
    }

    @Override
    public void enableSelectionMode() {
        ((MainActivity) getActivity()).enableSelectionMode();
        setIsSelectionEnable(true);
        mViewHolder.ivGeneratePdfButton.setVisibility(View.GONE);
        if (getPresenter().getModulesModel() != null) {
            if (getPresenter().getModulesModel().getModuleKey().equalsIgnoreCase("biz_work_order")) {
                woStickyAdapter.setSelectionMode(true);
                woStickyAdapter.notifyDataSetChanged();
            } else if (getPresenter().getModulesModel().getModuleKey().equalsIgnoreCase("biz_dispatch_details")) {
                dispatchStickyAdapter.setSelectionMode(true);
                dispatchStickyAdapter.notifyDataSetChanged();
            } else if (getPresenter().getModulesModel().getModuleKey().equalsIgnoreCase("biz_pending_order")) {
                poStickyAdapter.setSelectionMode(true);
                poStickyAdapter.notifyDataSetChanged();
            } else if (getPresenter().getModulesModel().getModuleKey().equalsIgnoreCase("biz_outstanding_report")) {
                outstandingStickyAdapter.setSelectionMode(true);
                outstandingStickyAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void disableSelectionMode() {
        mViewHolder.ivGeneratePdfButton.setVisibility(View.VISIBLE);
        setIsSelectionEnable(false);
        if (getPresenter().getModulesModel() != null) {
            if (getPresenter().getModulesModel().getModuleKey().equalsIgnoreCase("biz_work_order")) {
                woStickyAdapter.setSelectionMode(false);
                woStickyAdapter.clearSelections();
            } else if (getPresenter().getModulesModel().getModuleKey().equalsIgnoreCase("biz_dispatch_details")) {
                dispatchStickyAdapter.setSelectionMode(false);
                dispatchStickyAdapter.clearSelections();
            } else if (getPresenter().getModulesModel().getModuleKey().equalsIgnoreCase("biz_pending_order")) {
                poStickyAdapter.setSelectionMode(false);
                poStickyAdapter.clearSelections();
            }else if (getPresenter().getModulesModel().getModuleKey().equalsIgnoreCase("biz_outstanding_report")) {
                outstandingStickyAdapter.setSelectionMode(false);
                outstandingStickyAdapter.clearSelections();
            }
        }
        getToolbarUtils().setDefaultForWOList();
    }

}
