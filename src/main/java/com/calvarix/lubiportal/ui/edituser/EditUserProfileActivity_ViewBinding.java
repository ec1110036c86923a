/*
 * Connects an EditUserProfileActivity to its layout using ButterKnife. The constructor finds the
 * root FrameLayout and three clickable views, and gives each view a debouncing click listener that
 * calls chooseOption, goBack or savData. Each clicked view is kept in a field so that unbind can
 * remove its listener later. unbind can run only once per instance, and a second call throws.
 */
package com.calvarix.lubiportal.ui.edituser;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class EditUserProfileActivity_ViewBinding implements Unbinder {
  private EditUserProfileActivity target;

  private View view7f090237;

  private View view7f090244;

  private View view7f090250;

  public EditUserProfileActivity_ViewBinding(EditUserProfileActivity target) {
    // The window's decor view is the lookup root, so the activity's content view must already be
    // set when this constructor runs; otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public EditUserProfileActivity_ViewBinding(final EditUserProfileActivity target, View source) {
    this.target = target;

    View view;
    target.editUserProfileRootLayout = Utils.findRequiredViewAsType(source, R.id.editUserProfileRootLayout, "field 'editUserProfileRootLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ivImageOption, "method 'chooseOption'");
    view7f090244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseOption();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'goBack'");
    view7f090237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTick, "method 'savData'");
    view7f090250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.savData();
      }
    });
  }

  @Override
  public void unbind() {
    EditUserProfileActivity target = this.target;
    // target doubles as the already-cleared flag because it is nulled just below, so a repeated
    // unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editUserProfileRootLayout = null;

    // Each listener is removed before its reference is dropped, so the views stop holding
    // callbacks into the activity.
    view7f090244.setOnClickListener(null);
    view7f090244 = null;
    view7f090237.setOnClickListener(null);
    view7f090237 = null;
    view7f090250.setOnClickListener(null);
    view7f090250 = null;
  }
}
