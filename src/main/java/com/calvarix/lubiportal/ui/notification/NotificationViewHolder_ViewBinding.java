/*
 * Looks up the four views of the notification screen holder by id in the source view and stores
 * them in its fields. Each lookup is required, so a missing id, or a view of another class, fails
 * when the holder is built. unbind nulls the fields once and throws on a repeat call.
 */
package com.calvarix.lubiportal.ui.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.NoDataFoundView;

public class NotificationViewHolder_ViewBinding implements Unbinder {
  private NotificationViewHolder target;

  @UiThread
  public NotificationViewHolder_ViewBinding(NotificationViewHolder target, View source) {
    this.target = target;

    target.notificationToolBar = Utils.findRequiredViewAsType(source, R.id.notificationToolBar, "field 'notificationToolBar'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.notificationsRv = Utils.findRequiredViewAsType(source, R.id.notificationsRv, "field 'notificationsRv'", RecyclerView.class);
    // The no-data view must be the custom NoDataFoundView, because the activity calls
    // setupNotFoundView on it.
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.noDataViewNotification, "field 'noDataView'", NoDataFoundView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what lets a second unbind call be detected and
    // rejected.
    this.target = null;

    target.notificationToolBar = null;
    target.ivBack = null;
    target.notificationsRv = null;
    target.noDataView = null;
  }
}
