/*
 * Connects ColorViewHolder to its layout by finding the edit text and the colour swatch by id and
 * assigning them to the holder, and clears them on unbind.
 */
package com.calvarix.lubiportal.ui.recordEdit.viewholders;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.CustomEditText;

public class ColorViewHolder_ViewBinding implements Unbinder {
  private ColorViewHolder target;

  public ColorViewHolder_ViewBinding(ColorViewHolder target, View source) {
    this.target = target;

    target.etValue = Utils.findRequiredViewAsType(source, R.id.value_edt, "field 'etValue'", CustomEditText.class);
    target.ivColor = Utils.findRequiredViewAsType(source, R.id.ivColor, "field 'ivColor'", ImageView.class);
  }

  @Override
  public void unbind() {
    ColorViewHolder target = this.target;
    // A second unbind throws, because the first call has already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etValue = null;
    target.ivColor = null;
  }
}
