/*
 * Wires the activity's views. The constructor looks up the root FrameLayout and the back button in
 * the given source view, which is the window's decor view by default. It stores the FrameLayout in
 * the activity and routes clicks on the button to onBackClick. unbind undoes this once and throws
 * on a second call.
 */
package com.calvarix.lubiportal.ui.notification;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class NotificationListActivity_ViewBinding implements Unbinder {
  private NotificationListActivity target;

  private View ivBackView;

  @UiThread
  public NotificationListActivity_ViewBinding(NotificationListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationListActivity_ViewBinding(final NotificationListActivity target, View source) {
    this.target = target;

    View view;
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.liveStockRootView, "field 'mRootView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClick'");
    ivBackView = view;
    // Clicks go through ButterKnife's debouncing listener, which drops repeat clicks fired in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationListActivity target = this.target;
    // Clearing target first makes unbind one-shot, so a second call fails here instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;

    // Detaching the listener stops the button from keeping the anonymous class, and through it the
    // activity, reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
