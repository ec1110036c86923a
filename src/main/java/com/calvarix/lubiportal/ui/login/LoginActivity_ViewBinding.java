/*
 * The constructor looks up each required view by id, keeps it in a field and attaches a listener
 * that forwards the event to a LoginActivity method. unbind then reverses this view by view,
 * detaching each listener and dropping each reference so the views no longer call into the
 * activity. unbind may run only once per binding; a second call throws.
 */
package com.calvarix.lubiportal.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

/**
 * Binds LoginActivity's root layout, the remember-me check box, three click handlers, the two
 * text watchers and the language spinner's selection, as ButterKnife's processor would from the
 * activity's annotations.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View cbRememberMeView;

  private View btnLoginView;

  private View btnSignupView;

  private View tvForgotPassView;

  private View etUserNameView;

  private TextWatcher etUserNameTextWatcher;

  private View etPassView;

  private TextWatcher etPassTextWatcher;

  private View spLanguageView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when the id is absent from the layout; the quoted text names
    // the field or method in that error.
    target.loginRootView = Utils.findRequiredViewAsType(source, R.id.loginRootView, "field 'loginRootView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.cbRememberMe, "method 'onCheckBoxSelected'");
    cbRememberMeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only the new checked state is passed on; the button itself is dropped.
        target.onCheckBoxSelected(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'preformLogin'");
    btnLoginView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the first, so a quick double tap on Login starts one login, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.preformLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSignup, "method 'performSignUp'");
    btnSignupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.performSignUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvForgotPass, "method 'changePassword'");
    tvForgotPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.etUserName, "method 'onEmailChanged'");
    etUserNameView = view;
    // The watcher is kept in a field because removeTextChangedListener in unbind needs this same
    // instance.
    etUserNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      // Only afterTextChanged forwards, once per edit, with the field's full current text; the
      // other two callbacks are left empty.
      @Override
      public void afterTextChanged(Editable p0) {
        target.onEmailChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etUserNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.etPass, "method 'onPassChanged'");
    etPassView = view;
    etPassTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onPassChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etPassTextWatcher);
    view = Utils.findRequiredView(source, R.id.spLanguage, "method 'onItemSelected'");
    spLanguageView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // p2 is the selected position and p3 its row id. A Spinner also reports its first
        // selection on initial layout, so this can fire without a user pick.
        target.onItemSelected(p0, p1, p2, p3);
      }

      // Clearing the selection is ignored; the activity keeps whatever language it last received.
      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the views, so a repeated call fails at the check above instead
    // of touching nulled fields.
    this.target = null;

    target.loginRootView = null;

    ((CompoundButton) cbRememberMeView).setOnCheckedChangeListener(null);
    cbRememberMeView = null;
    // Removing the click listeners drops the anonymous classes that hold the activity, so a view
    // outliving this binding does not keep it alive.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnSignupView.setOnClickListener(null);
    btnSignupView = null;
    tvForgotPassView.setOnClickListener(null);
    tvForgotPassView = null;
    ((TextView) etUserNameView).removeTextChangedListener(etUserNameTextWatcher);
    etUserNameTextWatcher = null;
    etUserNameView = null;
    ((TextView) etPassView).removeTextChangedListener(etPassTextWatcher);
    etPassTextWatcher = null;
    etPassView = null;
    ((AdapterView<?>) spLanguageView).setOnItemSelectedListener(null);
    spLanguageView = null;
  }
}
