/*
 * Finds the fragment's four bound views in the given root view and assigns them to its fields; a
 * missing id or a wrong view type fails at once, with the field named in the error. unbind clears
 * those fields and the stored target so the views can be released. Calling it a second time throws
 * IllegalStateException, because the target is already null by then.
 */
package com.calvarix.lubiportal.ui.recordList.purchaseReq;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.FilterView;
import com.calvarix.lubiportal.customviews.NoDataFoundView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class PurchaseListFragment_ViewBinding implements Unbinder {
  private PurchaseListFragment target;

  public PurchaseListFragment_ViewBinding(PurchaseListFragment target, View source) {
    this.target = target;

    target.purchaseRefreshView = Utils.findRequiredViewAsType(source, R.id.purchaseRefreshView, "field 'purchaseRefreshView'", SwipeRefreshLayout.class);
    target.purchaseListRv = Utils.findRequiredViewAsType(source, R.id.purchaseListRv, "field 'purchaseListRv'", StickyListHeadersListView.class);
    target.purchaseNoDataView = Utils.findRequiredViewAsType(source, R.id.purchaseNoDataView, "field 'purchaseNoDataView'", NoDataFoundView.class);
    target.schemePurchaseFilter = Utils.findRequiredViewAsType(source, R.id.schemePurchaseFilter, "field 'schemePurchaseFilter'", FilterView.class);
  }

  @Override
  public void unbind() {
    PurchaseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.purchaseRefreshView = null;
    target.purchaseListRv = null;
    target.purchaseNoDataView = null;
    target.schemePurchaseFilter = null;
  }
}
