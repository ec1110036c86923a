/*
 * Binds CreateBrandingActivity's views for ButterKnife. The constructor looks up baEditRootView
 * and wires ivAddBAImages to onClickAddImage through a debouncing listener, and unbind clears
 * those references.
 */
package com.calvarix.lubiportal.ui.recordEdit.brandingAct;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class CreateBrandingActivity_ViewBinding implements Unbinder {
  private CreateBrandingActivity target;

  private View view7f090233;

  @UiThread
  public CreateBrandingActivity_ViewBinding(CreateBrandingActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateBrandingActivity_ViewBinding(final CreateBrandingActivity target, View source) {
    this.target = target;

    View view;
    target.baEditRootView = Utils.findRequiredViewAsType(source, R.id.baEditRootView, "field 'baEditRootView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivAddBAImages, "method 'onClickAddImage'");
    // The clicked view is kept so that unbind can detach its listener.
    view7f090233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateBrandingActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baEditRootView = null;

    view7f090233.setOnClickListener(null);
    view7f090233 = null;
  }
}
