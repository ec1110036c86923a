/*
 * Declares what the case update screen asks of its presenter: paging through a case's updates,
 * posting a comment with optional files, downloading an attachment, and holding the record id,
 * record name and paging offset.
 */
package com.calvarix.lubiportal.ui.case_update;

import com.calvarix.lubiportal.ui.base.BasePresenter;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelFile;

import java.util.ArrayList;

public interface CaseUpdatePresenter<V extends CaseUpdateView> extends BasePresenter<V> {

    void getData(String case_id, boolean isLoading);

    void setData(String comment, ArrayList<ModelFile> modelFiles);

    void setCaseAttachment(String record_name, String parent_id, ArrayList<ModelFile> modelAttachmentFiles);

    void getIntentData();

    String getRecordId();

    void setRecordId(String id);

    int getNextOffset();

    boolean hasMoreData();

    void setNextOffset(int nextOffset);

    String getRecordName();

    void getNoteData(String attachmentId);

}
