package com.calvarix.lubiportal.listener;

import android.view.View;

/**
 * Clicks on the shared toolbar's buttons, dispatched by ToolbarUtils.
 */
public interface OnToolbarClickListener {

    void onHomeClicked();

    void onBarcodeClicked();

    void onTickClicked();

    void onSearchClicked();

    void onFilterClicked();

    void onBackClicked();

    void onClearSelection();

    void onOptionMenuClick(View view);

    /**
     * Not every screen shows the notification badge, so this does nothing unless overridden.
     */
    default void onNotificationClick(View view) {
    }
}
