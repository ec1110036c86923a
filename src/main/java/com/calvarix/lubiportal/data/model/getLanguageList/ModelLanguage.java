package com.calvarix.lubiportal.data.model.getLanguageList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of get_enabled_languages' "enabled_lang": the language code ("module", e.g. "en_us")
 * and the name shown in the login screen's language spinner ("label").
 */
public class ModelLanguage {

    @SerializedName("module")
    @Expose
    private String module;

    @SerializedName("label")
    @Expose
    private String label;

    public String getModule() {
        return module;
    }

    public String getLabel() {
        return label;
    }
}
