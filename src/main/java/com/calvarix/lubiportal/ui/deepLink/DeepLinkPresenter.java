/*
 * CRM operations for reset-password links: session login, token verification, password format
 * conversion and saving the new password to a contact.
 */
package com.calvarix.lubiportal.ui.deepLink;

import com.calvarix.lubiportal.ui.base.BasePresenter;

public interface DeepLinkPresenter<V extends DeepLinkNavigator> extends BasePresenter<V> {

    void verifyLink(String token);

    void performCRMLogin(String token);

    void updatePassword(String contactId, String password, String newEncPassword);

    void passwordEncDec(String contactId, String password, String passwordFormate);
}
