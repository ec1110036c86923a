/*
 * Fills the three text views of a notification row from its inflated layout and clears them again
 * on unbind. Each lookup is required, so a row layout missing one of these ids fails at bind time
 * with an error naming the field.
 */
package com.calvarix.lubiportal.ui.notification;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class NotificationListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotificationListAdapter.ViewHolder target;

  @UiThread
  public NotificationListAdapter$ViewHolder_ViewBinding(NotificationListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not an AppCompatTextView,
    // rather than leaving the field null.
    target.notificationModuleNameTv = Utils.findRequiredViewAsType(source, R.id.notificationModuleNameTv, "field 'notificationModuleNameTv'", AppCompatTextView.class);
    target.notificationContentTv = Utils.findRequiredViewAsType(source, R.id.notificationContentTv, "field 'notificationContentTv'", AppCompatTextView.class);
    target.notificationDateTv = Utils.findRequiredViewAsType(source, R.id.notificationDateTv, "field 'notificationDateTv'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationListAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so unbind can run only once for each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationModuleNameTv = null;
    target.notificationContentTv = null;
    target.notificationDateTv = null;
  }
}
