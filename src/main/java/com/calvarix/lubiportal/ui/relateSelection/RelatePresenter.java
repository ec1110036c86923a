/*
 * Declares what the relate-selection screen needs from its presenter, with the type parameter
 * tying it to views that implement RelateListView. It covers the current and temporary record
 * lists, the module's name and label, paging through fetchModuleRecords with a loadMore flag
 * together with isHasMoreData, the adapter to feed, reading intent data and the
 * isFromRelatedRecordList flag.
 */
package com.calvarix.lubiportal.ui.relateSelection;

import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.ui.base.BasePresenter;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;

import java.util.ArrayList;

public interface RelatePresenter<V extends RelateListView> extends BasePresenter<V> {
    ArrayList<ModuleRecordData> getModuleRecordList();

    void setModuleRecordList(ArrayList<ModuleRecordData> moduleRecordList);

    String getModuleName();

    void setModuleName(String moduleName);

    String getModuleLabel();

    void setModuleLabel(String moduleLabel);

    boolean isHasMoreData();

    void getIntentData();

    void setAdapter(RelateListViewAdapter adapter);

    Modules getModulesModel();

    void fetchModuleRecords(boolean loadMore);

    ArrayList<ModuleRecordData> getTempRecordList();

    void setTempRecordList(ArrayList<ModuleRecordData> tempRecordList);

    boolean isFromRelatedRecordList();
}
