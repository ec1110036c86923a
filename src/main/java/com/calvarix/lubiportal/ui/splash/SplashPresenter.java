/*
 * Declares the splash presenter's steps: permission check, CRM login, enabled-language fetch and
 * vocabulary fetch for a chosen language.
 */
package com.calvarix.lubiportal.ui.splash;

import com.calvarix.lubiportal.ui.base.BasePresenter;

public interface SplashPresenter<V extends SplashView> extends BasePresenter<V> {

    void checkPermission();

    void performCRMLogin();

    void getEnabledLanguages();

    void getLanguageData(String defaultLang);
}
