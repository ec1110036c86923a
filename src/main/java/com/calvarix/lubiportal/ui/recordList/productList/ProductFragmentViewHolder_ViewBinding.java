/*
 * Wires ProductFragmentViewHolder's four view fields to views found by id in a source view, and
 * releases them again on unbind. The constructor does every lookup at once, so a missing id or a
 * view of the wrong class fails right there instead of at first use. unbind nulls the references,
 * so the holder stops keeping the view tree reachable, and it may be called only once per binding.
 */
package com.calvarix.lubiportal.ui.recordList.productList;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.NoDataFoundView;

public class ProductFragmentViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as released.
   */
  private ProductFragmentViewHolder target;

  public ProductFragmentViewHolder_ViewBinding(ProductFragmentViewHolder target, View source) {
    this.target = target;

    target.productRecyclerView = Utils.findRequiredViewAsType(source, R.id.product_list_rv, "field 'productRecyclerView'", RecyclerView.class);
    target.productSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.product_list_swipe_refresh_layout, "field 'productSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.productNoDataView = Utils.findRequiredViewAsType(source, R.id.product_no_record_found, "field 'productNoDataView'", NoDataFoundView.class);
    target.productAddNewFab = Utils.findRequiredViewAsType(source, R.id.product_add_new_record_fab, "field 'productAddNewFab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    ProductFragmentViewHolder target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is cleared separately, since the holder object itself may outlive the views it
    // pointed to.
    target.productRecyclerView = null;
    target.productSwipeRefreshLayout = null;
    target.productNoDataView = null;
    target.productAddNewFab = null;
  }
}
