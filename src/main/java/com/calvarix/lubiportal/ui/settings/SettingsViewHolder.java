/*
 * Holds the views of the settings layout found under one root view; the fragment and presenter
 * share them through its package-level fields.
 */
package com.calvarix.lubiportal.ui.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvarix.lubiportal.R;

public class SettingsViewHolder {

    @BindView(R.id.counterBlockLayout)
    LinearLayout counterBlockLayout;
    @BindView(R.id.recentActivityLayout)
    LinearLayout recentActivityLayout;
    /**
     * The notification section, which the fragment collapses or expands; notificationContainer
     * receives one inflated row per notification module.
     */
    @BindView(R.id.notificationPrefLayout)
    LinearLayout notificationPrefLayout;
    @BindView(R.id.notificationContainer)
    LinearLayout notificationContainer;
    @BindView(R.id.dashBoardPrefLayout)
    LinearLayout dashBoardPrefLayout;
    @BindView(R.id.tvCounterBlocks)
    TextView tvCounterBlocks;
    @BindView(R.id.tvDashboardTitle)
    TextView tvDashboardTitle;
    @BindView(R.id.tvNotificationTitle)
    TextView tvNotificationTitle;
    @BindView(R.id.tvCounterBlocksLbl)
    TextView tvCounterBlocksLbl;
    @BindView(R.id.tvRecentActivities)
    TextView tvRecentActivities;
    @BindView(R.id.tvCharts)
    TextView tvCharts;
    @BindView(R.id.tvtodays)
    TextView tvtodays;
    @BindView(R.id.cbEnable)
    CheckBox cbEnable;
    @BindView(R.id.cbInvoice)
    CheckBox cbInvoice;
    @BindView(R.id.cbCases)
    CheckBox cbCases;
    @BindView(R.id.cbQuotes)
    CheckBox cbQuotes;
    @BindView(R.id.tvModuleLbl)
    TextView tvModuleLbl;
    @BindView(R.id.tvStatusChangeLbl)
    TextView tvStatusChangeLbl;
    @BindView(R.id.tvCreateLbl)
    TextView tvCreateLbl;
    /**
     * Hidden for sub-dealers by the fragment's init.
     */
    @BindView(R.id.todaysLayout)
    LinearLayout todaysLayout;

    /**
     * Binds every annotated field from views under mView. A missing id or wrong view type makes
     * construction fail, so the layout must contain all twenty views.
     */
    SettingsViewHolder(View mView){
        ButterKnife.bind(this,mView);
    }

}
