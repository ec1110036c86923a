/*
 * Holds a request body with a session string, a module name and an Args object, which Gson maps to
 * the JSON keys session, module_name and args. Each field has a plain setter and a with-setter
 * that returns the same instance so calls can be chained, and toString renders the whole object as
 * JSON.
 */
package com.calvarix.lubiportal.ui.recordEdit.brandingAct.model;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateBrandingActModel {

    @SerializedName("session")
    @Expose
    private String session;
    @SerializedName("module_name")
    @Expose
    private String moduleName;
    @SerializedName("args")
    @Expose
    private Args args;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public CreateBrandingActModel withSession(String session) {
        this.session = session;
        return this;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public CreateBrandingActModel withModuleName(String moduleName) {
        this.moduleName = moduleName;
        return this;
    }

    public Args getArgs() {
        return args;
    }

    public void setArgs(Args args) {
        this.args = args;
    }

    public CreateBrandingActModel withArgs(Args args) {
        this.args = args;
        return this;
    }

    @Override
    public String toString() {
        // A new Gson is built on each call, and since the builder does not call
        // excludeFieldsWithoutExposeAnnotation, only the @SerializedName keys matter here; Gson
        // leaves out null fields by default.
        return new GsonBuilder().create().toJson(this, CreateBrandingActModel.class);
    }
}
