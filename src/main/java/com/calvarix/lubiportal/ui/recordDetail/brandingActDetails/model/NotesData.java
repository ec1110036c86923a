package com.calvarix.lubiportal.ui.recordDetail.brandingActDetails.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One photo note attached to a branding activity: the note id and the URL of its image.
 */
public class NotesData implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("url")
    @Expose
    private String url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
