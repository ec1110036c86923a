/*
 * Finds the required root FrameLayout by its id in the given view and stores it in the fragment's
 * rootView; unbind clears that field.
 */
package com.calvarix.lubiportal.ui.recordList.productList;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class ProductListFragment_ViewBinding implements Unbinder {
  private ProductListFragment target;

  public ProductListFragment_ViewBinding(ProductListFragment target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.product_list_root_view, "field 'rootView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ProductListFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
  }
}
