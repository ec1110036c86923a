/*
 * Holds the Modules model that the fragment passes to the create screen, set through
 * setModulesModel. fetchModuleRecords and setModuleName have empty bodies, so calling them changes
 * nothing.
 */
package com.calvarix.lubiportal.ui.recordList.brandingActList;

import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.ui.base.BasePresenterImpl;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;

import java.util.ArrayList;

public class BrandingActMainPresenterImpl<V extends BrandingActMainView> extends BasePresenterImpl<V> implements BrandingActMainPresenter<V> {

    private Modules mModules;
    private ArrayList<ModuleRecordData> moduleRecordList = new ArrayList<>();

    public BrandingActMainPresenterImpl(){

    }

    /**
     * Returns null unless setModulesModel was called first.
     */
    @Override
    public Modules getModulesModel() {
        return mModules;
    }

    public void setModulesModel(Modules modulesModel) {
        mModules = modulesModel;
    }

    @Override
    public void fetchModuleRecords(boolean isUpdated) {

    }

    @Override
    public void setModuleName(String moduleName) {

    }
}
