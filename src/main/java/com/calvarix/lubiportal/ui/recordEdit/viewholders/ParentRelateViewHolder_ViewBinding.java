/*
 * Connects ParentRelateViewHolder's two bound fields to their views by id and clears them on
 * unbind; findRequiredViewAsType fails when a view is absent or is of another type.
 */
package com.calvarix.lubiportal.ui.recordEdit.viewholders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.CustomEditText;
import com.calvarix.lubiportal.ui.recordEdit.customViews.CustomSpinner;

public class ParentRelateViewHolder_ViewBinding implements Unbinder {
  private ParentRelateViewHolder target;

  public ParentRelateViewHolder_ViewBinding(ParentRelateViewHolder target, View source) {
    this.target = target;

    target.parentNameTv = Utils.findRequiredViewAsType(source, R.id.parent_name_tv, "field 'parentNameTv'", CustomEditText.class);
    target.parentTypeSpinner = Utils.findRequiredViewAsType(source, R.id.parent_type_tv, "field 'parentTypeSpinner'", CustomSpinner.class);
  }

  @Override
  public void unbind() {
    ParentRelateViewHolder target = this.target;
    // Unbinding is allowed once; a second call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentNameTv = null;
    target.parentTypeSpinner = null;
  }
}
