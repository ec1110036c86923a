/*
 * Binds a quick-action row holder's name text and icon views from the row view when constructed,
 * and clears them on unbind. The stored target doubles as the bound state, so unbind can succeed
 * only once.
 */
package com.calvarix.lubiportal.ui.recordList.listMenu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class QuickActionAdapter$QuickActionHolder_ViewBinding implements Unbinder {
  private QuickActionAdapter.QuickActionHolder target;

  public QuickActionAdapter$QuickActionHolder_ViewBinding(
      QuickActionAdapter.QuickActionHolder target, View source) {
    this.target = target;

    target.actionName = Utils.findRequiredViewAsType(source, R.id.action_name, "field 'actionName'", TextView.class);
    target.actionIcon = Utils.findRequiredViewAsType(source, R.id.action_icon, "field 'actionIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    QuickActionAdapter.QuickActionHolder target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionName = null;
    target.actionIcon = null;
  }
}
