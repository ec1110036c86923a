/*
 * Callbacks the reset-password screen gives its presenter for link results, navigation, language
 * setup and password updates.
 */
package com.calvarix.lubiportal.ui.deepLink;

import com.calvarix.lubiportal.ui.base.BaseView;

interface DeepLinkNavigator extends BaseView {

    void getIntentDate();

    void onLinkExpired(String message);

    void onLinkVerified(String contactId);

    void startApplication();

    void setLanguage();

    void onPasswordUpdate();
}
