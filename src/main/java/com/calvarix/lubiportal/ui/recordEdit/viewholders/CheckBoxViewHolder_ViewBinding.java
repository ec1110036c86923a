/*
 * Connects CheckBoxViewHolder to its layout by finding the checkbox by id and assigning it to the
 * holder, and clears that field on unbind.
 */
package com.calvarix.lubiportal.ui.recordEdit.viewholders;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class CheckBoxViewHolder_ViewBinding implements Unbinder {
  private CheckBoxViewHolder target;

  public CheckBoxViewHolder_ViewBinding(CheckBoxViewHolder target, View source) {
    this.target = target;

    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    CheckBoxViewHolder target = this.target;
    // Unbinding twice throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
  }
}
