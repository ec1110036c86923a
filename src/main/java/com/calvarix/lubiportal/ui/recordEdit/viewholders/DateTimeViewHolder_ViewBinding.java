/*
 * Connects DateTimeViewHolder to its layout by finding the edit text by id and assigning it to the
 * holder, and clears it on unbind.
 */
package com.calvarix.lubiportal.ui.recordEdit.viewholders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.CustomEditText;

public class DateTimeViewHolder_ViewBinding implements Unbinder {
  private DateTimeViewHolder target;

  public DateTimeViewHolder_ViewBinding(DateTimeViewHolder target, View source) {
    this.target = target;

    target.etValue = Utils.findRequiredViewAsType(source, R.id.value_edt, "field 'etValue'", CustomEditText.class);
  }

  @Override
  public void unbind() {
    DateTimeViewHolder target = this.target;
    // A repeated unbind throws, because the first call dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etValue = null;
  }
}
