/*
 * Assigns each of LoginActivityViewHolder's ten widget fields from the view with the matching id
 * under a root view. unbind later clears them. Each lookup is required and type-checked, and
 * ButterKnife reports a missing or mistyped view with the field name given here. unbind may run
 * only once, and it nulls the same ten fields in the same order.
 */
package com.calvarix.lubiportal.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.calvarix.lubiportal.R;

public class LoginActivityViewHolder_ViewBinding implements Unbinder {
  /**
   * This stays non-null from construction until unbind, and unbind uses it to detect a second
   * call.
   */
  private LoginActivityViewHolder target;

  /**
   * Every view is searched under source rather than the whole window, so source must be the layout
   * that contains all ten ids.
   */
  @UiThread
  public LoginActivityViewHolder_ViewBinding(LoginActivityViewHolder target, View source) {
    this.target = target;

    // The lookups are independent, so their order does not matter. The first one that fails stops
    // the constructor, leaving the remaining fields unset.
    target.spLanguage = Utils.findRequiredViewAsType(source, R.id.spLanguage, "field 'spLanguage'", Spinner.class);
    target.etUserNameLayout = Utils.findRequiredViewAsType(source, R.id.etUserNameLayout, "field 'etUserNameLayout'", TextInputLayout.class);
    target.etPassLayout = Utils.findRequiredViewAsType(source, R.id.etPassLayout, "field 'etPassLayout'", TextInputLayout.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.etPass, "field 'etPass'", EditText.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.etUserName, "field 'etUserName'", EditText.class);
    target.tvForgotPass = Utils.findRequiredViewAsType(source, R.id.tvForgotPass, "field 'tvForgotPass'", TextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
    target.btnSignup = Utils.findRequiredViewAsType(source, R.id.btnSignup, "field 'btnSignup'", AppCompatTextView.class);
    target.cbRememberMe = Utils.findRequiredViewAsType(source, R.id.cbRememberMe, "field 'cbRememberMe'", AppCompatCheckBox.class);
    target.spinnerLayout = Utils.findRequiredViewAsType(source, R.id.spinnerLayout, "field 'spinnerLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivityViewHolder target = this.target;
    // A repeated unbind fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The widget references are dropped so that the holder no longer keeps the layout's views
    // alive after unbinding.
    target.spLanguage = null;
    target.etUserNameLayout = null;
    target.etPassLayout = null;
    target.etPass = null;
    target.etUserName = null;
    target.tvForgotPass = null;
    target.btnLogin = null;
    target.btnSignup = null;
    target.cbRememberMe = null;
    target.spinnerLayout = null;
  }
}
