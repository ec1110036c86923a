package com.calvarix.lubiportal.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A generated dealer report as answered by the biz_generate_*_report calls: the file name, the
 * PDF as base64 text and a URL from which the same file can be downloaded.
 */
public class ModelReport {

    @SerializedName("file_name")
    @Expose
    private String fileName;

    @SerializedName("file_content")
    @Expose
    private String fileContent;

    @SerializedName("pdf_url")
    @Expose
    private String pdfUrl;

    public String getFileName() {
        return fileName;
    }

    public String getFileContent() {
        return fileContent;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }
}
