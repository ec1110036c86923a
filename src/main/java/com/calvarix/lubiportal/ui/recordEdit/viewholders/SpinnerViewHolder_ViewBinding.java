/*
 * Connects SpinnerViewHolder's spinner to the view with id custSpinner and clears it on unbind;
 * binding fails if that view is missing or is not a CustomSpinner.
 */
package com.calvarix.lubiportal.ui.recordEdit.viewholders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.ui.recordEdit.customViews.CustomSpinner;

public class SpinnerViewHolder_ViewBinding implements Unbinder {
  private SpinnerViewHolder target;

  public SpinnerViewHolder_ViewBinding(SpinnerViewHolder target, View source) {
    this.target = target;

    target.spinner = Utils.findRequiredViewAsType(source, R.id.custSpinner, "field 'spinner'", CustomSpinner.class);
  }

  @Override
  public void unbind() {
    SpinnerViewHolder target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
  }
}
