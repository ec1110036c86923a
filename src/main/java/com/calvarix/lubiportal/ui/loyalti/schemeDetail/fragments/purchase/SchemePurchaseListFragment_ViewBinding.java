/*
 * Butter Knife binding class for SchemePurchaseListFragment. The constructor looks up each of the
 * four @BindView fields by id in the inflated view and assigns it. findRequiredViewAsType throws
 * if a view is missing or of the wrong type. unbind clears the fields and the target, and may run
 * only once.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeDetail.fragments.purchase;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.FilterView;
import com.calvarix.lubiportal.customviews.NoDataFoundView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SchemePurchaseListFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; it being null marks the binding as already cleared.
   */
  private SchemePurchaseListFragment target;

  public SchemePurchaseListFragment_ViewBinding(SchemePurchaseListFragment target, View source) {
    this.target = target;

    target.purchaseRefreshView = Utils.findRequiredViewAsType(source, R.id.purchaseRefreshView, "field 'purchaseRefreshView'", SwipeRefreshLayout.class);
    target.purchaseListRv = Utils.findRequiredViewAsType(source, R.id.purchaseListRv, "field 'purchaseListRv'", StickyListHeadersListView.class);
    target.purchaseNoDataView = Utils.findRequiredViewAsType(source, R.id.purchaseNoDataView, "field 'purchaseNoDataView'", NoDataFoundView.class);
    target.schemePurchaseFilter = Utils.findRequiredViewAsType(source, R.id.schemePurchaseFilter, "field 'schemePurchaseFilter'", FilterView.class);
  }

  @Override
  public void unbind() {
    SchemePurchaseListFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so even this instance no longer points at the
    // fragment.
    this.target = null;

    target.purchaseRefreshView = null;
    target.purchaseListRv = null;
    target.purchaseNoDataView = null;
    target.schemePurchaseFilter = null;
  }
}
