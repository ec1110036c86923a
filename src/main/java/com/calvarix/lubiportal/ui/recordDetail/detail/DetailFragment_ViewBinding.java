/*
 * Connects DetailFragment's detailView and noDataFoundView to views found by id in the given root,
 * and fails if either is absent or of another type. unbind sets both back to null.
 */
package com.calvarix.lubiportal.ui.recordDetail.detail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.NoDataFoundView;
import com.calvarix.lubiportal.ui.recordDetail.customViews.DetailView;

public class DetailFragment_ViewBinding implements Unbinder {
  private DetailFragment target;

  @UiThread
  public DetailFragment_ViewBinding(DetailFragment target, View source) {
    this.target = target;

    target.detailView = Utils.findRequiredViewAsType(source, R.id.record_detail_view, "field 'detailView'", DetailView.class);
    target.noDataFoundView = Utils.findRequiredViewAsType(source, R.id.details_no_record_found, "field 'noDataFoundView'", NoDataFoundView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailFragment target = this.target;
    // Calling unbind twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailView = null;
    target.noDataFoundView = null;
  }
}
