/*
 * Connects PhoneView's fields to the children of its inflated layout and routes taps on the
 * country-code area to PhoneView.onClick through a debouncing listener. Every lookup is required,
 * so a missing id or a wrong view type fails while binding. unbind reverses all of this once.
 */
package com.calvarix.lubiportal.ui.recordEdit.customViews;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class PhoneView_ViewBinding implements Unbinder {
  private PhoneView target;

  private View view7f090276;

  public PhoneView_ViewBinding(PhoneView target) {
    // Searches the target's own view tree for the children.
    this(target, target);
  }

  public PhoneView_ViewBinding(final PhoneView target, View source) {
    this.target = target;

    View view;
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextView.class);
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.ivFlag, "field 'ivFlag'", ImageView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
    target.view = Utils.findRequiredView(source, R.id.focusView, "field 'view'");
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    target.tvDialCode = Utils.findRequiredViewAsType(source, R.id.tvDialCode, "field 'tvDialCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutCountryCode, "method 'onClick'");
    view7f090276 = view;
    // DebouncingOnClickListener drops repeated taps that arrive in quick succession, so one burst
    // of taps starts the country list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneView target = this.target;
    // A second unbind call throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLabel = null;
    target.ivFlag = null;
    target.etPhoneNumber = null;
    target.view = null;
    target.tvError = null;
    target.tvDialCode = null;

    // Detaches the listener so the stored view no longer holds a reference back to the target.
    view7f090276.setOnClickListener(null);
    view7f090276 = null;
  }
}
