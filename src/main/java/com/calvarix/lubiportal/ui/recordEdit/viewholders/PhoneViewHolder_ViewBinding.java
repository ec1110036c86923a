/*
 * Connects PhoneViewHolder's phone field to the view with id value_edt and clears it on unbind; a
 * missing view, or one that is not a PhoneView, makes binding fail.
 */
package com.calvarix.lubiportal.ui.recordEdit.viewholders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.ui.recordEdit.customViews.PhoneView;

public class PhoneViewHolder_ViewBinding implements Unbinder {
  private PhoneViewHolder target;

  public PhoneViewHolder_ViewBinding(PhoneViewHolder target, View source) {
    this.target = target;

    target.etValue = Utils.findRequiredViewAsType(source, R.id.value_edt, "field 'etValue'", PhoneView.class);
  }

  @Override
  public void unbind() {
    PhoneViewHolder target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etValue = null;
  }
}
