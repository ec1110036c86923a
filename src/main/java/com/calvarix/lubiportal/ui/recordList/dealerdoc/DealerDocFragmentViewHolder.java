/*
 * Holds the dealer document screen's views: the sticky-header list, its pull-to-refresh wrapper
 * and its empty-state view. It also holds a filter panel of radio buttons, custom start and end
 * date rows shown as separate day, month and year text, a submit button and a PDF icon. The
 * constructor hands the given root view to ButterKnife, which fills every annotated field through
 * the matching generated binding class.
 */
package com.calvarix.lubiportal.ui.recordList.dealerdoc;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.NoDataFoundView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

class DealerDocFragmentViewHolder {

    /**
     * Fields are package-private because the generated binding in the same package assigns them
     * directly; each annotation names the layout id that field must resolve to.
     */
    @BindView(R.id.dealer_doc_record_list_rv)
    StickyListHeadersListView dealerDocRecyclerView;
    @BindView(R.id.dealer_doc_list_swipe_refresh_layout)
    SwipeRefreshLayout dealerDocSwipeRefreshLayout;
    @BindView(R.id.dealer_doc_no_record_found)
    NoDataFoundView dealerDocNoDataView;
    @BindView(R.id.dealer_doc_filter_view)
    LinearLayout filterView;
    @BindView(R.id.tvSelectedFilter)
    TextView tvSelectedFilter;
    @BindView(R.id.filterSubView)
    ScrollView filterSubView;
    @BindView(R.id.filterRadioGroup)
    RadioGroup filterRadioGroup;
    @BindView(R.id.customDateSelectionView)
    LinearLayout customDateSelectionView;
    @BindView(R.id.customStartDateView)
    LinearLayout customStartDateView;
    @BindView(R.id.customEndDateView)
    LinearLayout customEndDateView;
    @BindView(R.id.customYearTv)
    TextView customYearTv;
    @BindView(R.id.customMonthTv)
    TextView customMonthTv;
    @BindView(R.id.customDayTv)
    TextView customDayTv;
    @BindView(R.id.customEndDayTv)
    TextView customEndDayTv;
    @BindView(R.id.customEndMonthTv)
    TextView customEndMonthTv;
    @BindView(R.id.customEndYearTv)
    TextView customEndYearTv;
    @BindView(R.id.btnSubmitFilter)
    AppCompatButton btnSubmitFilter;
    @BindView(R.id.thisYearRadio)
    RadioButton thisYearRadio;
    @BindView(R.id.lastYearRadio)
    RadioButton lastYearRadio;
    @BindView(R.id.currentMonthRadio)
    RadioButton currentMonthRadio;
    @BindView(R.id.oneMonthRadio)
    RadioButton oneMonthRadio;
    @BindView(R.id.threeMonthRadio)
    RadioButton threeMonthRadio;
    @BindView(R.id.sixMonthRadio)
    RadioButton sixMonthRadio;
    @BindView(R.id.nineMonthRadio)
    RadioButton nineMonthRadio;
    @BindView(R.id.customDateRadio)
    RadioButton customDateRadio;
    @BindView(R.id.ivGeneratePdfButton)
    ImageView ivGeneratePdfButton;

    /**
     * ButterKnife.bind throws if any annotated id is missing under view or has the wrong type; the
     * returned Unbinder is not kept, so this holder never clears its own fields.
     */
    DealerDocFragmentViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
