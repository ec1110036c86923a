/*
 * Maps the language list from JSON through Gson: the default language code and the enabled
 * languages.
 */
package com.calvarix.lubiportal.data.model.getLanguageList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelLanguageList {

    @SerializedName("default_lang")
    @Expose
    private String defaultLang;

    /**
     * Starts as null, unlike the lists in other models, so callers must check for null when the
     * JSON has no "enabled_lang".
     */
    @SerializedName("enabled_lang")
    @Expose
    private ArrayList<ModelLanguage> languages = null;

    public ArrayList<ModelLanguage> getLanguages() {
        return languages;
    }

    public void setLanguages(ArrayList<ModelLanguage> languages) {
        this.languages = languages;
    }

    public String getDefaultLang() {
        return defaultLang;
    }

    public void setDefaultLang(String defaultLang) {
        this.defaultLang = defaultLang;
    }
}
