package com.calvarix.lubiportal.ui.recordEdit.models;

/**
 * A file field of the edit form, or any file picked for upload: its name, local path (or URL of a
 * stored file) and MIME type. id is the server id of a file already stored and stays null for a
 * newly picked one; deleted is "1" for a stored file the user removed, else "0".
 */
public class ModelFile extends ModelEditData {

    private String fileName = "";
    private String filePath = "";
    private String mimeType;
    private String id;
    private String deleted = "0";

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The deleted flag as sent to the server, "0" or "1".
     */
    public String isDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }
}
