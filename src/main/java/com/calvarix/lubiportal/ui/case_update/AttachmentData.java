package com.calvarix.lubiportal.ui.case_update;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one attachment (a Notes record) of a case update; the id is what
 * get_note_attachment downloads.
 */
public class AttachmentData {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("file_name")
    @Expose
    private String fileName;

    public String getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }
}
