/*
 * Fills and later empties the view fields of DealerDocFragmentViewHolder in ButterKnife's
 * generated binding style. The constructor resolves each id under the source view, checks it
 * against the field's type and writes it straight into the holder. unbind nulls the same fields in
 * the same order. The only state is the target reference, which links the two calls and marks
 * whether the binding is still live, so unbind succeeds exactly once after construction.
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

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.NoDataFoundView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class DealerDocFragmentViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, and null afterwards.
   */
  private DealerDocFragmentViewHolder target;

  public DealerDocFragmentViewHolder_ViewBinding(DealerDocFragmentViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent or the view is not of the given class, so a layout without dealer_doc_record_list_rv
    // fails here and every later field stays unset.
    target.dealerDocRecyclerView = Utils.findRequiredViewAsType(source, R.id.dealer_doc_record_list_rv, "field 'dealerDocRecyclerView'", StickyListHeadersListView.class);
    target.dealerDocSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.dealer_doc_list_swipe_refresh_layout, "field 'dealerDocSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.dealerDocNoDataView = Utils.findRequiredViewAsType(source, R.id.dealer_doc_no_record_found, "field 'dealerDocNoDataView'", NoDataFoundView.class);
    target.filterView = Utils.findRequiredViewAsType(source, R.id.dealer_doc_filter_view, "field 'filterView'", LinearLayout.class);
    target.tvSelectedFilter = Utils.findRequiredViewAsType(source, R.id.tvSelectedFilter, "field 'tvSelectedFilter'", TextView.class);
    target.filterSubView = Utils.findRequiredViewAsType(source, R.id.filterSubView, "field 'filterSubView'", ScrollView.class);
    target.filterRadioGroup = Utils.findRequiredViewAsType(source, R.id.filterRadioGroup, "field 'filterRadioGroup'", RadioGroup.class);
    target.customDateSelectionView = Utils.findRequiredViewAsType(source, R.id.customDateSelectionView, "field 'customDateSelectionView'", LinearLayout.class);
    target.customStartDateView = Utils.findRequiredViewAsType(source, R.id.customStartDateView, "field 'customStartDateView'", LinearLayout.class);
    target.customEndDateView = Utils.findRequiredViewAsType(source, R.id.customEndDateView, "field 'customEndDateView'", LinearLayout.class);
    target.customYearTv = Utils.findRequiredViewAsType(source, R.id.customYearTv, "field 'customYearTv'", TextView.class);
    target.customMonthTv = Utils.findRequiredViewAsType(source, R.id.customMonthTv, "field 'customMonthTv'", TextView.class);
    target.customDayTv = Utils.findRequiredViewAsType(source, R.id.customDayTv, "field 'customDayTv'", TextView.class);
    target.customEndDayTv = Utils.findRequiredViewAsType(source, R.id.customEndDayTv, "field 'customEndDayTv'", TextView.class);
    target.customEndMonthTv = Utils.findRequiredViewAsType(source, R.id.customEndMonthTv, "field 'customEndMonthTv'", TextView.class);
    target.customEndYearTv = Utils.findRequiredViewAsType(source, R.id.customEndYearTv, "field 'customEndYearTv'", TextView.class);
    // The submit button is typed as AppCompatButton, so the layout must supply that class or a
    // subclass for this type check to pass.
    target.btnSubmitFilter = Utils.findRequiredViewAsType(source, R.id.btnSubmitFilter, "field 'btnSubmitFilter'", AppCompatButton.class);
    target.thisYearRadio = Utils.findRequiredViewAsType(source, R.id.thisYearRadio, "field 'thisYearRadio'", RadioButton.class);
    target.lastYearRadio = Utils.findRequiredViewAsType(source, R.id.lastYearRadio, "field 'lastYearRadio'", RadioButton.class);
    target.currentMonthRadio = Utils.findRequiredViewAsType(source, R.id.currentMonthRadio, "field 'currentMonthRadio'", RadioButton.class);
    target.oneMonthRadio = Utils.findRequiredViewAsType(source, R.id.oneMonthRadio, "field 'oneMonthRadio'", RadioButton.class);
    target.threeMonthRadio = Utils.findRequiredViewAsType(source, R.id.threeMonthRadio, "field 'threeMonthRadio'", RadioButton.class);
    target.sixMonthRadio = Utils.findRequiredViewAsType(source, R.id.sixMonthRadio, "field 'sixMonthRadio'", RadioButton.class);
    target.nineMonthRadio = Utils.findRequiredViewAsType(source, R.id.nineMonthRadio, "field 'nineMonthRadio'", RadioButton.class);
    target.customDateRadio = Utils.findRequiredViewAsType(source, R.id.customDateRadio, "field 'customDateRadio'", RadioButton.class);
    target.ivGeneratePdfButton = Utils.findRequiredViewAsType(source, R.id.ivGeneratePdfButton, "field 'ivGeneratePdfButton'", ImageView.class);
  }

  /**
   * Mirrors the constructor: any field added there needs a matching null here, or the holder keeps
   * a reference to that view after unbinding.
   */
  @Override
  public void unbind() {
    // Read into a local first because the field is cleared before the views are nulled.
    DealerDocFragmentViewHolder target = this.target;
    // A second unbind fails loudly instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view drops the holder's references into the layout so the view tree can be
    // reclaimed; any later dereference of these fields throws NullPointerException.
    target.dealerDocRecyclerView = null;
    target.dealerDocSwipeRefreshLayout = null;
    target.dealerDocNoDataView = null;
    target.filterView = null;
    target.tvSelectedFilter = null;
    target.filterSubView = null;
    target.filterRadioGroup = null;
    target.customDateSelectionView = null;
    target.customStartDateView = null;
    target.customEndDateView = null;
    target.customYearTv = null;
    target.customMonthTv = null;
    target.customDayTv = null;
    target.customEndDayTv = null;
    target.customEndMonthTv = null;
    target.customEndYearTv = null;
    target.btnSubmitFilter = null;
    target.thisYearRadio = null;
    target.lastYearRadio = null;
    target.currentMonthRadio = null;
    target.oneMonthRadio = null;
    target.threeMonthRadio = null;
    target.sixMonthRadio = null;
    target.nineMonthRadio = null;
    target.customDateRadio = null;
    target.ivGeneratePdfButton = null;
  }
}
