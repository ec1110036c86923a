/*
 * Contract for the branding-activity edit screen's presenter: it submits a record, uploads the
 * record's attachments and maps a status label to a key.
 */
package com.calvarix.lubiportal.ui.recordEdit.brandingAct;

import com.calvarix.lubiportal.ui.base.BasePresenter;
import com.calvarix.lubiportal.ui.recordDetail.brandingActDetails.model.BADetailModel;
import com.calvarix.lubiportal.ui.recordEdit.brandingAct.model.CreateBrandingActModel;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelFile;

import java.util.ArrayList;

public interface BAEditPresenter<V extends BAEditView> extends BasePresenter<V> {

    void submitBrandingActivity(CreateBrandingActModel model, ArrayList<ModelFile> modelFiles);

    /**
     * Uploads the files against the id of a record that is already saved.
     */
    void setBrandingActivityAttachment(BADetailModel model, String id, ArrayList<ModelFile> modelFiles);
    String getStatusKey(String status);
}
