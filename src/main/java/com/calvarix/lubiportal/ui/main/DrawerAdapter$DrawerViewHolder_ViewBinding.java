/*
 * Binds a DrawerViewHolder to its row by filling the icon and name fields. Clicks on the whole row
 * layout go through a debouncing listener to goToModule. Unbind clears the fields and the
 * listener.
 */
package com.calvarix.lubiportal.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class DrawerAdapter$DrawerViewHolder_ViewBinding implements Unbinder {
  private DrawerAdapter.DrawerViewHolder target;

  private View view7f0902c1;

  @UiThread
  public DrawerAdapter$DrawerViewHolder_ViewBinding(final DrawerAdapter.DrawerViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.ivModuleIcon = Utils.findRequiredViewAsType(source, R.id.ivModuleIcon, "field 'ivModuleIcon'", ImageView.class);
    target.tvModuleName = Utils.findRequiredViewAsType(source, R.id.tvModuleName, "field 'tvModuleName'", TextView.class);
    // The row container is looked up only to receive the click handler and is not stored in any
    // holder field.
    view = Utils.findRequiredView(source, R.id.moduleItemLayout, "method 'goToModule'");
    view7f0902c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToModule();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawerAdapter.DrawerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivModuleIcon = null;
    target.tvModuleName = null;

    // Removing the listener stops a recycled or detached view from calling goToModule on a holder
    // that is no longer bound.
    view7f0902c1.setOnClickListener(null);
    view7f0902c1 = null;
  }
}
