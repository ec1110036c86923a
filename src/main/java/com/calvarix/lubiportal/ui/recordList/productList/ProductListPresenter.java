/*
 * Declares what the product list screen needs from its presenter: module data from the fragment
 * arguments, the shared record list and its paging state, fetching, deleting, and PDF generation.
 */
package com.calvarix.lubiportal.ui.recordList.productList;

import android.os.Bundle;

import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.ui.base.BasePresenter;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;

import java.util.ArrayList;

public interface ProductListPresenter<V extends ProductView> extends BasePresenter<V> {
    Modules getModulesModel();

    void setModuleName(String name);

    boolean isHasMoreData();

    ArrayList<ModelNameValue> getCatList();

    ArrayList<ModuleRecordData> getTempRecordList();

    void setModuleRecordList(ArrayList<ModuleRecordData> modelList);

    void setTempRecordList(ArrayList<ModuleRecordData> tempModelList);

    /**
     * The fragment appends a null loading row to the list this returns and hands the same list to
     * the adapter.
     */
    ArrayList<ModuleRecordData> getModuleRecordList();

    void setCatList(ArrayList<ModelNameValue> keyValuePairs);

    /**
     * The fragment passes true after a refresh or delete and false for the first load or the next
     * page; the second argument receives the branch code.
     */
    void fetchModuleRecords(boolean isForRefresh, String processData);

    void massDeleteRecord(ArrayList<String> recordIds);

    String getModuleLabel();

    void setModuleLabel(String moduleLabel);

    boolean isFromRelatedRecordList();

    void setAdapter(ProductListAdapter adapter);

    void deleteRecord(String recordId);

    void generatePdf(String recordId);

    void setArgs(Bundle args);

    Bundle getArgs();

    boolean isFromCaseDeflection();

    String getModuleName();
}
