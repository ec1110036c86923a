/*
 * Assigns the twenty view fields of a SettingsViewHolder by looking up each id inside a source
 * view, and clears them again on unbind. It attaches no click listeners, so clicks on rows such as
 * counterBlockLayout reach the fragment only through the fragment's own binding of the same ids.
 */
package com.calvarix.lubiportal.ui.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class SettingsViewHolder_ViewBinding implements Unbinder {
  private SettingsViewHolder target;

  /**
   * Each lookup is required. If an id is missing under source, or the view is not of the stated
   * class, an exception naming the field stops the binding and leaves the fields after it
   * unassigned.
   */
  public SettingsViewHolder_ViewBinding(SettingsViewHolder target, View source) {
    this.target = target;

    target.counterBlockLayout = Utils.findRequiredViewAsType(source, R.id.counterBlockLayout, "field 'counterBlockLayout'", LinearLayout.class);
    target.recentActivityLayout = Utils.findRequiredViewAsType(source, R.id.recentActivityLayout, "field 'recentActivityLayout'", LinearLayout.class);
    target.notificationPrefLayout = Utils.findRequiredViewAsType(source, R.id.notificationPrefLayout, "field 'notificationPrefLayout'", LinearLayout.class);
    // notificationContainer is the parent that SettingsFragment clears and refills with
    // notification rows.
    target.notificationContainer = Utils.findRequiredViewAsType(source, R.id.notificationContainer, "field 'notificationContainer'", LinearLayout.class);
    target.dashBoardPrefLayout = Utils.findRequiredViewAsType(source, R.id.dashBoardPrefLayout, "field 'dashBoardPrefLayout'", LinearLayout.class);
    target.tvCounterBlocks = Utils.findRequiredViewAsType(source, R.id.tvCounterBlocks, "field 'tvCounterBlocks'", TextView.class);
    target.tvDashboardTitle = Utils.findRequiredViewAsType(source, R.id.tvDashboardTitle, "field 'tvDashboardTitle'", TextView.class);
    target.tvNotificationTitle = Utils.findRequiredViewAsType(source, R.id.tvNotificationTitle, "field 'tvNotificationTitle'", TextView.class);
    target.tvCounterBlocksLbl = Utils.findRequiredViewAsType(source, R.id.tvCounterBlocksLbl, "field 'tvCounterBlocksLbl'", TextView.class);
    target.tvRecentActivities = Utils.findRequiredViewAsType(source, R.id.tvRecentActivities, "field 'tvRecentActivities'", TextView.class);
    target.tvCharts = Utils.findRequiredViewAsType(source, R.id.tvCharts, "field 'tvCharts'", TextView.class);
    target.tvtodays = Utils.findRequiredViewAsType(source, R.id.tvtodays, "field 'tvtodays'", TextView.class);
    target.cbEnable = Utils.findRequiredViewAsType(source, R.id.cbEnable, "field 'cbEnable'", CheckBox.class);
    target.cbInvoice = Utils.findRequiredViewAsType(source, R.id.cbInvoice, "field 'cbInvoice'", CheckBox.class);
    target.cbCases = Utils.findRequiredViewAsType(source, R.id.cbCases, "field 'cbCases'", CheckBox.class);
    // cbQuotes is bound and given a label and state by the presenter, but the fragment's save step
    // does not read it.
    target.cbQuotes = Utils.findRequiredViewAsType(source, R.id.cbQuotes, "field 'cbQuotes'", CheckBox.class);
    target.tvModuleLbl = Utils.findRequiredViewAsType(source, R.id.tvModuleLbl, "field 'tvModuleLbl'", TextView.class);
    target.tvStatusChangeLbl = Utils.findRequiredViewAsType(source, R.id.tvStatusChangeLbl, "field 'tvStatusChangeLbl'", TextView.class);
    target.tvCreateLbl = Utils.findRequiredViewAsType(source, R.id.tvCreateLbl, "field 'tvCreateLbl'", TextView.class);
    // todaysLayout is bound last; the fragment switches its visibility by the sub-dealer flag.
    target.todaysLayout = Utils.findRequiredViewAsType(source, R.id.todaysLayout, "field 'todaysLayout'", LinearLayout.class);
  }

  /**
   * Unbind may run only once: target is cleared first, so a repeated call reaches the exception
   * instead of the holder.
   */
  @Override
  public void unbind() {
    SettingsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the views, so any code that still uses
    // the holder afterwards sees null fields.
    target.counterBlockLayout = null;
    target.recentActivityLayout = null;
    target.notificationPrefLayout = null;
    target.notificationContainer = null;
    target.dashBoardPrefLayout = null;
    target.tvCounterBlocks = null;
    target.tvDashboardTitle = null;
    target.tvNotificationTitle = null;
    target.tvCounterBlocksLbl = null;
    target.tvRecentActivities = null;
    target.tvCharts = null;
    target.tvtodays = null;
    target.cbEnable = null;
    target.cbInvoice = null;
    target.cbCases = null;
    target.cbQuotes = null;
    target.tvModuleLbl = null;
    target.tvStatusChangeLbl = null;
    target.tvCreateLbl = null;
    target.todaysLayout = null;
  }
}
