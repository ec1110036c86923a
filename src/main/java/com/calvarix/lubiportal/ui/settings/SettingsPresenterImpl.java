/*
 * Fills the settings screen's labels and chart checkboxes. Fixed texts come from the localizer,
 * the chart checkbox names come from the database module labels, and the initial checked states
 * come from stored preferences.
 */
package com.calvarix.lubiportal.ui.settings;

import com.calvarix.lubiportal.ui.base.BasePresenterImpl;

public class SettingsPresenterImpl<V extends SettingsView> extends BasePresenterImpl<V> implements SettingsPresenter<V> {

    /**
     * Called from the fragment's init after setPresenter; the labels stored for AOS_Invoices,
     * Cases and AOS_Quotes name the three chart checkboxes.
     */
    public void setUpData(SettingsViewHolder mViewHolder){
        mViewHolder.tvDashboardTitle.setText(getLocalizer().getString("lbl_dashboard_preferences"));
        mViewHolder.tvCounterBlocks.setText(getLocalizer().getString("lbl_counter_blocks"));
        mViewHolder.tvCounterBlocksLbl.setText(getLocalizer().getString("lbl_maximum_four_modules"));
        mViewHolder.tvRecentActivities.setText(getLocalizer().getString("lbl_recent_block"));
        mViewHolder.tvCharts.setText(getLocalizer().getString("lbl_charts") + " : ");
        mViewHolder.cbInvoice.setText(getDBHandler().getModuleLabel("AOS_Invoices"));
        mViewHolder.cbCases.setText(getDBHandler().getModuleLabel("Cases"));
        mViewHolder.cbQuotes.setText(getDBHandler().getModuleLabel("AOS_Quotes"));
        mViewHolder.tvtodays.setText(getLocalizer().getString("lbl_todays_schedule_blocks") + " : ");
        mViewHolder.cbEnable.setText(getLocalizer().getString("lbl_enable"));
        mViewHolder.tvNotificationTitle.setText(getLocalizer().getString("lbl_notifications_pref"));
        mViewHolder.tvModuleLbl.setText(getLocalizer().getString("lbl_modules"));
        mViewHolder.tvCreateLbl.setText(getLocalizer().getString("lbl_create"));
        mViewHolder.tvStatusChangeLbl.setText(getLocalizer().getString("lbl_status_change"));

        // These checkboxes get no listeners; SettingsFragment reads cbInvoice, cbCases and
        // cbEnable back only when it saves in onTickClicked.
        mViewHolder.cbInvoice.setChecked(getPreference().isInvoiceChartDisplay());
        mViewHolder.cbCases.setChecked(getPreference().isCasesChartDisplay());
        mViewHolder.cbQuotes.setChecked(getPreference().isQuoteChartDisplay());
        mViewHolder.cbEnable.setChecked(getPreference().isTodaySchedulesDisplay());
    }
}
