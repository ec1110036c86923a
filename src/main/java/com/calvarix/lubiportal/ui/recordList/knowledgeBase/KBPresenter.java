package com.calvarix.lubiportal.ui.recordList.knowledgeBase;

import android.os.Bundle;

import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.ui.base.BasePresenter;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;

import java.util.ArrayList;

/**
 * Contract between the knowledge base list screen and its presenter: paged article loading by
 * category and search text, the category list, and delete / mass delete / PDF actions.
 */
public interface KBPresenter<V extends KBView> extends BasePresenter<V> {

    ArrayList<ModelNameValue> getCatList();

    void setCatList(ArrayList<ModelNameValue> catList);

    /**
     * showAll starts again from the first page. catId "" means every category.
     */
    void fetchModuleRecords(boolean showAll, String catId, String searchVal);

    String getModuleName();

    void setModuleName(String moduleName);

    void setAdapter(KBListAdapter adapter);

    String getModuleLabel();

    void setModuleLabel(String moduleLabel);

    /**
     * The fragment appends a null loading row to this list while the next page loads.
     */
    ArrayList<ModuleRecordData> getModuleRecordList();

    void setModuleRecordList(ArrayList<ModuleRecordData> moduleRecordList);

    ArrayList<ModuleRecordData> getTempRecordList();

    void setTempRecordList(ArrayList<ModuleRecordData> tempRecordList);

    Bundle getArgs();

    void setArgs(Bundle args);

    boolean isFromCaseDeflection();

    boolean isHasMoreData();

    Modules getModulesModel();

    boolean isFromRelatedRecordList();

    void deleteRecord(String recordId);

    void massDeleteRecord(ArrayList<String> massRecordIds);

    void generatePdf(String quoteId);
}
