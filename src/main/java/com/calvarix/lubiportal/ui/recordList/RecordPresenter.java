/*
 * Declares the operations a record-list presenter offers its view. These are loading a module's
 * records into a RecordListViewAdapter, deleting one record or many by id, and generating a PDF
 * for a record. It also keeps the module name, label, model, launch arguments and a temporary
 * record list. The interface holds no state, so each implementation decides how these values are
 * stored.
 */
package com.calvarix.lubiportal.ui.recordList;

import android.os.Bundle;

import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.ui.base.BasePresenter;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;

import java.util.ArrayList;

public interface RecordPresenter<V extends RecordListView> extends BasePresenter<V> {

    void setAdapter(RecordListViewAdapter adapter);

    void fetchModuleRecords(boolean isPagination);

    boolean isHasMoreData();

    void setModuleName(String moduleName);

    String getModuleName();

    Modules getModulesModel();

    void deleteRecord(String recordId);

    void massDeleteRecord(ArrayList<String> ids);

    void setModuleRecordList(ArrayList<ModuleRecordData> moduleRecordList);

    ArrayList<ModuleRecordData> getModuleRecordList();

    String getModuleLabel();

    void setModuleLabel(String moduleLabel);

    Bundle getArgs();

    void setArgs(Bundle args);

    boolean isFromRelatedRecordList();

    ArrayList<ModuleRecordData> getTempRecordList();

    void setTempRecordList(ArrayList<ModuleRecordData> tempRecordList);

    void generatePdf(String recordId);
}
