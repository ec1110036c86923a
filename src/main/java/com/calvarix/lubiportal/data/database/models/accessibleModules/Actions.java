package com.calvarix.lubiportal.data.database.models.accessibleModules;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The actions a portal user may take on one accessible module, as the server's "action" object
 * sends them ("true"/"1" or "false"/"0" as text). Stored inside the Modules row as JSON text
 * through BaseDataConverter. A new Actions allows nothing.
 */
public class Actions implements Serializable {

    @SerializedName("create")
    private String create = "";

    @SerializedName("delete")
    private String delete = "";

    @SerializedName("edit")
    private String edit = "";

    @SerializedName("subpanel")
    private String subPanel = "";

    public String getCreate() {
        return create;
    }

    public void setCreate(String create) {
        this.create = create;
    }

    public String getDelete() {
        return delete;
    }

    public void setDelete(String delete) {
        this.delete = delete;
    }

    public String getEdit() {
        return edit;
    }

    public void setEdit(String edit) {
        this.edit = edit;
    }

    public String getSubPanel() {
        return subPanel;
    }

    public void setSubPanel(String subPanel) {
        this.subPanel = subPanel;
    }
}
