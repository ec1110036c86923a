/*
 * Connects ResetPasswordActivity to its layout. The constructor looks up each bound view by id,
 * stores it in the activity's fields, and routes submit-button clicks to onClickResetPassButton
 * through a debouncing listener. unbind reverses this by nulling the fields and detaching the
 * listener, and a binding can be unbound only once.
 */
package com.calvarix.lubiportal.ui.deepLink;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvarix.lubiportal.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  /**
   * Kept so unbind can detach the click listener from the same button.
   */
  private View view7f0900ad;

  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // Given only the activity, its window's decor view is the root searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if no view has that id or it has the wrong type, naming the field
    // in the message.
    target.tvNewPassLbl = Utils.findRequiredViewAsType(source, R.id.etNewPassLayout, "field 'tvNewPassLbl'", TextInputLayout.class);
    target.tvConfirmPassLbl = Utils.findRequiredViewAsType(source, R.id.etConfirmPassLayout, "field 'tvConfirmPassLbl'", TextInputLayout.class);
    target.edtNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPass, "field 'edtNewPassword'", TextInputEditText.class);
    target.edtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.etConfirmPass, "field 'edtConfirmPassword'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.btnSubmitResetPass, "field 'btnSubmitResetPass' and method 'onClickResetPassButton'");
    target.btnSubmitResetPass = Utils.castView(view, R.id.btnSubmitResetPass, "field 'btnSubmitResetPass'", Button.class);
    view7f0900ad = view;
    // DebouncingOnClickListener drops rapid repeat clicks, limiting duplicate submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickResetPassButton();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNewPassLbl = null;
    target.tvConfirmPassLbl = null;
    target.edtNewPassword = null;
    target.edtConfirmPassword = null;
    target.btnSubmitResetPass = null;

    view7f0900ad.setOnClickListener(null);
    view7f0900ad = null;
  }
}
