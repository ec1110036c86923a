/*
 * Connects ForgotPassActivity to its layout. It finds the root FrameLayout, sends clicks on
 * btnSubmit to performOperation and clicks on both tvBackToLogin and action_bar_btn_back to
 * backToLogin. It also attaches a TextWatcher on etEmail whose afterTextChanged calls
 * onEmailChanged. Each view and the watcher are kept in fields so unbind can detach exactly what
 * was attached, and unbind may run only once.
 */
package com.calvarix.lubiportal.ui.forgotPassword;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class ForgotPassActivity_ViewBinding implements Unbinder {
  private ForgotPassActivity target;

  private View view7f0900ab;

  private View view7f09049b;

  private View view7f090036;

  private View view7f0901be;

  private TextWatcher view7f0901beTextWatcher;

  public ForgotPassActivity_ViewBinding(ForgotPassActivity target) {
    // The decor view is the lookup root, so setContentView must already have run or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPassActivity_ViewBinding(final ForgotPassActivity target, View source) {
    this.target = target;

    View view;
    target.forgotPassRootView = Utils.findRequiredViewAsType(source, R.id.forgotPassRootView, "field 'forgotPassRootView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'performOperation'");
    view7f0900ab = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has handled its
    // next posted task, so one tap cannot start two handlers at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.performOperation();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBackToLogin, "method 'backToLogin'");
    view7f09049b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToLogin();
      }
    });
    // Two views share backToLogin; each gets its own listener instance and field so unbind can
    // clear both.
    view = Utils.findRequiredView(source, R.id.action_bar_btn_back, "method 'backToLogin'");
    view7f090036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.etEmail, "method 'onEmailChanged'");
    view7f0901be = view;
    // Only afterTextChanged forwards to the activity; TextWatcher requires the other two
    // callbacks, which are left empty.
    view7f0901beTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onEmailChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view7f0901beTextWatcher);
  }

  @Override
  public void unbind() {
    ForgotPassActivity target = this.target;
    // target doubles as the cleared flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forgotPassRootView = null;

    view7f0900ab.setOnClickListener(null);
    view7f0900ab = null;
    view7f09049b.setOnClickListener(null);
    view7f09049b = null;
    view7f090036.setOnClickListener(null);
    view7f090036 = null;
    ((TextView) view7f0901be).removeTextChangedListener(view7f0901beTextWatcher);
    // The watcher is kept in a field so the exact instance can be removed from the EditText; it is
    // nulled only after removal.
    view7f0901beTextWatcher = null;
    view7f0901be = null;
  }
}
