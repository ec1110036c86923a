/*
 * Connects RelateViewHolder's relateField to the view with id related_record_tv and clears it on
 * unbind; binding fails when that view is absent or is not a CustomEditText.
 */
package com.calvarix.lubiportal.ui.recordEdit.viewholders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.CustomEditText;

public class RelateViewHolder_ViewBinding implements Unbinder {
  private RelateViewHolder target;

  public RelateViewHolder_ViewBinding(RelateViewHolder target, View source) {
    this.target = target;

    target.relateField = Utils.findRequiredViewAsType(source, R.id.related_record_tv, "field 'relateField'", CustomEditText.class);
  }

  @Override
  public void unbind() {
    RelateViewHolder target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relateField = null;
  }
}
