/*
 * Binds the fragment's refresh layout, product list, no-data overlay and search view to views
 * found by id in its content view, checking each type, and clears those fields on unbind. Each
 * lookup is required, so a layout lacking one of these ids fails at bind time rather than later.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeDetail.fragments.product;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class SchemeProductListFragment_ViewBinding implements Unbinder {
  private SchemeProductListFragment target;

  public SchemeProductListFragment_ViewBinding(SchemeProductListFragment target, View source) {
    this.target = target;

    target.productRefreshView = Utils.findRequiredViewAsType(source, R.id.productRefreshView, "field 'productRefreshView'", SwipeRefreshLayout.class);
    target.productListRv = Utils.findRequiredViewAsType(source, R.id.productListRv, "field 'productListRv'", RecyclerView.class);
    target.productNoDataView = Utils.findRequiredViewAsType(source, R.id.productNoDataView, "field 'productNoDataView'", RelativeLayout.class);
    target.productSearchView = Utils.findRequiredViewAsType(source, R.id.productSearchView, "field 'productSearchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    SchemeProductListFragment target = this.target;
    // Unbinding twice throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productRefreshView = null;
    target.productListRv = null;
    target.productNoDataView = null;
    target.productSearchView = null;
  }
}
