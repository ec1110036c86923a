/*
 * Callbacks the splash screen implements for its startup steps: permission grant, fetched language
 * list, update check and final navigation.
 */
package com.calvarix.lubiportal.ui.splash;

import com.calvarix.lubiportal.data.model.getLanguageList.ModelLanguageList;
import com.calvarix.lubiportal.ui.base.BaseView;

public interface SplashView extends BaseView {

    void onPermissionGranted();

    void loadApplication();

    void onFetchLanguageSuccess(ModelLanguageList response);

    void checkForTheUpdate();
}
