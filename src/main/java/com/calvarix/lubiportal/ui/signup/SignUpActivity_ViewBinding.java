/*
 * Binds a SignUpActivity's views to its fields and handlers with ButterKnife. The constructor
 * finds the root frame, three clickable views and six text fields inside the given source view. It
 * forwards clicks and finished text edits to methods on the activity, and keeps each view together
 * with the listener attached to it. unbind() removes each of those listeners and clears the stored
 * references, so it belongs after the constructor and may run only once; a second call throws.
 */
package com.calvarix.lubiportal.ui.signup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bound field and callbacks; it is set to null by unbind(), which
   * is how a repeated unbind() is detected.
   */
  private SignUpActivity target;

  /**
   * Each view field is kept only so unbind() can detach the listener that the constructor set on
   * it.
   */
  private View view7f090036;

  private View view7f090246;

  private View view7f0900ab;

  private View view7f0901cb;

  /**
   * Each TextWatcher field holds the exact instance that was added, because
   * removeTextChangedListener needs that same object to take it off the view.
   */
  private TextWatcher view7f0901cbTextWatcher;

  private View view7f0901c0;

  private TextWatcher view7f0901c0TextWatcher;

  private View view7f0901c3;

  private TextWatcher view7f0901c3TextWatcher;

  private View view7f0901be;

  private TextWatcher view7f0901beTextWatcher;

  private View view7f0901c5;

  private TextWatcher view7f0901c5TextWatcher;

  private View view7f0901a9;

  private TextWatcher view7f0901a9TextWatcher;

  /**
   * Searches the window's decor view, so the activity's content view must already be set when this
   * runs, or the required lookups below fail.
   */
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent from source, and the third argument names the
    // field or method in that error message.
    target.signupRootview = Utils.findRequiredViewAsType(source, R.id.signupRootview, "field 'signupRootview'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.action_bar_btn_back, "method 'goBack'");
    view7f090036 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap delivers one goBack call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMap, "method 'goToMap'");
    view7f090246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'performRegistration'");
    view7f0900ab = view;
    // Because of the debouncing, a double tap on submit reaches performRegistration once rather
    // than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.performRegistration();
      }
    });
    // The casts to TextView that follow assume each of these ids is a TextView or a subclass;
    // findRequiredView itself does not check the type.
    view = Utils.findRequiredView(source, R.id.etPass, "method 'onPassChanged'");
    view7f0901cb = view;
    // Only afterTextChanged forwards anything, so the activity gets the field's full Editable
    // after each change; typing one character into an empty password field gives one call with a
    // one-character Editable.
    view7f0901cbTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view7f0901cbTextWatcher);
    view = Utils.findRequiredView(source, R.id.etFName, "method 'onFNameChanged'");
    view7f0901c0 = view;
    view7f0901c0TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onFNameChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view7f0901c0TextWatcher);
    view = Utils.findRequiredView(source, R.id.etLName, "method 'onLNameChanged'");
    view7f0901c3 = view;
    view7f0901c3TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onLNameChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view7f0901c3TextWatcher);
    view = Utils.findRequiredView(source, R.id.etEmail, "method 'onEmailChanged'");
    view7f0901be = view;
    view7f0901beTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onEmailChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view7f0901beTextWatcher);
    view = Utils.findRequiredView(source, R.id.etMobile, "method 'onMobileChanged'");
    view7f0901c5 = view;
    view7f0901c5TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onMobileChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view7f0901c5TextWatcher);
    view = Utils.findRequiredView(source, R.id.etAddStreet, "method 'onStreetChanged'");
    view7f0901a9 = view;
    view7f0901a9TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onStreetChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view7f0901a9TextWatcher);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and then nulled before any cleanup, so a second call finds
    // null and throws instead of touching released views.
    SignUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the only field this binding set on the activity, so the activity no longer holds the
    // root frame through the binding.
    target.signupRootview = null;

    // Click listeners are removed before the view references are dropped, so the views stop
    // holding anonymous listeners that capture the activity.
    view7f090036.setOnClickListener(null);
    view7f090036 = null;
    view7f090246.setOnClickListener(null);
    view7f090246 = null;
    view7f0900ab.setOnClickListener(null);
    view7f0900ab = null;
    ((TextView) view7f0901cb).removeTextChangedListener(view7f0901cbTextWatcher);
    // The watcher was just removed using the stored instance; the reference is dropped only
    // afterwards, because removal needs that same object.
    view7f0901cbTextWatcher = null;
    view7f0901cb = null;
    ((TextView) view7f0901c0).removeTextChangedListener(view7f0901c0TextWatcher);
    view7f0901c0TextWatcher = null;
    view7f0901c0 = null;
    ((TextView) view7f0901c3).removeTextChangedListener(view7f0901c3TextWatcher);
    view7f0901c3TextWatcher = null;
    view7f0901c3 = null;
    ((TextView) view7f0901be).removeTextChangedListener(view7f0901beTextWatcher);
    view7f0901beTextWatcher = null;
    view7f0901be = null;
    ((TextView) view7f0901c5).removeTextChangedListener(view7f0901c5TextWatcher);
    view7f0901c5TextWatcher = null;
    view7f0901c5 = null;
    ((TextView) view7f0901a9).removeTextChangedListener(view7f0901a9TextWatcher);
    view7f0901a9TextWatcher = null;
    view7f0901a9 = null;
  }
}
