/*
 * Callbacks the edit presenter drives on its screen, chiefly the final save result and the
 * currency setup.
 */
package com.calvarix.lubiportal.ui.recordEdit;

import com.calvarix.lubiportal.data.database.models.currency.Currency;
import com.calvarix.lubiportal.ui.base.BaseView;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelFile;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;

import java.util.ArrayList;
import java.util.HashMap;

public interface EditView extends BaseView
{
    void onViewReady();

    /**
     * Receives the record when the save chain succeeds, or null when a step fails.
     */
    void onRecordSaved(ModuleRecordData model);

    void onAttachmentSaved(String parentId);

    void setupCurrencyView(ArrayList<Currency> currencyList);

    void onRelationCreated();

    void showRetryUploadDialog(ArrayList<ModelFile> uploadingFiles, String recordID);

    HashMap<String, String> getParentMap();

    void showEnableOfflineModeDialog(HashMap<String, String> parentMap, boolean fromRelated);
}
