/*
 * Wires SplashActivity's splashRootView field to the RelativeLayout with that ID. It searches the
 * window's decor view unless another root view is given, and unbind clears the field.
 */
package com.calvarix.lubiportal.ui.splash;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.splashRootView = Utils.findRequiredViewAsType(source, R.id.splashRootView, "field 'splashRootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind fails because the first one nulls target, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashRootView = null;
  }
}
