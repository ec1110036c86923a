/*
 * Declares what a presenter for an EditView must offer: saving a record, uploading files as
 * multipart, creating a relationship, attaching files, and loading the currency list. Most save
 * and upload calls carry the record data together with the list of selected ModelFile items.
 */
package com.calvarix.lubiportal.ui.recordEdit;

import com.calvarix.lubiportal.ui.base.BasePresenter;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelFile;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;

import java.util.ArrayList;

/**
 * Edit activity presenter
 */

public interface EditPresenter<V extends EditView> extends BasePresenter<V> {

    void doSaveRecord(ModuleRecordData moduleRecordData, String java_modules_name, String id,
                      ArrayList<ModelFile> selectedImages);

    void uploadFilesMultiPart(ModuleRecordData moduleRecordData, String data,
                              ArrayList<ModelFile> selectedImages);

    /**
     * Takes the module name, record id and relationship name along with the record and the
     * selected files.
     */
    void createRelationShip(ModuleRecordData moduleRecordData,
                            String moduleName, String recordId, String relationShip,
                            ArrayList<ModelFile> selectedImages);

    /**
     * The value set here is the one isCreateRelationship reports; the interface places no rule on
     * when it must be set.
     */
    void setCreateRelationship(boolean createRelationship);

    boolean isCreateRelationship();

    void setBrandingActivityAttachment(ModuleRecordData moduleRecordData,String java_modules_name, ArrayList<ModelFile> selectedList);

    void getCurrencyList();

    void saveRecordWithImageTypeFields(ModuleRecordData moduleRecordData, String java_modules_name, String id, ArrayList<ModelFile> selectedImages);
}
