/*
 * Binds the settings fragment's root layout field and wires four clickable views to the fragment's
 * handlers. The recent-activity and counter-block rows open module selection, and the two section
 * titles toggle their sections. Each view is kept in a field so unbind can detach its listener and
 * drop the reference.
 */
package com.calvarix.lubiportal.ui.settings;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View viewRecentActivityLayout;

  private View viewCounterBlockLayout;

  private View viewTvDashboardTitle;

  private View viewTvNotificationTitle;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    target.settingsRootLayout = Utils.findRequiredViewAsType(source, R.id.settingsRootLayout, "field 'settingsRootLayout'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.recentActivityLayout, "method 'goToRecentActivity'");
    viewRecentActivityLayout = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap does not start module selection twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToRecentActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.counterBlockLayout, "method 'goToCounterBlocks'");
    viewCounterBlockLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToCounterBlocks();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDashboardTitle, "method 'toggleDashPrefLayout'");
    viewTvDashboardTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleDashPrefLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNotificationTitle, "method 'toggleNotiPrefLayout'");
    viewTvNotificationTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleNotiPrefLayout();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // A second unbind throws here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsRootLayout = null;

    // Removing the listeners stops later clicks from calling into a fragment whose bindings are
    // gone.
    viewRecentActivityLayout.setOnClickListener(null);
    viewRecentActivityLayout = null;
    viewCounterBlockLayout.setOnClickListener(null);
    viewCounterBlockLayout = null;
    viewTvDashboardTitle.setOnClickListener(null);
    viewTvDashboardTitle = null;
    viewTvNotificationTitle.setOnClickListener(null);
    viewTvNotificationTitle = null;
  }
}
