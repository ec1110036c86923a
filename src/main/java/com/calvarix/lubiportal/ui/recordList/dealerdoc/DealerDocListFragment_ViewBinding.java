/*
 * Wires DealerDocListFragment to its layout in ButterKnife's generated binding style. It stores
 * the root FrameLayout in the fragment and attaches listeners that forward events to fragment
 * methods. Eight radio buttons share one checked-change handler, onFilterTypeSelected, while the
 * filter view, the filter panel, the two custom date rows, the submit button and the PDF icon each
 * get a debounced click handler. Each view that got a listener is kept in a field so unbind can
 * detach it; unbind clears them all and throws if called twice.
 */
package com.calvarix.lubiportal.ui.recordList.dealerdoc;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class DealerDocListFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; the listeners capture the constructor's target parameter directly rather
   * than reading this field.
   */
  private DealerDocListFragment target;

  /**
   * Kept only so unbind can remove the listener set on this view; the fragment itself gets no
   * field for it.
   */
  private View customDateRadioView;

  private View currentMonthRadioView;

  private View oneMonthRadioView;

  private View threeMonthRadioView;

  private View sixMonthRadioView;

  private View nineMonthRadioView;

  private View thisYearRadioView;

  private View lastYearRadioView;

  private View dealerDocFilterView;

  private View filterSubView;

  private View customStartDateView;

  private View customEndDateView;

  private View btnSubmitFilterView;

  private View ivGeneratePdfButtonView;

  /**
   * Every lookup uses a required-view call, so a layout missing any of these ids throws
   * IllegalStateException during construction, naming the field or handler that needed it.
   */
  public DealerDocListFragment_ViewBinding(final DealerDocListFragment target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.dealer_doc_list_root_view, "field 'rootView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.customDateRadio, "method 'onFilterTypeSelected'");
    // The view is cast to CompoundButton because the checked-change listener is defined there; a
    // non-checkable view under this id would throw ClassCastException.
    customDateRadioView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // castParam checks that the sender is a RadioButton before the call. Passing the button
        // lets the shared handler tell which filter fired, and the boolean separates check from
        // uncheck, since unchecking also fires this listener, with false.
        target.onFilterTypeSelected(Utils.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onFilterTypeSelected", 0, RadioButton.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.currentMonthRadio, "method 'onFilterTypeSelected'");
    currentMonthRadioView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onFilterTypeSelected(Utils.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onFilterTypeSelected", 0, RadioButton.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.oneMonthRadio, "method 'onFilterTypeSelected'");
    oneMonthRadioView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onFilterTypeSelected(Utils.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onFilterTypeSelected", 0, RadioButton.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.threeMonthRadio, "method 'onFilterTypeSelected'");
    threeMonthRadioView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onFilterTypeSelected(Utils.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onFilterTypeSelected", 0, RadioButton.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.sixMonthRadio, "method 'onFilterTypeSelected'");
    sixMonthRadioView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onFilterTypeSelected(Utils.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onFilterTypeSelected", 0, RadioButton.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.nineMonthRadio, "method 'onFilterTypeSelected'");
    nineMonthRadioView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onFilterTypeSelected(Utils.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onFilterTypeSelected", 0, RadioButton.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.thisYearRadio, "method 'onFilterTypeSelected'");
    thisYearRadioView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onFilterTypeSelected(Utils.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onFilterTypeSelected", 0, RadioButton.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.lastYearRadio, "method 'onFilterTypeSelected'");
    lastYearRadioView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onFilterTypeSelected(Utils.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onFilterTypeSelected", 0, RadioButton.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.dealer_doc_filter_view, "method 'onClickFilterView'");
    dealerDocFilterView = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has run the
    // reset posted after the previous one. That flag is shared by all debounced views, so a fast
    // double tap, or taps on two of these views at once, reaches only one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilterView();
      }
    });
    // Setting a click listener makes filterSubView clickable, so taps on the panel are consumed
    // here and go to onDummyClick instead of passing to views behind it.
    view = Utils.findRequiredView(source, R.id.filterSubView, "method 'onDummyClick'");
    filterSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDummyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.customStartDateView, "method 'onClickStartDate'");
    customStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other click handlers, the start and end date handlers receive the clicked
        // view itself.
        target.onClickStartDate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.customEndDateView, "method 'onClickEndDate'");
    customEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEndDate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmitFilter, "method 'onSubmitFilterClick'");
    btnSubmitFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitFilterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGeneratePdfButton, "method 'onClickGeneratePDFButton'");
    ivGeneratePdfButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGeneratePDFButton();
      }
    });
  }

  /**
   * Detaches each listener before dropping its view: the anonymous listeners hold the fragment, so
   * a view that outlives the binding would otherwise keep the fragment reachable and could still
   * call into it.
   */
  @Override
  public void unbind() {
    DealerDocListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat call fails at the check above and no listener removal runs twice.
    this.target = null;

    // rootView is the only fragment field this binding writes, so it is the only one it nulls.
    target.rootView = null;

    ((CompoundButton) customDateRadioView).setOnCheckedChangeListener(null);
    customDateRadioView = null;
    ((CompoundButton) currentMonthRadioView).setOnCheckedChangeListener(null);
    currentMonthRadioView = null;
    ((CompoundButton) oneMonthRadioView).setOnCheckedChangeListener(null);
    oneMonthRadioView = null;
    ((CompoundButton) threeMonthRadioView).setOnCheckedChangeListener(null);
    threeMonthRadioView = null;
    ((CompoundButton) sixMonthRadioView).setOnCheckedChangeListener(null);
    sixMonthRadioView = null;
    ((CompoundButton) nineMonthRadioView).setOnCheckedChangeListener(null);
    nineMonthRadioView = null;
    ((CompoundButton) thisYearRadioView).setOnCheckedChangeListener(null);
    thisYearRadioView = null;
    ((CompoundButton) lastYearRadioView).setOnCheckedChangeListener(null);
    lastYearRadioView = null;
    // Passing null removes the debounced handler; the view itself stays clickable.
    dealerDocFilterView.setOnClickListener(null);
    dealerDocFilterView = null;
    filterSubView.setOnClickListener(null);
    filterSubView = null;
    customStartDateView.setOnClickListener(null);
    customStartDateView = null;
    customEndDateView.setOnClickListener(null);
    customEndDateView = null;
    btnSubmitFilterView.setOnClickListener(null);
    btnSubmitFilterView = null;
    ivGeneratePdfButtonView.setOnClickListener(null);
    ivGeneratePdfButtonView = null;
  }
}
