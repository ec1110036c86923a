/*
 * Presenter contract for the main screen: it builds the fixed dashboard, calendar and settings
 * modules, opens a module's screen and loads the profile picture.
 */
package com.calvarix.lubiportal.ui.main;

import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.ui.base.BasePresenter;

interface MainPresenter<V extends MainView> extends BasePresenter<V> {
    Modules getCalenderModule();

    Modules getDashboardModule();

    Modules getSettingsModule();
    void loadFragment(Modules modules);
    void getProfilePicture();
}
