/*
 * Presenter contract for the branding screen. It can fetch module records, set a module name, and
 * return the module model passed to the create screen.
 */
package com.calvarix.lubiportal.ui.recordList.brandingActList;

import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.ui.base.BasePresenter;

public interface BrandingActMainPresenter<V extends BrandingActMainView> extends BasePresenter<V> {
    void fetchModuleRecords(boolean isUpdated);
    void setModuleName(String moduleName);
    Modules getModulesModel();
}
