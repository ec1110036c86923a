/*
 * Binds FullscreenActivity's pager, indicator, caption and back button to views found by id, and
 * wires the back button's click to onClickBackButton. The one-argument constructor searches the
 * activity's window. unbind nulls the fields and detaches the click listener, and may run only
 * once.
 */
package com.calvarix.lubiportal.ui.fullScreenImageView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

import me.relex.circleindicator.CircleIndicator;

public class FullscreenActivity_ViewBinding implements Unbinder {
  private FullscreenActivity target;

  /**
   * This keeps the clicked view so that unbind can remove its listener after the target field is
   * nulled.
   */
  private View backButtonListenerView;

  @UiThread
  public FullscreenActivity_ViewBinding(FullscreenActivity target) {
    // The window's decor view is used as the root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullscreenActivity_ViewBinding(final FullscreenActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circle, "field 'circleIndicator'", CircleIndicator.class);
    target.tvLblText = Utils.findRequiredViewAsType(source, R.id.tvLblText, "field 'tvLblText'", TextView.class);
    View view;
    // The view is fetched untyped first because the same view is needed for the listener, then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClickBackButton'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonListenerView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first one's
    // reset is posted, so a quick double tap triggers back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FullscreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.circleIndicator = null;
    target.tvLblText = null;
    target.backButton = null;

    // The listener holds a reference to target, so removing it lets the activity be released.
    backButtonListenerView.setOnClickListener(null);
    backButtonListenerView = null;
  }
}
