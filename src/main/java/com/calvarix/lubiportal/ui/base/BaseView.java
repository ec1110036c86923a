/*
 * Lists the UI callbacks a presenter can call on its screen: errors, lost connectivity, progress,
 * toast, log, alerts, empty-state layouts and access to the localizer.
 */
package com.calvarix.lubiportal.ui.base;

import com.calvarix.lubiportal.resources.Localizer;

public interface BaseView {
    void onError(String message);

    void onNoInternetConnection();

    void showProgressDialog(String message);

    void hideProgressDialog();

    void showToast(String message);

    void showLog(String message);

    /**
     * In the base implementations isDialog chooses between an alert dialog and a message-only
     * toast.
     */
    void onAlert(String title, String message, boolean isDialog);

    Localizer getLocalizer();

    void showNoDataLayout();

    void hideNoDataLayout();
}
