/*
 * Connects UserProfileFragment's two annotated view fields to views under a root view and clears
 * them again. The constructor looks up each id under source and casts it, failing if the view is
 * missing or has another type. unbind nulls both fields, and a second unbind throws
 * IllegalStateException because the target is already cleared.
 */
package com.calvarix.lubiportal.ui.userprofile;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.ui.userprofile.customviews.UserProfileDetailView;

public class UserProfileFragment_ViewBinding implements Unbinder {
  private UserProfileFragment target;

  public UserProfileFragment_ViewBinding(UserProfileFragment target, View source) {
    this.target = target;

    target.userProfileRootLayout = Utils.findRequiredViewAsType(source, R.id.userProfileRootLayout, "field 'userProfileRootLayout'", FrameLayout.class);
    target.profileDetailView = Utils.findRequiredViewAsType(source, R.id.profileDetailView, "field 'profileDetailView'", UserProfileDetailView.class);
  }

  @Override public void unbind() {
    UserProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userProfileRootLayout = null;
    target.profileDetailView = null;
  }
}
