/*
 * Butter Knife binder for SpinnerCustomEditText: it assigns etText and textInputLayout from the
 * given source view and nulls them again on unbind. ButterKnife.bind in init() reaches the
 * two-argument constructor, passing the view as both target and source.
 */
package com.calvarix.lubiportal.customviews;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvarix.lubiportal.R;

public class SpinnerCustomEditText_ViewBinding implements Unbinder {
  private SpinnerCustomEditText target;

  public SpinnerCustomEditText_ViewBinding(SpinnerCustomEditText target) {
    this(target, target);
  }

  public SpinnerCustomEditText_ViewBinding(SpinnerCustomEditText target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or has another type, and the quoted string
    // names the field in that error.
    target.etText = Utils.findRequiredViewAsType(source, R.id.etText, "field 'etText'", TextInputEditText.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.text_input_layout, "field 'textInputLayout'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    SpinnerCustomEditText target = this.target;
    // Clears the target first, so a second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etText = null;
    target.textInputLayout = null;
  }
}
