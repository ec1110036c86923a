/*
 * Looks up the swipe layout, RecyclerView and no-data view of a SchemeListFragment by id in its
 * root view and assigns them to the fragment's fields; unbind nulls them again. Each lookup is
 * required, so a layout without any of the three ids fails at bind time rather than later.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeList;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class SchemeListFragment_ViewBinding implements Unbinder {
  private SchemeListFragment target;

  @UiThread
  public SchemeListFragment_ViewBinding(SchemeListFragment target, View source) {
    this.target = target;

    target.schemeListSwipeView = Utils.findRequiredViewAsType(source, R.id.schemeListSwipeView, "field 'schemeListSwipeView'", SwipeRefreshLayout.class);
    target.schemeListRv = Utils.findRequiredViewAsType(source, R.id.schemeListRv, "field 'schemeListRv'", RecyclerView.class);
    target.schemeListNoDataView = Utils.findRequiredViewAsType(source, R.id.schemeListNoDataView, "field 'schemeListNoDataView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchemeListFragment target = this.target;
    // Because target is cleared on the first call, any second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.schemeListSwipeView = null;
    target.schemeListRv = null;
    target.schemeListNoDataView = null;
  }
}
