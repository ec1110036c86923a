package com.calvarix.lubiportal.ui.case_update;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one entry of "case_updates" in the biz_getCaseUpdates answer: who wrote it, when,
 * the comment (HTML) and its attachments. The expanded flag is screen state only.
 */
public class CaseUpdate {

    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("case_comment")
    @Expose
    private String caseComment;
    @SerializedName("attachment_data")
    @Expose
    private List<AttachmentData> attachmentData = null;

    private transient boolean expanded;

    public String getUserName() {
        return userName;
    }

    public String getDate() {
        return date;
    }

    public String getCaseComment() {
        return caseComment;
    }

    public List<AttachmentData> getAttachmentData() {
        return attachmentData;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
