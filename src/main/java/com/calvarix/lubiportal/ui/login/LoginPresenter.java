package com.calvarix.lubiportal.ui.login;

import com.calvarix.lubiportal.data.model.getLanguageList.ModelLanguageList;
import com.calvarix.lubiportal.ui.base.BasePresenter;

/**
 * Login steps: the password is encrypted by the server, then the contact is looked up and the
 * portal modules, layouts and fields are fetched before the dashboard opens.
 */
public interface LoginPresenter<V extends LoginView> extends BasePresenter<V> {

    void performPortalLogin(String username, String password);

    void fetchLanguageData(String languageCode);

    void fetchCRMData(String contact_id);

    void fetchAllModuleFields();

    ModelLanguageList getLanguageData();

    void passwordEncDec(String username, String password, String password_format);

    void updateDeviceToken();

    void performCRMLogin();
}
