/*
 * Binds BADetailActivity's rootView field to the baDetailRootView view, and clears it on unbind.
 */
package com.calvarix.lubiportal.ui.recordDetail.brandingActDetails;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class BADetailActivity_ViewBinding implements Unbinder {
  private BADetailActivity target;

  public BADetailActivity_ViewBinding(BADetailActivity target) {
    // Uses the window's decor view as the source, so the id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public BADetailActivity_ViewBinding(BADetailActivity target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.baDetailRootView, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BADetailActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
  }
}
