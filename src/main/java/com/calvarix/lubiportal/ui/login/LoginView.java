/*
 * Screen callbacks the login presenter uses to refresh text, report CRM login and open the
 * dashboard.
 */
package com.calvarix.lubiportal.ui.login;

import com.calvarix.lubiportal.ui.base.BaseView;

public interface LoginView extends BaseView {

    void setViewAsPerPreferences();

    void setUpText();

    void onCRMLoginSuccess();

    void gotoDashboard();
}
