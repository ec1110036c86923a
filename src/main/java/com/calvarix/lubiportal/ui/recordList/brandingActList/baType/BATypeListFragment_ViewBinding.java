/*
 * Connects BATypeListFragment's recycler view and no-data view to its layout, sends taps on the
 * add button to onSaveClick, and undoes all of this in unbind.
 */
package com.calvarix.lubiportal.ui.recordList.brandingActList.baType;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.NoDataFoundView;

public class BATypeListFragment_ViewBinding implements Unbinder {
  private BATypeListFragment target;

  /**
   * Kept so that unbind can detach the click listener from the add button.
   */
  private View view7f090051;

  @UiThread
  public BATypeListFragment_ViewBinding(final BATypeListFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.brandingActTypeListRv, "field 'recyclerView'", RecyclerView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.brandingActListNoDataView, "field 'noDataView'", NoDataFoundView.class);
    view = Utils.findRequiredView(source, R.id.addNewBrandingActFab, "method 'onSaveClick'");
    view7f090051 = view;
    // DebouncingOnClickListener ignores further taps until the current one has been handled, which
    // stops one quick double tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    BATypeListFragment target = this.target;
    // A second call to unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noDataView = null;

    // Removing the listener stops later taps from reaching a fragment whose views are gone.
    view7f090051.setOnClickListener(null);
    view7f090051 = null;
  }
}
