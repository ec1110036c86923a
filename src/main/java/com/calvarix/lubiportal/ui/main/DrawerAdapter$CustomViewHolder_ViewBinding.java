/*
 * Binds a CustomViewHolder to its row view by filling the icon, name, sub-item container and arrow
 * fields. It also routes arrow clicks through a debouncing listener to goToModule. Unbind nulls
 * the fields and detaches the listener so the view stops calling into the holder.
 */
package com.calvarix.lubiportal.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class DrawerAdapter$CustomViewHolder_ViewBinding implements Unbinder {
  private DrawerAdapter.CustomViewHolder target;

  /**
   * Keeps the arrow view so unbind can remove the click listener it attached.
   */
  private View view7f090235;

  @UiThread
  public DrawerAdapter$CustomViewHolder_ViewBinding(final DrawerAdapter.CustomViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.ivModuleIcon = Utils.findRequiredViewAsType(source, R.id.ivModuleIcon, "field 'ivModuleIcon'", ImageView.class);
    target.tvModuleName = Utils.findRequiredViewAsType(source, R.id.tvModuleName, "field 'tvModuleName'", TextView.class);
    target.subItemContainer = Utils.findRequiredViewAsType(source, R.id.custom_drawer_sub_item_container, "field 'subItemContainer'", LinearLayout.class);
    // The arrow is first looked up as a plain View because it serves both a field and a click
    // handler. castView then checks its type before the field is set.
    view = Utils.findRequiredView(source, R.id.ivArrowIcon, "field 'ivArrow' and method 'goToModule'");
    target.ivArrow = Utils.castView(view, R.id.ivArrowIcon, "field 'ivArrow'", ImageView.class);
    view7f090235 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // toggles the row only once.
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
    DrawerAdapter.CustomViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivModuleIcon = null;
    target.tvModuleName = null;
    target.subItemContainer = null;
    target.ivArrow = null;

    view7f090235.setOnClickListener(null);
    view7f090235 = null;
  }
}
