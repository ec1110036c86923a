/*
 * Connects the forgot-password screen's views to the fields of ForgotPassViewHolder, and later
 * releases them. The constructor looks up each view by id under the given root view and casts it
 * to the field's type. unbind reverses this once by nulling the same seven fields.
 */
package com.calvarix.lubiportal.ui.forgotPassword;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvarix.lubiportal.R;

public class ForgotPassViewHolder_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind, and it doubles as the "still bound" flag that
   * unbind checks.
   */
  private ForgotPassViewHolder target;

  /**
   * Each lookup is required: ButterKnife throws if an id is absent under source or the view has
   * the wrong type, and the quoted field name appears in that message.
   */
  @UiThread
  public ForgotPassViewHolder_ViewBinding(ForgotPassViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.action_bar_tv_activity_name, "field 'tvName'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.action_bar_btn_back, "field 'ivBack'", ImageView.class);
    target.ivSave = Utils.findRequiredViewAsType(source, R.id.ivSave, "field 'ivSave'", ImageView.class);
    target.etEmailLayout = Utils.findRequiredViewAsType(source, R.id.etEmailLayout, "field 'etEmailLayout'", TextInputLayout.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", TextInputEditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.tvBackToLogin = Utils.findRequiredViewAsType(source, R.id.tvBackToLogin, "field 'tvBackToLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPassViewHolder target = this.target;
    // A second call fails here. target is nulled before the fields so that this check keeps
    // working.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivBack = null;
    target.ivSave = null;
    target.etEmailLayout = null;
    target.etEmail = null;
    target.btnSubmit = null;
    target.tvBackToLogin = null;
  }
}
